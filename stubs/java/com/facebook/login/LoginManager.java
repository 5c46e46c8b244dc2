// Stand-in for the Facebook SDK's LoginManager: starts the sign-in screen for a result; a RESULT_OK
// answer carrying the user's id (and any profile fields) makes a current access token.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.UUID;

/**
 * Unlike the SDK, the access token here is a random UUID built locally from the result's extras,
 * and logOut clears only the token, whereas the SDK also clears the current profile.
 */
public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    private static final String TAG = "LoginManager";
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            Log.d(TAG, "login result " + resultCode);
            if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
                return;
            }
            Bundle extras = data == null ? null : data.getExtras();
            if (resultCode != Activity.RESULT_OK || extras == null || extras.getString("id") == null) {
                callback.onError(new FacebookException("login failed"));
                return;
            }
            JSONObject profile = new JSONObject();
            try {
                for (String key : extras.keySet()) {
                    profile.put(key, String.valueOf(extras.get(key)));
                }
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
                return;
            }
            AccessToken token = new AccessToken(UUID.randomUUID().toString(), profile);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d(TAG, "logIn " + permissions);
        Intent intent = new Intent(ACTION_LOGIN);
        intent.putStringArrayListExtra("permissions", new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
