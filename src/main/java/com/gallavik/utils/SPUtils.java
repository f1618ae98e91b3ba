/*
 * Static getters and setters over the app's private preferences file, fetched from Xlab's context
 * on every call.
 */
package com.gallavik.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gallavik.Xlab;

/**
 * One SharedPreferences file of the app context for all stored settings.
 */
public class SPUtils {

    /**
     * Needs Xlab.onCreate to have run first; before that getContext returns null.
     */
    private static SharedPreferences sp() {
        return Xlab.getContext().getSharedPreferences("xlab", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return sp().getLong(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void put(String key, int value) {
        // apply writes to disk asynchronously but updates the in-memory values at once, so a get
        // straight after a put sees the new value.
        sp().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void put(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

}
