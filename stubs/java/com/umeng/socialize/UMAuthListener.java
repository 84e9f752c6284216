// Stand-in for Umeng share SDK's UMAuthListener (com.umeng.socialize, not served here): answers of
// a third-party sign-in.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public interface UMAuthListener {

    void onStart(SHARE_MEDIA platform);

    /**
     * data holds the profile: uid, openid, unionid, name, iconurl.
     */
    void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data);

    /**
     * The sign-in was left before it answered (the page went away).
     */
    void onCancel(SHARE_MEDIA platform, int action);
}
