/*
 * Logs the query or form parameter names of each request, sets the token cookie, then inspects the
 * reply body for a returnCode of 407 or 409. On such a code it shows a toast on the main thread
 * and blanks the stored login data in both AppSetting and SpUtil. It then returns the response
 * with its body rebuilt from the bytes it read. The HTTP status is not consulted; only the JSON
 * field decides.
 */
package com.elritia.cloud.product.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.droidlover.cloud.log.XLog;

import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.widget.SpUtil;

import java.io.IOException;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class HandleLogInterceptor implements Interceptor {
    /**
     * Used for the preference stores and for the toast, so it is held for the interceptor's
     * lifetime.
     */
    private Context mContext;

    public HandleLogInterceptor(Context context) {
        mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        HttpUrl.Builder authorizedUrlBuilder = request.url().newBuilder();
        // For GET, the URL is rebuilt without changes, so the request keeps its original address;
        // this branch only logs each query name, twice.
        if ("GET".equals(request.method())) {
            // 重新封装HttpUrl
            HttpUrl httpUrl = authorizedUrlBuilder.build();
            Set<String> strings = httpUrl.queryParameterNames();//GET请求的参数放在HttpUrl上面，这里是获取参数名
            for (String key : strings) {
                XLog.e(key);
                XLog.e("HBJXXX",key);
            }
            // 获取最终的HttpUrl，赋值给原生的请求
            builder.url(httpUrl);
        } else if ("POST".equals(request.method())) {
            // Only FormBody fields are copied. A POST with any other body type (JSON, multipart)
            // keeps its own body, and methods other than GET and POST pass through unchanged.
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            if (request.body() instanceof FormBody) {
                FormBody original = (FormBody) request.body();
                // Encoded names and values are copied as they are, so text that is already
                // percent-encoded is not encoded a second time.
                for (int i = 0; i < original.size(); i++) {
                    XLog.e("HBJXXXpost",original.encodedName(i));
                    formBodyBuilder.addEncoded(original.encodedName(i), original.encodedValue(i));
                }
            }
            // 获取到原生的请求体，封装到新的请求体
            FormBody formBody = formBodyBuilder.build();
            for (int i = 0; i < formBody.size(); i++) {
                XLog.e("HBJXXXpost",formBody.name(i));
            }
            // The rebuilt body replaces the original only for form posts; for other POST bodies
            // the empty builder result is discarded.
            if (request.body() instanceof FormBody) {
                builder.post(formBody);
            }
        }

        builder.header("Cookie", "LY_TOKEN=" + AppSetting.Initial(mContext).getStringPreferences("userToken"));

        Response response = chain.proceed(builder.build());
        // Reads the whole body into memory at once.
        byte[] bodyBytes = response.body().bytes();
        // Decoded as UTF-8 whatever the content type says; the bytes kept for the rebuilt body are
        // untouched.
        String bodyString = new String(bodyBytes, "UTF-8");
        if (bodyString != null) {
            try {
                // A body that is not a JSON object, or a returnCode that is not numeric, throws
                // JSONException, which is caught and printed, and the response is still returned.
                JSONObject jsonObject = new JSONObject(bodyString);
                if (jsonObject.has("returnCode") && ((jsonObject.getInt("returnCode") == 409) || (jsonObject.getInt("returnCode") == 407))) {
                    //返回码409或407：登录失效，清除登录信息
                    // This runs on a network thread, so the toast is shown on the main thread.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "登录已失效，请重新登录", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // Unlike in LogInterceptor, nothing limits this to once, so every matching
                    // reply repeats the toast and the clearing; userId in SpUtil is reset to 0
                    // rather than blank.
                    AppSetting.Initial(mContext).setStringPreferences("userName", "");
                    AppSetting.Initial(mContext).setStringPreferences("userId", "");
                    AppSetting.Initial(mContext).setStringPreferences("userToken", "");
                    AppSetting.Initial(mContext).setStringPreferences("userInfo", "");
                    AppSetting.Initial(mContext).setStringPreferences("USER_INFO", "");
                    AppSetting.Initial(mContext).setStringPreferences("mobile", "");

                    SpUtil.getInstance().putString("userId", "0");
                    SpUtil.getInstance().putString("pic", "");
                    SpUtil.getInstance().putString("userName","");
                    SpUtil.getInstance().putString("UserType","");
                    SpUtil.getInstance().putString("NickName","");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        MediaType mediaType = response.body().contentType();
        // The original body was consumed above, so it is rebuilt from the saved bytes.
        ResponseBody body = ResponseBody.create(mediaType, bodyBytes);
        return response.newBuilder().body(body).build();
    }
}
