package com.cocos.game.billing;

import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b2d2dlnb;
import com.android.billingclient.api.b2nbanllb_2;
import com.android.billingclient.api.ba22n2ll;
import com.android.billingclient.api.baa2lb_2;
import com.android.billingclient.api.banl2nad_2;
import com.android.billingclient.api.bbd2bld2n;
import com.android.billingclient.api.bdddd2ad_2;
import com.android.billingclient.api.blbl2;
import com.android.billingclient.api.bnabla_2;
import com.android.billingclient.api.bnnaadlb_2;
import com.cocos.game.AppActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

import java.util.ArrayList;
import java.util.List;

public class GoogleBilling {
    private static final String TAG = "GoogleBilling";
    private baa2lb_2 billingClient;
    private AppActivity mActivity;
    private boolean mIsServiceConnected = false;

    public static GoogleBilling instance = null;


    public static GoogleBilling getInstance(){
        if (null == instance){
            instance = new GoogleBilling();
        }
        return instance;
    }

    public void billingSuccess(final String order) {
        Log.d(TAG, "billingSuccess purchase:" + order);
        String script = "window.googlePayCallback(" + order + ")";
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

    public void connect() {
        if (billingClient != null) {
            billingClient.bdddd2ad(new b2nbanllb_2() {
                @Override
                public void onBillingSetupFinished(bnabla_2 billingResult) {
                    int responseCode = billingResult.b2daa();
                    // 0: OK
                    if (responseCode == 0) {
                        mIsServiceConnected = true;
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        }
    }

    public void consume(String purchaseToken) {
        Log.d(TAG, "consume:" + purchaseToken);
        if (!mIsServiceConnected) {
            return ;
        }
        banl2nad_2.baa2lb_2 consumeParams = banl2nad_2.b2daa();
        consumeParams.b2daa(purchaseToken);
        banl2nad_2 params = consumeParams.baa2lb();
        bdddd2ad_2 listener = new bdddd2ad_2() {
            @Override
            public void baa2lb(bnabla_2 billingResult, String purchaseToken) {
                int responseCode = billingResult.b2daa();
                if (responseCode == 0)
                    Log.d(TAG, "consume success");
                else
                    Log.d(TAG, "consume error" + responseCode);
            }
        };
        billingClient.baa2lb(params, listener);
    }

    public void init(AppActivity activity) {
        mActivity = activity;
        blbl2 purchasesUpdatedListener = new blbl2() {
            @Override
            public void onPurchasesUpdated(bnabla_2 billingResult, List<Purchase> purchases) {
                Log.d(TAG, "onPurchasesUpdated :" + billingResult.b2daa() + billingResult.baa2lb());
                if (billingResult.b2daa() == 0 && null != purchases) {
                    for (Purchase purchase : purchases) {
                        // purchase state 1: purchased
                        if (purchase.b2daa() == 1) {
                            billingSuccess(purchase.baa2lb());
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (billingResult.b2daa() == 1) {
                    // 1: user canceled
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "Membatalkan",
                                    Toast.LENGTH_SHORT).show();

                        }
                    });
                } else if (billingResult.b2daa() == 7) {
                    // 7: item already owned
                    if (purchases != null) {
                        for (Purchase purchase : purchases) {
                            if (purchase.b2daa() == 1) {
                                billingSuccess(purchase.baa2lb());
                                try {
                                    Thread.sleep(2000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } else {
                    mActivity.runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            Toast.makeText(mActivity, "Kesalahan" + billingResult.b2daa(), Toast.LENGTH_SHORT).show();

                        }
                    });
                }

            }
        };
        baa2lb_2.baa2lb_3 builder = baa2lb_2.b2nbanllb(activity);
        builder.b2nbanllb(purchasesUpdatedListener);
        builder.b2daa();
        billingClient = builder.baa2lb();

        connect();
    }

    public void queryPurchases() {
        Log.d(TAG, "queryPurchases" + " mIsServiceConnected:" +mIsServiceConnected);
        if (mIsServiceConnected) {
            bbd2bld2n purchasesListener = new bbd2bld2n() {
                @Override
                public void baa2lb(bnabla_2 billingResult, List<Purchase> list) {
                    Log.d(TAG, "onPurchaseHistoryResponse list:" + list);
                    for (Purchase purchase : list) {
                        Log.d(TAG, "getPurchaseState :" + purchase.b2daa());
                        if (purchase.b2daa() == 1) {
                            Log.d(TAG, "getPurchaseToken :" + purchase.b2nbanllb());

                            billingSuccess(purchase.baa2lb());
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
            };

            billingClient.bnabla("inapp", purchasesListener);
        }
    }

    public void startBilling(String sku, String orderid, String payloadInfo) {

        Log.d(TAG, "startBilling sku:" + sku + "   orderid:" + orderid);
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
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        ba22n2ll.baa2lb_2 params = ba22n2ll.b2nbanllb();
        params.b2daa(skuList);
        params.b2nbanllb("inapp");
        b2d2dlnb skuDetailsListener = new b2d2dlnb() {
            @Override
            public void onSkuDetailsResponse(bnabla_2 billingResult, List<SkuDetails> list) {
                if (billingResult.b2daa() == 0) {
                    Log.i(TAG, "skuDetailsList size:" + list.size());
                    if (list.size() > 0) {
                        bnnaadlb_2.baa2lb_2 flowParamsBuilder = bnnaadlb_2.b2daa();
                        flowParamsBuilder.bnnaadlb(list.get(0));
                        flowParamsBuilder.b2daa(payloadInfo);
                        flowParamsBuilder.b2nbanllb(orderid);
                        bnnaadlb_2 flowParams = flowParamsBuilder.baa2lb();
                        Log.d(TAG, "responseCode:" + billingClient.b2daa(mActivity, flowParams));

                    }
                }
            }
        };
        billingClient.banl2nad(params.baa2lb(), skuDetailsListener);
    }
}
