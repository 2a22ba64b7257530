package com.elritia.cloud.product.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.elritia.cloud.product.base.MyApplication;

/**
 * String store of the user's data, in its own SharedPreferences file.
 */
public class SpUtil {

    private static SpUtil instance;

    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("sp_util", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    /** Returns "" when the key is absent. */
    public String getString(String key) {
        return preferences().getString(key, "");
    }
}
