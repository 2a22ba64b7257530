/*
 * Adds user identity headers and a token cookie to every outgoing request. It uses the logged-in
 * user saved in preferences when present and a fallback id otherwise, then passes the response on
 * with its body re-wrapped.
 */
package com.elritia.cloud.product.net;

import com.google.gson.Gson;
import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.MyApplication;
import com.elritia.cloud.product.model.UserEntity;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DataInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        Request.Builder builder = request.newBuilder();
        String userStr = AppSetting.Initial(MyApplication.getContext()).getStringPreferences("USER_INFO");
        // addHeader appends, so a request that already carries userId or token ends up with two
        // values for that name.
        if(userStr!=null&&!userStr.equals("")){
            UserEntity userEntity =  new Gson().fromJson(userStr,UserEntity.class);
            builder.addHeader("userId",String.valueOf(userEntity.getUserInfo().getId()));
            builder.addHeader("token", userEntity.getToken());
            builder.addHeader("areaCode","");
        }else {
            // Without a saved user, a stored webUserId other than the text 0 is sent, while a null
            // or 0 falls back to the anonymous id 0. An empty webUserId is sent as an empty id.
            if((AppSetting.Initial(MyApplication.getContext()).getStringPreferences("webUserId")!=null)&&(!AppSetting.Initial(MyApplication.getContext()).getStringPreferences("webUserId").equals("0"))){
                builder.addHeader("userId",AppSetting.Initial(MyApplication.getContext()).getStringPreferences("webUserId"));
            }else {
                builder.addHeader("userId","0");
            }
        }
        // header() replaces any Cookie the request had; a null token concatenates as
        // LY_TOKEN=null.
        builder.header("Cookie", "LY_TOKEN=" + AppSetting.Initial(MyApplication.getContext()).getStringPreferences("userToken"));
        Response response = chain.proceed(builder.build());//执行请求
        // Reading consumes the stream. The body must be rebuilt from these bytes (a download
        // may not be text) before the response is returned.
        byte[] responseContext = response.body().bytes();//获取返回值
        // 获取返回值的类型
        MediaType mediaType = response.body().contentType();
        // 返回值重新装饰
        ResponseBody responseBody = ResponseBody.create(mediaType, responseContext);

        return response.newBuilder().body(responseBody).build();
    }
}
