// Stand-in for Alibaba RTC's AliRtcEngineEventListener (com.alivc.rtc, not served here): the
// engine's own events; a subclass overrides those it wants.
package com.alivc.rtc;

public abstract class AliRtcEngineEventListener {

    /** result 0 means the channel was joined. */
    public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
    }

    /** result 0 means the channel was left. */
    public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
    }

    public void onOccurError(int error, String message) {
    }

    public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality,
                                        AliRtcEngine.AliRtcNetworkQuality downQuality) {
    }

    public void onVideoSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState,
                                             AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState,
                                             String channel) {
    }
}
