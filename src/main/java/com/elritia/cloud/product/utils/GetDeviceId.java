/*
 * Returns the ANDROID_ID setting read through the context's content resolver.
 */
package com.elritia.cloud.product.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's identifier (ANDROID_ID).
 */
public class GetDeviceId {

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
