/*
 * Wraps the Bugly crash reporter. init must run first, because it stores the context used by the
 * other calls and starts reporting with the app id from resources; errorReport posts a message as
 * a caught exception and then records the device model.
 */
package com.cocos.game;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.dailyw.domino.R;
import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static final String TAG = "Bugly";
    private static Context g_context;

    public static void errorReport(String error){
        Log.d(TAG, "errorReport:"+error);
        CrashReport.postCatchedException(new Throwable(error));
        setDeviceModel();
    }

    public static void setDeviceID(String deviceID){
        CrashReport.setDeviceId(g_context,deviceID);
    }

    public static void setDeviceModel(){
        CrashReport.setDeviceModel(g_context, Build.MODEL);
    }


    public static void init(Context context) {
        g_context = context;
        CrashReport.initCrashReport(context, context.getString(R.string.bugly_id), false);

    }
}
