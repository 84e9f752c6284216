// Stand-in for Alibaba RTC's AliRtcAuthInfo (com.alivc.rtc, not served here): what a channel is
// joined with.
package com.alivc.rtc;

public class AliRtcAuthInfo {

    private String appId;
    private String nonce;
    private String[] gslb;
    private long timestamp;
    private String token;
    private String channelId;
    private String userId;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setGslb(String[] gslb) {
        this.gslb = gslb;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
