package com.elritia.cloud.product.base;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class AppSetting {

    private SharedPreferences preferences;

    private AppSetting(Context context) {
        preferences = context.getSharedPreferences("app_setting", Context.MODE_PRIVATE);
    }

    /**
     * A null context (a fragment not yet attached) falls back to the application context.
     */
    public static AppSetting Initial(Context context) {
        return new AppSetting(context == null ? MyApplication.getContext() : context.getApplicationContext());
    }

    /** Returns "" when the key is absent. */
    public String getStringPreferences(String key) {
        return preferences.getString(key, "");
    }

    public void setStringPreferences(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Returns false when the key is absent, except "is_first_install": a fresh install has not
     * stored it yet, and WelComeActivity stores false once the rules are agreed.
     */
    public boolean getBooleanPreferences(String key) {
        return preferences.getBoolean(key, key.equals("is_first_install"));
    }

    public void setBooleanPreferences(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void removePreferences(String key) {
        preferences.edit().remove(key).apply();
    }
}
