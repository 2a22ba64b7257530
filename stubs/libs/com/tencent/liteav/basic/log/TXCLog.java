package com.tencent.liteav.basic.log;

import android.util.Log;

/**
 * Stand-in for LiteAV's internal log (the SDK's native libraries are Android-only): goes to android.util.Log.
 */
public class TXCLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
