/*
 * Forwards the game's analytics, error logs and sign-in state to the Umeng SDK. init must run
 * first: it stores the context that event reports use and initialises Umeng with the app key and
 * channel read from string resources. Event parameters arrive as JSON object text and are
 * flattened into a map before sending.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;

import com.dailyw.domino.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UmengReport {
    private static final String TAG = "UmengReport";

    /**
     * Set by init; until then eventReport passes null to MobclickAgent.
     */
    private static Context g_context = null;

    public static void init(Context ctx) {
        g_context = ctx;

        String appkey = ctx.getString(R.string.umeng_appkey);
        String channel = ctx.getString(R.string.umeng_channel);
        UMConfigure.init(ctx, appkey, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public static void eventReport(String eventId, String jsonParams) {
        Log.d(TAG, "eventReport: " + eventId + jsonParams);
        try {
            // jsonParams must be JSON object text; invalid input or null throws, is swallowed, and
            // nothing is reported.
            JSONObject jsonObject = new JSONObject(jsonParams);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> iter = jsonObject.keys();
            while(iter.hasNext()) {
                String key = iter.next();
                // Values keep their JSON types, so a nested object stays a JSONObject inside the
                // map.
                Object value = jsonObject.get(key);
                map.put(key, value);
            }
            Log.d(TAG, "eventReport: "+ eventId);
            Log.d(TAG, "eventReport: "+ map.toString());
            // For "{}" the event is sent without parameters; for {"level":3} the map is sent with
            // it.
            if (map.isEmpty()) {
                MobclickAgent.onEvent(g_context, eventId);
            } else {
                MobclickAgent.onEventObject(g_context, eventId, map);
            }
        } catch (Exception e) {
        }
    }

    public static void errorReport(String errorMsg) {
        Log.d(TAG, "errorReport:" + errorMsg);
        // Recorded in Umeng's crash log as a custom entry of type "UmengException", then handed to
        // a second reporter.
        UMCrash.generateCustomLog(errorMsg, "UmengException");
        Bugly.errorReport(errorMsg);
    }

    public static void reportSignIn(String loginType, String loginID) {
        MobclickAgent.onProfileSignIn(loginType, loginID);
    }

    public static void reportSignOut() {
        MobclickAgent.onProfileSignOff();
    }

    public static void reportFacebookHashKey()
    {
    }

    public static void setVersion(String version) {
        Log.d(TAG, "setVersion: " + version);
        // Only the first argument is set; the other two are passed as empty strings.
        UMCrash.setAppVersion(version, "", "");
    }
}
