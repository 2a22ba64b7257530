/*
 * Builds the app's server addresses once, when the class loads, choosing development or production
 * hosts by a stored DEBUG flag. It also hands out one shared Retrofit Service created against the
 * matching base address.
 */
package com.elritia.cloud.product.net;

import cn.droidlover.cloud.net.XApi;

import com.elritia.cloud.product.base.AppSetting;
import com.elritia.cloud.product.base.MyApplication;

/**
 * 这里可以设置服务器端接口
 */

public class Api {
    public static Service getService() {
        if (service == null) {
            synchronized (Api.class) {
                // The second check inside the lock stops two threads that both saw null from
                // creating two services.
                if (service == null) {

                    service = XApi.getInstance().getRetrofit(debug?API_DEV_URL:API_BASE_URL, true).create(Service.class);
                }
            }
        }
        return service;
    }

    private static Service service;

    /**
     * Must stay above the URL constants: static fields initialize in textual order, and those
     * constants read this flag.
     */
    public  static Boolean debug = AppSetting.Initial(MyApplication.getContext())
            .getBooleanPreferences("DEBUG");

    public static final String API_BASE_URL = at("https://api.example/");
    public static final String API_DEV_URL = at("http://203.0.113.10:10010/");

    public static final String BASE_URL = at(debug?"http://203.0.113.20:8280/national-culture-cloud-app/api/v1/encrypt":
            "https://cloud.example/api/v1/encrypt");

    public static final String H5_BASE_URL = at(debug?"http://m.example/":"https://api.example/");

    /**
     * The "cloud.server" setting (a system property such as "http://127.0.0.1:8080/"), when given,
     * points a named address at that server in place of the address's own host.
     */
    public static String at(String url) {
        String server = System.getProperty("cloud.server");
        return server == null ? url : url.replaceFirst("^\\w+://[^/]+/", server);
    }

    public static String getServerUrl() {
        return debug?API_DEV_URL:API_BASE_URL;
    }
}
