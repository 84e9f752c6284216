// Stand-in for Umeng common SDK's DeviceConfig (com.umeng.commonsdk, not served here): device id
// and app version read from the device itself.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class DeviceConfig {

    /**
     * The device's ANDROID_ID; where the system gives none, an id derived from the Build fields,
     * so it stays the same on one device.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(id)) {
            String build = Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
            id = UUID.nameUUIDFromBytes(build.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        }
        return id;
    }

    /**
     * versionName of this app from the PackageManager; "" if the package cannot be read.
     */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
