// Stand-in for Play Billing's PurchasesUpdatedListener.
package com.android.billingclient.api;

import java.util.List;

public interface blbl2 {
    void onPurchasesUpdated(bnabla_2 billingResult, List<Purchase> purchases);
}
