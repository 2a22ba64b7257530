package com.tencent.rtmp;

import android.util.Log;

/**
 * Stand-in for LiteAV's log (the SDK's native libraries are Android-only): goes to android.util.Log.
 */
public class TXLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
