package cn.droidlover.cloud.log;

import android.util.Log;

/**
 * Stand-in for the app's MVP framework: error-level logging to android.util.Log.
 */
public class XLog {
    private static final String TAG = "XLog";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
