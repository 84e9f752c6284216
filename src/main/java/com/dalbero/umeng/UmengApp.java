package com.dalbero.umeng;

import android.app.Activity;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Third-party sign-in (WeChat, QQ, Weibo) through Umeng.
 */
public class UmengApp {

    private static UmengApp instance;

    private UmengApp() {
    }

    public static synchronized UmengApp getInstant() {
        if (instance == null) {
            instance = new UmengApp();
        }
        return instance;
    }

    public interface AuthListener {
        void start(SHARE_MEDIA platform);

        /**
         * map holds the platform profile: uid, openid, unionid, name, iconurl, gender.
         */
        void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map);

        /**
         * The sign-in failed or was left.
         */
        void onEnd(SHARE_MEDIA platform, int action);
    }

    /**
     * Signs in on the platform and fetches the user's profile from it.
     */
    public void authLogin(Activity activity, SHARE_MEDIA platform, final AuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, platform, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
                listener.start(platform);
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                listener.onComplete(platform, action, data);
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onEnd(platform, action);
            }
        });
    }
}
