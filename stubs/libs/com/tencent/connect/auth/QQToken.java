package com.tencent.connect.auth;

import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK's token (not served by Maven Central): the signed-in user's
 * open id and access token, and the profile a host handed in with the sign-in answer.
 */
public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private JSONObject mProfile;

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    public String getAccessToken() {
        return mAccessToken;
    }

    public void setProfile(JSONObject profile) {
        mProfile = profile;
    }

    public JSONObject getProfile() {
        return mProfile;
    }
}
