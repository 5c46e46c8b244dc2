// Stand-in for the AppsFlyer attribution SDK: logs what it is handed and gives the listener the
// attribution that can be known on the device (first start, and the link the app was opened with).
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    private static final String TAG = "AppsFlyerLib";
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        Log.d(TAG, "init devKey=" + devKey);
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        Log.d(TAG, "start");
        if (listener == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences("appsflyer", Context.MODE_PRIVATE);
        boolean firstLaunch = preferences.getBoolean("first_launch", true);
        preferences.edit().putBoolean("first_launch", false).commit();
        Map<String, Object> conversionData = new HashMap<>();
        // Always Organic: no install data is fetched from AppsFlyer servers, as the real SDK does.
        conversionData.put("af_status", "Organic");
        conversionData.put("is_first_launch", firstLaunch);
        Log.d(TAG, "onConversionDataSuccess " + conversionData);
        listener.onConversionDataSuccess(conversionData);
        Uri link = context instanceof Activity ? ((Activity) context).getIntent().getData() : null;
        if (link != null && link.isHierarchical()) {
            Map<String, String> attribution = new HashMap<>();
            for (String name : link.getQueryParameterNames()) {
                attribution.put(name, link.getQueryParameter(name));
            }
            Log.d(TAG, "onAppOpenAttribution " + attribution);
            listener.onAppOpenAttribution(attribution);
        }
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Only logs, where the real SDK sends the event to AppsFlyer.
        Log.d(TAG, "logEvent " + eventName + " " + eventValues);
    }

    public void setCustomerUserId(String userId) {
        Log.d(TAG, "setCustomerUserId " + userId);
    }
}
