/*
 * Sends the game's analytics events to the AppsFlyer SDK and records where the install came from.
 * init stores the context that every reporting method passes to the SDK, so it must run before any
 * of them; it also registers the conversion listener before starting the SDK. That listener's
 * callbacks write the public static INSTALL_CHANNEL_KEY and INSTALL_FIRST_LAUNCH, and once first
 * launch is flagged they send the channel to Umeng through reportChannel. The event methods wrap
 * each SDK call in try/catch, so a failure is only printed.
 */
package com.cocos.game;

import android.content.Context;
import android.util.Log;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.dailyw.domino.R;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AppsFlyerUtil {
    private static final String TAG = "AppsFlyerUtil";
    private static Context mContext;
    /**
     * Starts as "Organic"; conversion data replaces it only while it still holds that value, while
     * app-open attribution replaces it whenever an af_channel key arrives.
     */
    public static String INSTALL_CHANNEL_KEY = "Organic";
    public static boolean INSTALL_FIRST_LAUNCH = false;

    public static void init(Context context){
        mContext = context;
        // The dev key comes from a string resource, and the listener is passed here so attribution
        // callbacks can fire after start.
        AppsFlyerLib.getInstance().init(context.getString(R.string.af_dev_key),setConversionListener(),context.getApplicationContext());
        AppsFlyerLib.getInstance().start(context);
    }

    public static void notifyAppsFlyerRevenue(String orderId, int cost, String type) {
        Log.d(TAG, String.format("orderId=%s, Amount=%s, type=%s",orderId,cost,type));
        Map<String, Object> eventValue = new HashMap<String, Object>();
        // Revenue is the integer cost exactly as given, with quantity fixed at 1 and the currency
        // taken from type.
        eventValue.put(AFInAppEventParameterName.REVENUE, cost);
        eventValue.put(AFInAppEventParameterName.QUANTITY, 1);
        eventValue.put(AFInAppEventParameterName.CONTENT_ID, orderId);
        eventValue.put(AFInAppEventParameterName.CURRENCY, type);
        try {
            AppsFlyerLib.getInstance().logEvent(mContext, AFInAppEventType.PURCHASE, eventValue);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void reportChannel() {
        try {
            Log.d(TAG, "reportChannel:"+INSTALL_CHANNEL_KEY);
            // Logs an Umeng event named INSTALL_CHANNEL with the channel as its value; any
            // exception is dropped without a trace.
            MobclickAgent.onEvent(mContext, "INSTALL_CHANNEL",INSTALL_CHANNEL_KEY);
        }catch (Exception e){

        }
    }
    public static void reportEvent(String eventString) {
        Log.d(TAG, String.format("eventString=%s",eventString));
        try{
            // A null map logs the event with no parameters.
            AppsFlyerLib.getInstance().logEvent(mContext, eventString, null);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void reportEventWithParams(String eventString, String eventParams) {
        Log.d(TAG, String.format("eventString=%s params=%s", eventString,eventParams));
        Map<String, Object> eventValue = new HashMap<String, Object>();
        try {
            // eventParams must be JSON object text; if parsing fails, the outer catch prints the
            // error and no event is logged.
            JSONObject object = new JSONObject(eventParams);
            // 判断value是否int
            Iterator<String> it = object.keys();
            while(it.hasNext()){
                String key = it.next();
                try{
                    // Values that parse as a whole int are stored as Integer; anything else, such
                    // as 3.7, falls back to its string form, since getInt would coerce it to 3.
                    int number = object.getInt(key);
                    eventValue.put(key, number == object.getDouble(key) ? (Object) number : object.getString(key));
                }catch (org.json.JSONException e){
                    // getInt throws for text such as "hard", so for {"level":5,"mode":"hard"} the
                    // map gets level as Integer 5 and mode as the string "hard".
                    eventValue.put(key,object.getString(key));
                }
            }
            AppsFlyerLib.getInstance().logEvent(mContext, eventString, eventValue);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void reportSignIn(String userId){
        // Attaches this id to the events the SDK logs after this call.
        AppsFlyerLib.getInstance().setCustomerUserId(userId);
    }

    /*
     * 返回 install 的信息
     * */
    private static AppsFlyerConversionListener setConversionListener(){
        // Each callback runs when the SDK delivers attribution data, and each one writes the
        // shared static fields.
        AppsFlyerConversionListener conversionDataListener = new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {
                for (String attrName : map.keySet()) {
                    Log.d(TAG, "AppsFlyer attribute 1: " + attrName + " = " + map.get(attrName));
                }
                // The af_status value is used as the channel in string form.
                String installChannel = map.get("af_status").toString();

                if (INSTALL_CHANNEL_KEY.equals("Organic")){
                    INSTALL_CHANNEL_KEY = installChannel;
                }
                String isFirstLaunch =map.get("is_first_launch").toString();
                if (isFirstLaunch.equals("true")) {
                    Log.d(TAG, "Conversion: First Launch");
                    INSTALL_FIRST_LAUNCH = true;
                } else {
                    Log.d(TAG, "Conversion: Not First Launch");
                }
                // INSTALL_FIRST_LAUNCH is never reset in this class, so once it is set, later
                // callbacks report the channel again.
                if (INSTALL_FIRST_LAUNCH) {
                    reportChannel();}

            }

            @Override
            public void onConversionDataFail(String s) {
                Log.d(TAG, "AppsFlyer error getting conversion data: " + s);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                for (String attrName : conversionData.keySet()) {
                    Log.d(TAG, "AppsFlyer attribute 2: " + attrName + " = " + conversionData.get(attrName));
                    if (attrName.equals("af_channel")){
                       INSTALL_CHANNEL_KEY  = conversionData.get(attrName);
                    }
                }
                // If both callbacks fire on a first launch, the channel is reported once by each.
                if(INSTALL_FIRST_LAUNCH){
                    reportChannel();
                }
            }

            @Override
            public void onAttributionFailure(String s) {
                Log.d(TAG, "AppsFlyer error onAttributionFailure : " + s);
            }
        };
        return conversionDataListener;
    }

}
