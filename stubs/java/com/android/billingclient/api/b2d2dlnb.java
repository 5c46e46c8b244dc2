// Stand-in for Play Billing's SkuDetailsResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface b2d2dlnb {
    void onSkuDetailsResponse(bnabla_2 billingResult, List<SkuDetails> skuDetailsList);
}
