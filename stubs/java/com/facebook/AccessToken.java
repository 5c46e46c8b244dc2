// Stand-in for the Facebook SDK's AccessToken: the signed-in user's token and profile.
package com.facebook;

import android.util.Log;

import org.json.JSONObject;

public class AccessToken {
    private static final long LIFETIME_MILLIS = 60L * 24 * 60 * 60 * 1000;
    /**
     * Held in memory only, where the real SDK also saves the current token and restores it on the
     * next start.
     */
    private static AccessToken current;

    private final String token;
    private final JSONObject profile;
    private final long expires;

    public AccessToken(String token, JSONObject profile) {
        this.token = token;
        this.profile = profile;
        this.expires = System.currentTimeMillis() + LIFETIME_MILLIS;
    }

    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    public static void setCurrentAccessToken(AccessToken token) {
        Log.d("AccessToken", "setCurrentAccessToken " + (token == null ? null : token.profile.optString("id")));
        current = token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expires;
    }

    public String getToken() {
        return token;
    }

    JSONObject getProfile() {
        return profile;
    }
}
