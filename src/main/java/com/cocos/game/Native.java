/*
 * Gives the game layer static helpers, through a CocosHelper subclass, for device brand, model, OS
 * version, a short language code, Wi-Fi MAC and network type, and forwards sign-in, sign-out,
 * float-button and launch calls to AppActivity, AppsFlyerUtil, UmengReport and Bugly. getMacID and
 * getNetType read the static mActivity, so an instance must have been constructed before they are
 * called, and each new instance replaces the stored activity.
 */
package com.cocos.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.cocos.lib.CocosHelper;

import java.util.Locale;

public class Native extends CocosHelper {

    private static AppActivity mActivity;

    public Native(AppActivity activity) {
        mActivity = activity;
    }

    // get device brand
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getMobileLanguage() {
        // Matches substrings of the lowercased language-country pair: zh_TW gives "zh-tw", which
        // contains zh but not cn, so "zh-hk"; zh_CN gives "zh-cn"; th_TH gives "th"; anything
        // matching neither branch gives "en".
        Locale locale = Locale.getDefault();
        String language = locale.getLanguage() + "-" + locale.getCountry();
        language = language.toLowerCase();
        String languagePix = "";
        if (language.contains("zh")) {
            if (language.contains("cn")) {
                languagePix = "zh-cn";
            } else {
                languagePix = "zh-hk";
            }
        } else if (language.contains("th")) {
            languagePix = "th";
        } else {
            languagePix = "en";
        }
        return languagePix;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    //get WiFi mac
    public static String getMacID() {
        // Returns WifiInfo's MAC value as reported, using mActivity's application context.
        WifiManager wifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wInfo = wifiManager.getConnectionInfo();
        return wInfo.getMacAddress();
    }

    public static String getOrganic() {
        return AppsFlyerUtil.INSTALL_CHANNEL_KEY;
    }

    public static void removeLuanch() {
        AppActivity.removeLuanch();
    }

    public static void showFloatButton() {
        AppActivity.setFloatButton(true);

    }

    public static void hideFloatButton() {
        AppActivity.setFloatButton(false);
    }

    public static void reportSignIn(String region, String uid) {
        // uid goes to all three reporters, AppsFlyerUtil, UmengReport and Bugly's device id, while
        // region goes only to UmengReport.
        AppsFlyerUtil.reportSignIn(uid);
        UmengReport.reportSignIn(region, uid);
        Bugly.setDeviceID(uid);
    }

    public static void reportSignOut() {
        UmengReport.reportSignOut();
    }

    /**
     * Returns "no_connect" when there is no active network or its type is neither Wi-Fi nor
     * mobile. For mobile, LTE while not roaming maps to "4G"; UMTS, HSDPA, or EVDO_0 while not
     * roaming map to "3G"; every other subtype, including roaming LTE, ends up "2G".
     */
    public static String getNetType() {
        //connect manager
        ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        //net work info
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "no_connect";
        }
        // connect type
        int type = networkInfo.getType();
        String netName = "no_connect";
        if (type == connectivityManager.TYPE_WIFI) {
            //wifi
            netName = "wifi";
        } else if (type == connectivityManager.TYPE_MOBILE) {
            // mobile
            int networkType = networkInfo.getSubtype();
            TelephonyManager mTelephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
            if (networkType == TelephonyManager.NETWORK_TYPE_LTE && !mTelephonyManager.isNetworkRoaming()) {
                netName = "4G";
            } else if (networkType == TelephonyManager.NETWORK_TYPE_UMTS
                    || networkType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || (networkType == TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephonyManager.isNetworkRoaming())) {
                netName = "3G";
            } else if (networkType == TelephonyManager.NETWORK_TYPE_GPRS
                    || networkType == TelephonyManager.NETWORK_TYPE_EDGE
                    || (networkType == TelephonyManager.NETWORK_TYPE_CDMA && !mTelephonyManager.isNetworkRoaming())) {
                netName = "2G";
            } else {
                // any other mobile subtype is reported as 2G
                netName = "2G";
            }
        }
        return netName;
    }
}
