// Stand-in for Play Billing's BillingClientStateListener.
package com.android.billingclient.api;

public interface b2nbanllb_2 {
    void onBillingSetupFinished(bnabla_2 billingResult);

    void onBillingServiceDisconnected();
}
