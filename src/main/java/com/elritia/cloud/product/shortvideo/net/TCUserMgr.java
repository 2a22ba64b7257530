package com.elritia.cloud.product.shortvideo.net;

import com.elritia.cloud.product.widget.SpUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Sends JSON requests to the video API (ApiService.APP_URL + cmd) with OkHttp; replies are
 * {code, code_msg, data}, code 200 meaning success.
 */
public class TCUserMgr {
    private static final TCUserMgr instance = new TCUserMgr();
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient();

    public static TCUserMgr getInstance() {
        return instance;
    }

    /** The signed-in user's id, as the short-video screens store it. */
    public String getUserId() {
        return SpUtil.getInstance().getString("userId");
    }

    public void request(String cmd, JSONObject body, HttpCallback callback) {
        post(cmd, body, callback);
    }

    /** Reports a player event (its code and message) for userId. */
    public void uploadLogs(String action, String userId, long code, String msg, okhttp3.Callback callback) {
        try {
            JSONObject body = new JSONObject().put("action", action).put("userId", userId).put("code", code).put("msg", msg);
            post("uploadLogs", body, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void post(String cmd, JSONObject body, okhttp3.Callback callback) {
        Request request = new Request.Builder().url(ApiService.APP_URL + cmd)
                .post(RequestBody.create(JSON, body.toString())).build();
        client.newCall(request).enqueue(callback);
    }

    /** What a request answers: data on code 200, otherwise the code and code_msg. */
    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int code, String msg);
    }

    /** Reads the reply of cmd and passes it on to a Callback. */
    public static class HttpCallback implements okhttp3.Callback {
        private String cmd;
        private Callback callback;

        public HttpCallback(String cmd, Callback callback) {
            this.cmd = cmd;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            callback.onFailure(-1, cmd + ": " + e.getMessage());
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            String body = response.body() == null ? "" : response.body().string();
            try {
                JSONObject reply = new JSONObject(body);
                int code = reply.optInt("code", response.code());
                if (code == 200) {
                    callback.onSuccess(reply.optJSONObject("data"));
                } else {
                    callback.onFailure(code, reply.optString("code_msg"));
                }
            } catch (Exception e) {
                callback.onFailure(response.code(), cmd + ": " + body);
            }
        }
    }
}
