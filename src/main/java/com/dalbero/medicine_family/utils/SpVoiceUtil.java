/*
 * Keeps boolean voice settings in a private "voice" preference file that is opened once and cached
 * in a static field.
 */
package com.dalbero.medicine_family.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpVoiceUtil {


    private static final String NAME = "voice";
    private static SharedPreferences sp;

    //存储
    public static void saveBoolean(Context mContext, String key, boolean value) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context mContext, String key) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        }
        // Keys that were never saved read as false.
        return sp.getBoolean(key, false);
    }
}
