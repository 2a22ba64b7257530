/*
 * Both checks go through activeNetwork(), which gets the connectivity service from the application
 * context. A missing service or no active network makes both return false, and isWifiConnected
 * also requires the active network to be Wi-Fi.
 */
package com.elritia.cloud.product.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elritia.cloud.product.base.MyApplication;

/**
 * The device's network state, read through the application context.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) MyApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
