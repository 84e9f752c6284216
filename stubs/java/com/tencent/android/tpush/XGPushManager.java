// Stand-in for Tencent push's XGPushManager (com.tencent.android.tpush, not served here). The push
// service is not rebuilt: registration, the bound account and the tags are kept on the device in
// SharedPreferences, and callbacks are answered at once.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {

    private static final String PREFS = "xg_push";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Registers this device; the token is made once and kept. The callback gets the token.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        SharedPreferences sp = prefs(context);
        String token = sp.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("token", token).apply();
        }
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    /**
     * Binds the device to one account, replacing any earlier one. The callback gets the account.
     */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        prefs(context).edit().putString("account", account).apply();
        if (callback != null) {
            callback.onSuccess(account, 0);
        }
    }

    /**
     * Adds the tags to those already set.
     */
    public static void appendTags(Context context, String operateName, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
        all.addAll(tags);
        prefs(context).edit().putStringSet("tags", all).apply();
    }

    /**
     * Replaces all tags with the given ones.
     */
    public static void clearAndAppendTags(Context context, String operateName, Set<String> tags) {
        prefs(context).edit().putStringSet("tags", new HashSet<>(tags)).apply();
    }

    /**
     * Removes the tags.
     */
    public static void delTags(Context context, String operateName, Set<String> tags) {
        Set<String> all = new HashSet<>(prefs(context).getStringSet("tags", new HashSet<>()));
        all.removeAll(tags);
        prefs(context).edit().putStringSet("tags", all).apply();
    }
}
