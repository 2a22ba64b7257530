package com.yanzhenjie.nohttp;

import android.util.Log;

/**
 * Stand-in for NoHttp's logger (see NoHttp): writes to android.util.Log.
 */
public class Logger {
    private static final String TAG = "NoHttp";

    public static void d(Object msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
