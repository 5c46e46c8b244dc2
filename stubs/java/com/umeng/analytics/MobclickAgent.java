// Stand-in for Umeng's analytics SDK: logs each event and profile it is handed.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Every method only logs, whereas Umeng's SDK records and uploads these events and sign-ins.
 */
public class MobclickAgent {
    private static final String TAG = "MobclickAgent";

    public static void onEvent(Context context, String eventId) {
        Log.d(TAG, "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "onEvent " + eventId + " " + label);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        Log.d(TAG, "onEventObject " + eventId + " " + attributes);
    }

    public static void onProfileSignIn(String provider, String id) {
        Log.d(TAG, "onProfileSignIn provider=" + provider + " id=" + id);
    }

    public static void onProfileSignOff() {
        Log.d(TAG, "onProfileSignOff");
    }
}
