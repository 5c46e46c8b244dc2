// Stand-in for Play Billing's BillingFlowParams.
package com.android.billingclient.api;

public class bnnaadlb_2 {
    final SkuDetails skuDetails;
    final String payload;
    final String orderId;

    private bnnaadlb_2(SkuDetails skuDetails, String payload, String orderId) {
        this.skuDetails = skuDetails;
        this.payload = payload;
        this.orderId = orderId;
    }

    // newBuilder
    public static baa2lb_2 b2daa() {
        return new baa2lb_2();
    }

    public static class baa2lb_2 {
        private SkuDetails skuDetails;
        private String payload;
        private String orderId;

        // setSkuDetails
        public baa2lb_2 bnnaadlb(SkuDetails skuDetails) {
            this.skuDetails = skuDetails;
            return this;
        }

        public baa2lb_2 b2daa(String payload) {
            this.payload = payload;
            return this;
        }

        public baa2lb_2 b2nbanllb(String orderId) {
            this.orderId = orderId;
            return this;
        }

        // build
        public bnnaadlb_2 baa2lb() {
            return new bnnaadlb_2(skuDetails, payload, orderId);
        }
    }
}
