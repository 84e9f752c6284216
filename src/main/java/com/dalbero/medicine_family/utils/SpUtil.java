/*
 * Reads and writes small settings in three private preference files: typed general values in
 * "config", web titles in "header_title" and search flags in "header_search". Each file is opened
 * on first use and cached in a static field, so later calls ignore the Context they pass. Writes
 * use apply, which updates the in-memory values at once and saves to disk in the background.
 */
package com.dalbero.medicine_family.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SpUtil {


    private static final String NAME = "config";
    /**
     * Cached handles for "header_title" and "header_search". Each is opened lazily by its own pair
     * of methods.
     */
    private static SharedPreferences title_sp;
    private static SharedPreferences search_sp;
    /**
     * Cached handle for "config", shared by every typed getter and setter. It stays null until the
     * first call opens it.
     */
    private static SharedPreferences sp;

    //存储
    public static void saveBoolean(Context mContext, String key, boolean value) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // A read made right after this returns the new value, even before the disk write
        // completes.
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context mContext, String key, boolean defValue) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getBoolean(key, defValue);
    }


    public static void saveString(Context mContext, String key, String value) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).apply();
    }

    public static String getString(Context mContext, String key, String defValue) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getString(key, defValue);
    }

    public static void saveInt(Context mContext, String key, int value) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }

    public static int getInt(Context mContext, String key, int defValue) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getInt(key, defValue);
    }

    public static void saveLong(Context mContext, String key, long value) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).apply();
    }

    public static long getLong(Context mContext, String key, long defValue) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        return sp.getLong(key, defValue);
    }

    //Android 包含Set<String> putStringSet
    public static void saveStringSet(Context mContext, String key, Set<String> value) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putStringSet(key, value).apply();
    }

    public static Set<String> getStringSet(Context mContext, String key, Set<String> defValue) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // Android's rules forbid modifying the returned set, so callers copy it before changing
        // it.
        return sp.getStringSet(key, defValue);
    }


    /**
     * Titles live in their own file, so their keys cannot collide with keys in "config".
     */
    public static void saveWebTitle(Context context, String key, String value) {
        if (title_sp == null) {
            title_sp = context.getSharedPreferences("header_title", Context.MODE_PRIVATE);
        }
        title_sp.edit().putString(key, value).apply();
    }

    public static String getWebTitle(Context context, String key, String defValue) {
        if (title_sp == null) {
            title_sp = context.getSharedPreferences("header_title", Context.MODE_PRIVATE);
        }
        return title_sp.getString(key, defValue);
    }

    /**
     * Search display values are stored as ints. getSearchShow returns defValue for a key that was
     * never saved.
     */
    public static void saveSearchShow(Context context, String key, int value) {
        if (search_sp == null) {
            search_sp = context.getSharedPreferences("header_search", Context.MODE_PRIVATE);
        }
        search_sp.edit().putInt(key, value).apply();
    }

    public static int getSearchShow(Context context, String key, int defValue) {
        if (search_sp == null) {
            search_sp = context.getSharedPreferences("header_search", Context.MODE_PRIVATE);
        }

        return search_sp.getInt(key, defValue);
    }
}
