// Stand-in for Play Billing's BillingClient. Connecting answers OK on the main thread, and a product
// query answers one product per id asked. A purchase answers "user cancelled" (1) unless a test has
// called setNextPurchasePaid(); a paid purchase is owned until it is consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class baa2lb_2 {
    private static final String TAG = "BillingClient";
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static boolean nextPurchasePaid = false;
    private final blbl2 purchasesUpdatedListener;

    private baa2lb_2(blbl2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: lets the next purchase be paid. */
    public static void setNextPurchasePaid() {
        nextPurchasePaid = true;
    }

    // newBuilder
    public static baa2lb_3 b2nbanllb(Context context) {
        return new baa2lb_3();
    }

    // startConnection: answers on the main thread once connected
    public void bdddd2ad(b2nbanllb_2 listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Log.d(TAG, "connected");
            listener.onBillingSetupFinished(new bnabla_2(0, ""));
        });
    }

    // querySkuDetailsAsync
    public void banl2nad(ba22n2ll params, b2d2dlnb listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            details.add(new SkuDetails(sku));
        }
        listener.onSkuDetailsResponse(new bnabla_2(0, ""), details);
    }

    // launchBillingFlow
    public bnabla_2 b2daa(Activity activity, bnnaadlb_2 params) {
        Log.d(TAG, "purchase " + params.skuDetails.productId + " paid=" + nextPurchasePaid);
        if (!nextPurchasePaid) {
            purchasesUpdatedListener.onPurchasesUpdated(new bnabla_2(1, "user cancelled"), null);
            return new bnabla_2(0, "");
        }
        nextPurchasePaid = false;
        Purchase purchase;
        try {
            purchase = new Purchase(new JSONObject()
                    .put("productId", params.skuDetails.productId)
                    .put("orderId", params.orderId)
                    .put("payload", params.payload)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("purchaseState", 1).toString());
        } catch (JSONException e) {
            return new bnabla_2(6, e.getMessage());
        }
        owned.put(purchase.b2nbanllb(), purchase);
        purchasesUpdatedListener.onPurchasesUpdated(new bnabla_2(0, ""), Collections.singletonList(purchase));
        return new bnabla_2(0, "");
    }

    // queryPurchasesAsync
    public void bnabla(String type, bbd2bld2n listener) {
        listener.baa2lb(new bnabla_2(0, ""), new ArrayList<>(owned.values()));
    }

    // consumeAsync
    public void baa2lb(banl2nad_2 params, bdddd2ad_2 listener) {
        boolean wasOwned = owned.remove(params.purchaseToken) != null;
        Log.d(TAG, "consume " + params.purchaseToken + " owned=" + wasOwned);
        listener.baa2lb(wasOwned ? new bnabla_2(0, "") : new bnabla_2(8, "not owned"), params.purchaseToken);
    }

    public static class baa2lb_3 {
        private blbl2 listener;

        // setListener
        public baa2lb_3 b2nbanllb(blbl2 listener) {
            this.listener = listener;
            return this;
        }

        // enablePendingPurchases
        public baa2lb_3 b2daa() {
            return this;
        }

        // build
        public baa2lb_2 baa2lb() {
            return new baa2lb_2(listener);
        }
    }
}
