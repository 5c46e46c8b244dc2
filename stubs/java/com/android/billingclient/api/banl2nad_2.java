// Stand-in for Play Billing's ConsumeParams.
package com.android.billingclient.api;

public class banl2nad_2 {
    final String purchaseToken;

    private banl2nad_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    // newBuilder
    public static baa2lb_2 b2daa() {
        return new baa2lb_2();
    }

    public static class baa2lb_2 {
        private String purchaseToken;

        // setPurchaseToken
        public baa2lb_2 b2daa(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        // build
        public banl2nad_2 baa2lb() {
            return new banl2nad_2(purchaseToken);
        }
    }
}
