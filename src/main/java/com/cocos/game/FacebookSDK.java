/*
 * Runs Facebook login for the Cocos game and passes the user's profile to JavaScript. initSDK must
 * run first: it stores the activity and creates the callback manager that the login callback
 * registers on, and the activity forwards login results through onActivityResult. getAuthInfo
 * queries the profile at once when a valid token exists; otherwise it starts a login whose success
 * callback queries it. requestAuthInfo fetches profile fields, builds a JSON string and calls
 * window.onGetFbAuthInfoCallback on the game thread.
 */
package com.cocos.game;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.facebook.FacebookException;
import com.facebook.AccessToken;
import com.facebook.GraphResponse;
import com.facebook.FacebookCallback;
import com.facebook.GraphRequest;
import com.facebook.CallbackManager;
import com.facebook.login.LoginResult;
import com.facebook.login.LoginManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookSDK {
    private static String TAG = "FacebookSDK";

    private static int completeCB;
    private static boolean isCanGetReward = false;
    private static String rewardType = "";

    private CallbackManager mCallbackManager = null;

    private static AppActivity mActivity;
    private static FacebookSDK mInstance;

    /**
     * Creates the single instance on its first call.
     */
    public static FacebookSDK getInstance() {
        if (mInstance == null) {
            mInstance = new FacebookSDK();
        }
        return mInstance;
    }


    public static String getKeyHash(){
        String hash = "";
        try {

            // Relies on mActivity, which initSDK sets, and hashes only the first signing
            // signature.
            Signature[] signatures = mActivity.getPackageManager().getPackageInfo("com.dailyw.domino", PackageManager.GET_SIGNATURES).signatures;
            if (signatures.length > 0) {
                Signature signature = signatures[0];
                // The signature bytes are hashed with SHA and the digest is Base64 encoded; an
                // empty string is returned if the package or algorithm is missing or there are no
                // signatures.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // digest() resets the digest, so it is computed only once
                byte[] digest = md.digest();
               Log.d(TAG, "KeyHash:" + Base64.encodeToString(digest, Base64.DEFAULT));

                // With Base64.DEFAULT, the encoding ends in a newline.
                hash = Base64.encodeToString(digest, Base64.DEFAULT);
            }
        } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {

        }
        return hash;
    }

    public void initSDK(AppActivity activity) {
        Log.i(TAG, "initSDK");
        mActivity = activity;
        // The manager must exist before initLogin registers on it, and until then onActivityResult
        // ignores results because of its null check.
        mCallbackManager = CallbackManager.Factory.create();
        initLogin();
    }

    public CallbackManager getCallbackManager() {
        return mCallbackManager;
    }

    private void initLogin() {
        Log.i(TAG, "initLogin");
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                Log.e(TAG, "login onSuccess loginResult = " + loginResult.toString());
                requestAuthInfo();
            }

            @Override
            public void onCancel() {
                Log.e(TAG, "login onCancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e(TAG, "login onError error = " + error.toString());
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult data = " + data);
        if (mCallbackManager != null) {

            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    public static void getAuthInfo() {
        Log.i(TAG, "login");
        if (isAuthorization()) {
            Log.i(TAG, "isAuthorization");
            requestAuthInfo();
        } else {
            // If the user withholds email, the profile request below yields an empty email through
            // optString.
            List<String> permissionList = Arrays.asList("public_profile", "email");
            LoginManager.getInstance().logInWithReadPermissions(mActivity, permissionList);
        }
    }

    private static boolean isAuthorization() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        } else {
            // Authorized means a token exists and has not expired.
            return !accessToken.isExpired();
        }
    }

    public static void logout() {
        Log.i(TAG, "logout");
        LoginManager.getInstance().logOut();
    }

    private static void requestAuthInfo() {
        Log.i(TAG, "requestAuthInfo");
        final AccessToken accessToken = AccessToken.getCurrentAccessToken();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(final JSONObject object, GraphResponse response) {
                Log.e(TAG, "requestAuthInfo onCompleted object = " + object + " response = " + response);
                // On a Graph error the method returns without calling the JavaScript callback, so
                // the game receives no reply.
                if (response.getError() != null) {

                    return;
                }
                // optString turns missing fields into empty strings rather than null.
                String id = object.optString("id");
                String name = object.optString("name");
                String gender = object.optString("gender");
                String email = object.optString("email");

                JSONObject pic = object.optJSONObject("picture");
                JSONObject data;
                String picture = "";
                // The picture URL sits at picture.data.url and stays empty if either level is
                // missing.
                if (pic != null && (data = pic.optJSONObject("data")) != null) {
                    picture = data.optString("url");
                }
                // The avatar address is built from the id alone and does not depend on the picture
                // field.
                String avatar = String.format("https://graph.facebook.com/%s/picture?type=large", id);
                String token = accessToken.getToken();

                // JSONObject.quote escapes each value and wraps it in double quotes; a name of Ann
                // becomes "name":"Ann".
                final String param = String.format("{\"id\":%s,\"name\":%s,\"gender\":%s,\"email\":%s,\"picture\":%s,\"avatar\":%s,\"token\":%s}",
                        JSONObject.quote(id), JSONObject.quote(name), JSONObject.quote(gender), JSONObject.quote(email),
                        JSONObject.quote(picture), JSONObject.quote(avatar), JSONObject.quote(token));
                Log.d(TAG, "facebook: id=" + id + ", name=" + name);
                // Escape the JSON text for the single-quoted JavaScript string literal
                final String script = String.format("window.onGetFbAuthInfoCallback('%s')",
                        param.replace("\\", "\\\\").replace("'", "\\'"));
                // evalString must run on the game thread, so the script is posted there from the
                // Graph callback.
                CocosHelper.runOnGameThread(new Runnable() {

                    @Override
                    public void run() {

                        try {
                            CocosJavascriptJavaBridge.evalString(script);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        Bundle bundle = new Bundle();
        // Without a fields parameter the request returns only default fields, so the picture,
        // gender and email would be missing.
        bundle.putString("fields", "id,name,gender,email,picture");
        request.setParameters(bundle);
        // Runs the request in the background; onCompleted above receives the result later.
        request.executeAsync();
    }
}
