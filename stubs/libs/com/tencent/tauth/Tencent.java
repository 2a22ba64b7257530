package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's entry point (not served by Maven Central). The QQ app is not on
 * this device, so login reports an error to the listener. A host hands a sign-in answer in
 * through onActivityResultData: an Intent whose RESPONSE extra is the answer's JSON (openid,
 * access_token, expires_in, and the profile fields getUserInfo then returns).
 */
public class Tencent {
    public static final String RESPONSE = "response";
    private static JSONObject sLastResponse;
    private final QQToken mToken;

    private Tencent(String appId) {
        mToken = new QQToken();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        listener.onError(new UiError(-1, "not signed in: the QQ app is not installed", null));
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mToken.setAccessToken(accessToken);
    }

    public QQToken getQQToken() {
        mToken.setProfile(sLastResponse);
        return mToken;
    }

    /** Hands a sign-in result to the listener: the answer, a cancel, or an error. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null) {
            return false;
        }
        String response = data == null ? null : data.getStringExtra(RESPONSE);
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else if (response == null) {
            listener.onError(new UiError(-1, "not signed in", null));
        } else {
            try {
                sLastResponse = new JSONObject(response);
                listener.onComplete(sLastResponse);
            } catch (JSONException e) {
                listener.onError(new UiError(-4, "bad response", response));
            }
        }
        return true;
    }
}
