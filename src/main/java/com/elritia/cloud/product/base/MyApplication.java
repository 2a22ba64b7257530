package com.elritia.cloud.product.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.elritia.cloud.product.net.DataInterceptor;
import com.elritia.cloud.product.net.HandleLogInterceptor;
import com.elritia.cloud.product.net.LogInterceptor;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.soloader.SoLoader;
import com.lzy.okgo.OkGo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

/**
 * The application: holds the app context and the open activities, and sets up OkGo (with the
 * interceptors in net), Fresco and the WeChat API at start.
 */
public class MyApplication extends Application {

    private static Context context;
    private static List<Activity> activities = new ArrayList<>();
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        // Set before anything else: Api reads preferences through it when its class loads.
        context = getApplicationContext();
        super.onCreate();
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new DataInterceptor())
                .addInterceptor(new HandleLogInterceptor(this))
                .addInterceptor(new LogInterceptor(this))
                .build();
        OkGo.getInstance().init(this);
        OkGo.getInstance().setOkHttpClient(client);
        // SoLoader needs the native library folder; a host without native code (Robolectric)
        // has none, so Fresco's library loading is made a no-op there.
        if (getApplicationInfo().nativeLibraryDir == null) {
            SoLoader.setInTestMode();
        }
        Fresco.initialize(this);
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mWxApi.registerApp("YOUR_WX_APP_ID");
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }
}
