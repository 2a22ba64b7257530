package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.UiError;
import com.tencent.tauth.IUiListener;

/**
 * Stand-in for the QQ open SDK's user info request (not served by Maven Central; QQ's servers
 * can't be reached): answers with the profile the host handed in with the sign-in answer, or
 * reports "not signed in".
 */
public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (mToken == null || mToken.getAccessToken() == null || mToken.getProfile() == null) {
            listener.onError(new UiError(-1, "not signed in", null));
        } else {
            listener.onComplete(mToken.getProfile());
        }
    }
}
