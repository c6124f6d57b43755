/*
 * Reads and writes int and string values by key in one private preferences file, fetching that
 * file from the given context on each call.
 */
package com.dalmeza.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values kept across launches, all in one private preferences file.
 */
public class Sputils {
    private static final String SP_NAME = "sputils";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static int getSPint(String key, int defValue, Context context) {
        return sp(context).getInt(key, defValue);
    }

    public static void putSPint(String key, int value, Context context) {
        // apply() saves in the background, yet a read right after still returns the new value.
        sp(context).edit().putInt(key, value).apply();
    }

    /**
     * An absent key returns defValue.
     */
    public static String getSPstring(String key, String defValue, Context context) {
        return sp(context).getString(key, defValue);
    }

    public static void putSPstring(String key, String value, Context context) {
        sp(context).edit().putString(key, value).apply();
    }
}
