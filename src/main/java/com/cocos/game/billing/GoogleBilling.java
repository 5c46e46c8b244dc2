/*
 * Connects Google Play Billing to the Cocos game's JavaScript layer through one shared instance
 * that is created on first use. init must run first: it stores the activity, builds the billing
 * client with a purchase listener and starts the connection. Only a successful setup sets the
 * connected flag that consume, queryPurchases and startBilling check before doing anything.
 * startBilling looks up the product and launches the purchase flow. Completed purchases, whether
 * reported to the listener or found by queryPurchases, are passed as JSON to billingSuccess, which
 * calls window.googlePayCallback on the game thread; consuming a purchase is a separate call made
 * with its token.
 */
package com.cocos.game.billing;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.List;

public class GoogleBilling {
    private static final String TAG = "GoogleBilling";
    private BillingClient billingClient;
    private AppActivity mActivity;
    /**
     * Becomes true only when setup reports OK; no method here sets it back to false.
     */
    private boolean mIsServiceConnected = false;

    public static GoogleBilling instance = null;


    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call.
     */
    public static GoogleBilling getInstance(){
        if (null == instance){
            instance = new GoogleBilling();
        }
        return instance;
    }

    public void billingSuccess(final String order) {
        Log.d(TAG, "billingSuccess purchase:" + order);
        // The order text is spliced in unquoted, so it must already be a JavaScript expression;
        // purchase JSON such as {"orderId":"x"} becomes window.googlePayCallback({"orderId":"x"}).
        String script = "window.googlePayCallback(" + order + ")";
        // Evaluation is posted to the game thread with runOnGameThread instead of running on the
        // calling thread; any exception from it is only printed.
        CocosHelper.runOnGameThread(new Runnable() {
            @Override
            public void run() {
                try {
                    CocosJavascriptJavaBridge.evalString(script);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Does nothing until init has built the client. The setup result arrives asynchronously, so
     * the flag is still unset when this returns, which is why startBilling asks the user to retry
     * instead of continuing.
     */
    public void connect() {
        if (billingClient != null) {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    int responseCode = billingResult.getResponseCode();
                    if (responseCode == BillingClient.BillingResponseCode.OK) {
                        mIsServiceConnected = true;
                    }
                }

                // A lost connection is ignored, so the connected flag stays as it was.
                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    public void consume(String purchaseToken) {
        Log.d(TAG, "consume:" + purchaseToken);
        // When not connected the token is dropped rather than queued, and the caller is not told.
        if (!mIsServiceConnected) {
            return ;
        }
        ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
        consumeParams.setPurchaseToken(purchaseToken);
        ConsumeParams params = consumeParams.build();
        ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                int responseCode = billingResult.getResponseCode();
                // The consume result is only logged; nothing is reported back to the game.
                if (responseCode == BillingClient.BillingResponseCode.OK)
                    Log.d(TAG, "consume success");
                else
                    Log.d(TAG, "consume error" + responseCode);
            }
        };
        billingClient.consumeAsync(params, listener);
    }

    /**
     * Must be called before any other method, since the toasts use mActivity and every billing
     * call uses billingClient.
     */
    public void init(AppActivity activity) {
        mActivity = activity;
        PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                Log.d(TAG, "onPurchasesUpdated :" + billingResult.getResponseCode() + billingResult.getDebugMessage());
                // purchases can be null even with OK, hence the check. Only PURCHASED entries are
                // forwarded, so pending ones are skipped, and each forward is followed by a 2000
                // ms sleep, so three purchases hold this callback for about six seconds.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && null != purchases) {
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            billingSuccess(purchase.getOriginalJson());
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    // Toasts have to be shown on the UI thread, so the message is posted there.
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "Membatalkan",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                    // An already-owned item is handled like a fresh success, forwarding the owned
                    // purchases to the game again.
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                billingSuccess(purchase.getOriginalJson());
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    // Every other response code shows a toast with the numeric code appended, for
                    // example a code of 6 ends the text with 6.
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "Kesalahan" + billingResult.getResponseCode(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }

            }
        };
        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(purchasesUpdatedListener);
        // The library requires pending purchases to be enabled before the client is built.
        builder.enablePendingPurchases();
        billingClient = builder.build();

        // Called only after billingClient is assigned, because connect does nothing while it is
        // null.
        connect();
    }

    public void queryPurchases() {
        Log.d(TAG, "queryPurchases" + " mIsServiceConnected:" +mIsServiceConnected);
        // When not connected this returns with nothing forwarded.
        if (mIsServiceConnected) {
            PurchasesResponseListener purchasesListener = new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                    Log.d(TAG, "onPurchaseHistoryResponse list:" + list);
                    // The response code is not consulted; the list is iterated directly, and each
                    // PURCHASED entry is forwarded with the same 2000 ms gap as in the purchase
                    // listener.
                    for (Purchase purchase : list) {
                        Log.d(TAG, "getPurchaseState :" + purchase.getPurchaseState());
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            Log.d(TAG, "getPurchaseToken :" + purchase.getPurchaseToken());

                            billingSuccess(purchase.getOriginalJson());
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            };

            // Asks only for in-app products, not subscriptions.
            billingClient.queryPurchasesAsync("inapp", purchasesListener);
        }
    }

    public void startBilling(String sku, String orderid, String payloadInfo) {

        Log.d(TAG, "startBilling sku:" + sku + "   orderid:" + orderid);
        // When not connected it restarts the connection, shows a retry toast and returns; the
        // purchase is not resumed later, so the game must call startBilling again.
        if (!mIsServiceConnected){
            connect();
            mActivity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    Toast.makeText(mActivity, "Silakan coba lagi nanti",
                            Toast.LENGTH_SHORT).show();

                }
            });
            return;
        }
        // Details are requested for exactly one SKU, the one being bought.
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
        params.setSkusList(skuList);
        params.setType("inapp");
        SkuDetailsResponseListener skuDetailsListener = new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                // If the response is not OK or matches no product, nothing is launched and the
                // user sees nothing.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.i(TAG, "skuDetailsList size:" + list.size());
                    if (list.size() > 0) {
                        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                        // Only the first returned detail is used; with a single requested SKU at
                        // most one is expected.
                        flowParamsBuilder.setSkuDetails(list.get(0));
                        // Attaches payloadInfo as the account identifier and orderid as the
                        // profile identifier of this purchase.
                        flowParamsBuilder.setObfuscatedAccountId(payloadInfo);
                        flowParamsBuilder.setObfuscatedProfileId(orderid);
                        BillingFlowParams flowParams = flowParamsBuilder.build();
                        // The launch result is only logged; the outcome of the purchase arrives
                        // later in the purchase listener set up in init.
                        Log.d(TAG, "responseCode:" + billingClient.launchBillingFlow(mActivity, flowParams));

                    }
                }
            }
        };
        billingClient.querySkuDetailsAsync(params.build(), skuDetailsListener);
    }
}
