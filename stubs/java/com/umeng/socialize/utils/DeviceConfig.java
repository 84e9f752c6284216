// Stand-in for Umeng share SDK's DeviceConfig (com.umeng.socialize, not served here): the same
// device id as the common SDK's DeviceConfig.
package com.umeng.socialize.utils;

import android.content.Context;

public class DeviceConfig {

    public static String getDeviceId(Context context) {
        return com.umeng.commonsdk.statistics.common.DeviceConfig.getDeviceId(context);
    }
}
