// Stand-in for Play Billing's PurchasesResponseListener.
package com.android.billingclient.api;

import java.util.List;

public interface bbd2bld2n {
    void baa2lb(bnabla_2 billingResult, List<Purchase> purchases);
}
