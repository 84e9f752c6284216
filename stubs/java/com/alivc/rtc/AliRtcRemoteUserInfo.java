// Stand-in for Alibaba RTC's AliRtcRemoteUserInfo (com.alivc.rtc, not served here): a remote user
// of the channel and the canvas their camera is shown on.
package com.alivc.rtc;

public class AliRtcRemoteUserInfo {

    private AliRtcEngine.AliRtcVideoCanvas cameraCanvas;

    public AliRtcEngine.AliRtcVideoCanvas getCameraCanvas() {
        return cameraCanvas;
    }
}
