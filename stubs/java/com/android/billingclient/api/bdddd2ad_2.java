// Stand-in for Play Billing's ConsumeResponseListener.
package com.android.billingclient.api;

public interface bdddd2ad_2 {
    void baa2lb(bnabla_2 billingResult, String purchaseToken);
}
