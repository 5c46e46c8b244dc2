// Stand-in for Play Billing's SkuDetails: the product a purchase is for.
package com.android.billingclient.api;

public class SkuDetails {
    final String productId;

    SkuDetails(String productId) {
        this.productId = productId;
    }
}
