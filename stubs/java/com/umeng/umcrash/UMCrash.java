// Stand-in for Umeng's crash reporter: logs each report and version it is handed.
package com.umeng.umcrash;

import android.util.Log;

/**
 * Only logs, unlike Umeng's reporter.
 */
public class UMCrash {
    public static void generateCustomLog(String message, String type) {
        Log.d("UMCrash", "generateCustomLog " + type + " " + message);
    }

    public static void setAppVersion(String version, String subVersion, String build) {
        Log.d("UMCrash", "setAppVersion " + version);
    }
}
