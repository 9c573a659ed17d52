/*
 * Static helpers that open the app's named preference file in private mode on each call and read
 * or write one typed value under a key. Each write commits at once, and each read returns defValue
 * when the key is absent.
 */
package com.cyvirex.blink.storages;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvirex.blink.config.StorageConstant;

/**
 * Reads and writes single values in the app's private SharedPreferences file.
 */
public class PreferenceConnector {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(StorageConstant.SharedPreference.PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void writeString(Context context, String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its success flag is
        // dropped.
        getPreferences(context).edit().putString(key, value).commit();
    }

    public static String readString(Context context, String key, String defValue) {
        // If the key holds a value of another type, SharedPreferences throws ClassCastException
        // instead of returning defValue.
        return getPreferences(context).getString(key, defValue);
    }

    public static void writeBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean readBoolean(Context context, String key, boolean defValue) {
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static void writeLong(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).commit();
    }

    public static long readLong(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static void writeFloat(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).commit();
    }

    public static float readFloat(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }
}
