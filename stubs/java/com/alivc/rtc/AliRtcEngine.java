// Stand-in for Alibaba RTC's AliRtcEngine (com.alivc.rtc, not served here). The call service is
// not rebuilt and no media flows: the engine keeps the call's state (channel, published streams,
// speaker, preview, audio effects) and reports joining and leaving to the event listener on the
// main thread. No other user can reach a channel here, so no remote user is ever known.
package com.alivc.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import org.webrtc.sdk.SophonSurfaceView;

import java.util.HashSet;
import java.util.Set;

public class AliRtcEngine {

    /** Join result when the auth info lacks channel, user or token. */
    public static final int ERR_JOIN_BAD_AUTH = -1;

    public enum AliRtcLogLevel {
        AliRtcLogLevelNone
    }

    public enum AliRtcRenderMode {
        AliRtcRenderModeAuto
    }

    public enum AliRtcVideoTrack {
        AliRtcVideoTrackCamera
    }

    public enum AliRtcAudioTrack {
    }

    public enum AliRtcNetworkQuality {
    }

    public enum AliRtcSubscribeState {
    }

    public enum AliRtcUserOfflineReason {
    }

    /** Where a video track is drawn, and how. */
    public static class AliRtcVideoCanvas {
        public SophonSurfaceView view;
        public AliRtcRenderMode renderMode;
    }

    /** Figures of a call, handed over when the channel is left. */
    public static class AliRtcStats {
        /** Seconds spent in the channel. */
        public long callDuration;
    }

    private static AliRtcEngine instance;
    private static int h5CompatibleMode;
    private static AliRtcLogLevel logLevel;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AliRtcEngineEventListener eventListener;
    private AliRtcEngineNotify engineNotify;
    private String channelId;
    private long joinTime;
    private boolean audioOnly;
    private boolean speakerOn;
    private boolean audioPublished = true;
    private boolean videoPublished = true;
    private boolean previewing;
    private boolean frontCamera = true;
    private AliRtcVideoCanvas localCanvas;
    private final Set<Integer> playingEffects = new HashSet<>();

    private AliRtcEngine() {
    }

    /** The one engine of the process; a new one after destroy(). */
    public static synchronized AliRtcEngine getInstance(Context context) {
        if (instance == null) {
            instance = new AliRtcEngine();
        }
        return instance;
    }

    public static void setH5CompatibleMode(int mode) {
        h5CompatibleMode = mode;
    }

    public static void setLogLevel(AliRtcLogLevel level) {
        logLevel = level;
    }

    public void setRtcEngineEventListener(AliRtcEngineEventListener listener) {
        eventListener = listener;
    }

    public void setRtcEngineNotify(AliRtcEngineNotify notify) {
        engineNotify = notify;
    }

    public void setAudioOnlyMode(boolean audioOnly) {
        this.audioOnly = audioOnly;
    }

    public void enableSpeakerphone(boolean enable) {
        speakerOn = enable;
    }

    public boolean isSpeakerOn() {
        return speakerOn;
    }

    public void publishLocalAudioStream(boolean publish) {
        audioPublished = publish;
    }

    public boolean isLocalAudioStreamPublished() {
        return audioPublished;
    }

    public void publishLocalVideoStream(boolean publish) {
        videoPublished = publish;
    }

    public void setLocalViewConfig(AliRtcVideoCanvas canvas, AliRtcVideoTrack track) {
        localCanvas = canvas;
    }

    /** Only users in the channel have a view; as none can be, nothing is set. */
    public void setRemoteViewConfig(AliRtcVideoCanvas canvas, String uid, AliRtcVideoTrack track) {
    }

    public void startPreview() {
        previewing = true;
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Marks the effect soundId as playing; no sound is made here. */
    public void playAudioEffect(int soundId, String filePath, int cycles, boolean publish) {
        playingEffects.add(soundId);
    }

    public void stopAudioEffect(int soundId) {
        playingEffects.remove(soundId);
    }

    /**
     * Joins the channel named in the auth info and reports the result to the listener: 0, or
     * ERR_JOIN_BAD_AUTH when channel, user or token is missing.
     */
    public void joinChannel(AliRtcAuthInfo authInfo, String userName) {
        final long start = SystemClock.elapsedRealtime();
        final String channel = authInfo.getChannelId();
        final String userId = authInfo.getUserId();
        final int result = TextUtils.isEmpty(channel) || TextUtils.isEmpty(userId)
                || TextUtils.isEmpty(authInfo.getToken()) ? ERR_JOIN_BAD_AUTH : 0;
        if (result == 0) {
            channelId = channel;
            joinTime = start;
        }
        mainHandler.post(() -> {
            if (eventListener != null) {
                eventListener.onJoinChannelResult(result, channel, userId, (int) (SystemClock.elapsedRealtime() - start));
            }
        });
    }

    /** Leaves the current channel, if any, and reports it with the call's figures. */
    public void leaveChannel() {
        if (channelId == null) {
            return;
        }
        final AliRtcStats stats = new AliRtcStats();
        stats.callDuration = (SystemClock.elapsedRealtime() - joinTime) / 1000;
        channelId = null;
        mainHandler.post(() -> {
            if (eventListener != null) {
                eventListener.onLeaveChannelResult(0, stats);
            }
        });
    }

    /** Remote user uid of the current channel; none can join here, so always null. */
    public AliRtcRemoteUserInfo getUserInfo(String uid) {
        return null;
    }

    /** Leaves any channel, drops the listeners and frees the engine. */
    public void destroy() {
        leaveChannel();
        playingEffects.clear();
        previewing = false;
        eventListener = null;
        engineNotify = null;
        synchronized (AliRtcEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
