/*
 * Sets the token cookie on each request. When the HTTP status is 408, 409 or 998, it clears the
 * stored login data and opens the login page. The body is read fully and rebuilt so that later
 * readers still get it.
 */
package com.elritia.cloud.product.net;

import android.content.Context;
import android.content.Intent;

import cn.droidlover.cloud.log.XLog;

import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.ui.activity.LoginActivity;
import com.elritia.cloud.product.widget.SpUtil;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LogInterceptor implements Interceptor {
    private Context mContext;
    /**
     * Guard for the login-page launch. It starts at 1 and the first expiry moves it to 2; no code
     * here sets it back, so this instance opens the page at most once.
     */
    private final AtomicInteger count = new AtomicInteger(1);

    public LogInterceptor(Context context) {
        this.mContext = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Request.Builder builder = request.newBuilder();
        builder.header("Cookie", "LY_TOKEN=" + AppSetting.Initial(mContext).getStringPreferences("userToken"));

        Response response = chain.proceed(builder.build());//执行请求

        // Decisions use the HTTP status line, not a code inside the body as HandleLogInterceptor
        // does.
        int code = response.code();//获取状态码
        byte[] responseContext = response.body().bytes();//获取返回值
        if (responseContext != null) {
            XLog.e("AndyInterceptor", "responseCode：" + code);

            //状态码408、409、998时清除登录信息
            if (code == 408 || code == 409 || code == 998) {
                // Clearing runs on every matching response, even after the page has already been
                // opened once.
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

                // Checked and raised at once, so two expiries on two threads open the page once.
                if (count.compareAndSet(1, 2)) {
                    // 通知重新登录并打开登录页
                    MyApplication.getContext().sendBroadcast(new Intent("resetLogin"));
                    Intent intent = new Intent(MyApplication.getContext(), LoginActivity.class);
                    intent.putExtra("flag", "1");
                    // Starting an activity from the application context, outside any activity,
                    // requires FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.getContext().startActivity(intent);
                }
            }
        }
        // 获取返回值的类型
        MediaType mediaType = response.body().contentType();

        // 返回值重新装饰
        ResponseBody responseBody = ResponseBody.create(mediaType, responseContext);

        return response.newBuilder().body(responseBody).build();
    }
}
