// Stand-in for Umeng share SDK's UMShareAPI (com.umeng.socialize, not served here). The sign-in
// service is not rebuilt: the profile handed back is derived from this device's id, one per
// platform, so the app's own third-party login path runs.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    /** action passed to the listener for a profile request. */
    public static final int ACTION_GET_PROFILE = 2;

    private static UMShareAPI instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Signs in on the platform and answers the listener on the main thread with the profile:
     * uid, openid and unionid (one id for this device and platform), name and iconurl.
     */
    public void getPlatformInfo(final Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        String uid = UUID.nameUUIDFromBytes((platform.name() + ":" + DeviceConfig.getDeviceId(activity))
                .getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
        final Map<String, String> profile = new HashMap<>();
        profile.put("uid", uid);
        profile.put("openid", uid);
        profile.put("unionid", uid);
        profile.put("name", platform.name() + "_" + uid.substring(0, 6));
        profile.put("iconurl", "");
        handler.post(() -> {
            if (activity.isFinishing()) {
                listener.onCancel(platform, ACTION_GET_PROFILE);
            } else {
                listener.onComplete(platform, ACTION_GET_PROFILE, profile);
            }
        });
    }

    /**
     * Sign-in here opens no platform page, so no result is awaited and none is taken.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
