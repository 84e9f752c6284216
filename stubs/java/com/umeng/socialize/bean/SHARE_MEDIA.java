// Stand-in for Umeng share SDK's SHARE_MEDIA (com.umeng.socialize, not served here): the platforms
// the app signs in with and shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA
}
