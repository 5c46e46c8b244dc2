// Stand-in for Play Billing's Purchase, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    public @interface PurchaseState {
        int PURCHASED = 1;
    }

    private final String json;
    private final JSONObject parsed;

    /**
     * Takes no signature, unlike the real constructor, which also takes one.
     */
    public Purchase(String json) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
    }

    public int getPurchaseState() {
        return parsed.optInt("purchaseState");
    }

    public String getOriginalJson() {
        return json;
    }

    public String getPurchaseToken() {
        return parsed.optString("purchaseToken");
    }
}
