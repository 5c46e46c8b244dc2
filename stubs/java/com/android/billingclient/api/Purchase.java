// Stand-in for Play Billing's Purchase, read from its JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    private final String json;
    private final JSONObject parsed;

    public Purchase(String json) throws JSONException {
        this.json = json;
        this.parsed = new JSONObject(json);
    }

    // getPurchaseState
    public int b2daa() {
        return parsed.optInt("purchaseState");
    }

    // getOriginalJson
    public String baa2lb() {
        return json;
    }

    // getPurchaseToken
    public String b2nbanllb() {
        return parsed.optString("purchaseToken");
    }
}
