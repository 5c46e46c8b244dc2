// Stand-in for Play Billing's SkuDetailsParams.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class ba22n2ll {
    final List<String> skus;

    private ba22n2ll(List<String> skus) {
        this.skus = skus;
    }

    // newBuilder
    public static baa2lb_2 b2nbanllb() {
        return new baa2lb_2();
    }

    public static class baa2lb_2 {
        private List<String> skus = new ArrayList<>();

        // setSkusList
        public baa2lb_2 b2daa(List<String> skus) {
            this.skus = skus;
            return this;
        }

        // setType
        public baa2lb_2 b2nbanllb(String type) {
            return this;
        }

        // build
        public ba22n2ll baa2lb() {
            return new ba22n2ll(skus);
        }
    }
}
