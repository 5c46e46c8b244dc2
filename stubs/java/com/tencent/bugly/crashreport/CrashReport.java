// Stand-in for Bugly's crash reporter: logs what it is handed.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static final String TAG = "CrashReport";

    /**
     * Only logs, whereas Bugly's version sets up crash capture and reporting.
     */
    public static void initCrashReport(Context context, String appId, boolean debug) {
        Log.d(TAG, "initCrashReport appId=" + appId);
    }

    public static void postCatchedException(Throwable error) {
        Log.d(TAG, "postCatchedException " + error.getMessage());
    }

    public static void setDeviceId(Context context, String deviceId) {
        Log.d(TAG, "setDeviceId " + deviceId);
    }

    public static void setDeviceModel(Context context, String model) {
        Log.d(TAG, "setDeviceModel " + model);
    }
}
