/*
 * Runs an incoming one-to-one video call with a doctor, from ringing through talking to hang-up.
 * initView binds the websocket service, creates the RTC engine, attaches the local camera surface,
 * loops a ringtone and starts the preview. Tapping accept fetches a token and joins a channel
 * whose id both sides derive from their user ids. Engine callbacks then stop the ringtone and
 * start the timer when the doctor comes online, and swap the two surfaces when the doctor's camera
 * track arrives. The doctor going offline closes the screen. Minimizing, or leaving the screen
 * without finishing, moves the surface in the main frame into a floating window, and onRestart
 * puts it back; currentVideo, isLocalView and chatVideoFloatWindow carry that state between the
 * steps.
 */
package com.dalbero.medicine_family.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.alivc.rtc.AliRtcEngineNotify;
import com.alivc.rtc.AliRtcRemoteUserInfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.RtcTokenBean;
import com.dalbero.medicine_family.dialog.TipsDialog;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.im.JWebSocketClientService;
import com.dalbero.medicine_family.utils.FileUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.ChatVideoFloatWindow;

import java.io.File;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * 实时视频通信
 */

public class RtcVideoChatActivity extends BaseActivity {


    @BindView(R.id.change_camera)
    TextView changeCamera;

    @BindView(R.id.hang_up)
    TextView hangUp;


    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.user_info_ll)
    LinearLayout userInfoLl;
    @BindView(R.id.ok_cancel_ll)
    LinearLayout okCancelLl;
    @BindView(R.id.chat_time)
    Chronometer chatTime;
    @BindView(R.id.sf_local_view)
    SophonSurfaceView mLocalView;
    @BindView(R.id.sf_remote_view)
    SophonSurfaceView sfRemoteView;
    /**
     * Frame that holds whichever surface is shown in the main position; its first child is what
     * gets moved into the floating window.
     */
    @BindView(R.id.sf_local_view_fl)
    FrameLayout sfLocalViewFl;
    /**
     * Second frame holding the other surface; tapping it swaps the two surfaces once the doctor is
     * in the channel.
     */
    @BindView(R.id.sf_remote_view_fl)
    FrameLayout sfRemoteViewFl;
    /**
     * Cover over the video area, faded to transparent 200 ms after the preview starts.
     */
    @BindView(R.id.shadow)
    View shadow;
    @BindView(R.id.hand_free)
    TextView handFree;

    /**
     * Used to build the channel id, to find the doctor in the engine by uid and as the recipient
     * of the reject message.
     */
    private long doctor_user_id;
    private String doctor_name;
    private String doctor_avatar;
    /**
     * Also the notification id that onResume cancels, and it is sent in the reject message.
     */
    private int doctor_id;//医生id

    private AliRtcEngine mAliRtcEngine;

    /**
     * Surface that was moved into the floating window, remembered so onRestart can put it back
     * into sfLocalViewFl.
     */
    private SophonSurfaceView currentVideo;

    /***
     * 开启聊天页面
     * @param context
     */
    public static void startActivity(Context context, int doctor_id,long doctor_user_id, String doctor_name,String doctor_avatar) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as a service.
        Intent intent = new Intent(context, RtcVideoChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent.putExtra("doctor_id",doctor_id)
                .putExtra("doctor_user_id",doctor_user_id)
                .putExtra("doctor_name",doctor_name)
                .putExtra("doctor_avatar",doctor_avatar));
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_bar).statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // getLong and getInt fall back to 0 when an extra is missing, which would yield channel
        // ids like "0_7".
        doctor_user_id=extras.getLong("doctor_user_id");
        doctor_id=extras.getInt("doctor_id");
        doctor_name=extras.getString("doctor_name");
        doctor_avatar=extras.getString("doctor_avatar");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rtc_video_chat;
    }

    @Override
    public void initView() {
        // Keeps the display awake during the call; onDestroy clears the flag.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The service reference arrives only later, in conn's callback, so the reject path checks
        // it for null before sending.
        bindService();


        userAvatar.setImageURI(doctor_avatar);
        userName.setText(doctor_name);


        //关闭H5兼容模式
        AliRtcEngine.setH5CompatibleMode(0);

        // The order inside matters: listeners are set before the preview starts, and
        // startAudioEffect uses mAliRtcEngine without a null check, so it must follow getInstance.
        if (mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(this.getApplicationContext());
            AliRtcEngine.setLogLevel(AliRtcEngine.AliRtcLogLevel.AliRtcLogLevelNone);
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            //初始化本地视图
            initLocalView();
            startAudioEffect();
            //开启预览
            startPreview();
        }
    }


    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        bindService(bindIntent, conn, Context.BIND_AUTO_CREATE);
    }


    private void initLocalView() {
        // The local surface starts below other surfaces; createCanvasIfNull and the swap click
        // raise whichever surface sits in the small frame.
        mLocalView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        mLocalView.setZOrderOnTop(false);
        mLocalView.setZOrderMediaOverlay(false);
        AliRtcEngine.AliRtcVideoCanvas video = new AliRtcEngine.AliRtcVideoCanvas();
        video.view = mLocalView;
        video.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
        if (mAliRtcEngine != null) {
            mAliRtcEngine.setLocalViewConfig(video, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
        }
    }

    /**
     * 开始预览
     */
    private void startPreview() {
        if (mAliRtcEngine == null) {
            return;
        }
        try {
            mAliRtcEngine.startPreview();
            // Showing the view after 200 ms and then fading the shadow over 800 ms with an
            // accelerating curve reveals the camera image gradually.
            mLocalView.postDelayed(() ->
            {
                mLocalView.setVisibility(View.VISIBLE);
                shadow.animate().alpha(0).setDuration(800).setInterpolator(new AccelerateInterpolator());
            }, 200);
        } catch (Exception e) {
            // A failed preview is only logged; the delayed reveal is then never posted.
            e.printStackTrace();
        }
    }

    /**
     * 开启播放音效
     */
    private void startAudioEffect() {
        // The raw ringtone is copied into the external cache once, and later calls reuse the
        // existing file.
        String path = FileUtil.getExternalCacheDirPath(mContext, "mp3");
        File file = new File(path, "call_incoming_bg_music.mp3");
        if (!file.exists()) {
            try {
                file = FileUtil.writeFile(getResources().openRawResource(R.raw.call_incoming_bg_music), path + File.separator + "call_incoming_bg_music.mp3");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Effect id 1 ties this sound to the stopAudioEffect(1) calls in addRemoteUser and finish.
        mAliRtcEngine.playAudioEffect(1, file.getAbsolutePath(), -1, false);
    }


    private void joinChannel() {
        // Both ends must derive the same string; for example doctor user 42 and local user 7 give
        // channel "42_7".
        String channel_id = doctor_user_id + "_" + Utils.getUserId();
        getRtcToken(channel_id);
    }


    /**
     * 获取rtc token并加入频道
     */
    private void getRtcToken(String channel_id) {
        // The token is requested for the local user id and the channel, and the join happens only
        // in the success callback.
        MarkLoader.getInstance().getRtcToken(new ProgressSubscriber<RtcTokenBean>(mContext, false) {
            @Override
            public void onSuccess(RtcTokenBean bean) {
                // The screen may already be destroyed, and the engine nulled, by the time the
                // response arrives.
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
                authInfo.setAppId(bean.getApp_id());
                authInfo.setNonce(bean.getNonce());
                authInfo.setGslb(new String[]{"https://rgslb.rtc.aliyuncs.com"});
                authInfo.setTimestamp(bean.getTimestamp());
                authInfo.setToken(bean.getToken());
                authInfo.setChannelId(channel_id);
                // The local user joins under its numeric id as a string; the doctor likewise
                // appears under "" + doctor_user_id, which the swap click looks up.
                authInfo.setUserId(Utils.getUserId() + "");
                mAliRtcEngine.joinChannel(authInfo, Utils.getUserName(RtcVideoChatActivity.this.mContext));
            }
        }, Utils.getUserId(), channel_id);
    }

    /**
     * 远端用户的视频可用时显示远端画面
     */
    private void updateRemoteDisplay(final String uid,
                                     AliRtcEngine.AliRtcAudioTrack audioTrack,
                                     AliRtcEngine.AliRtcVideoTrack videoTrack) {
        // Engine callbacks are not assumed to run on the main thread, so all view work is posted
        // to it.
        runOnUiThread(() -> {
            if (mAliRtcEngine == null) {
                return;
            }
            final AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(uid);
            if (remoteUserInfo == null) {
                Log.e(TAG_LOG, "updateRemoteDisplay remoteUserInfo = null, uid = " + uid);
                return;
            }
            AliRtcEngine.AliRtcVideoCanvas aliRtcVideoCanvas = remoteUserInfo.getCameraCanvas();
            // Only the camera track triggers setup; notifications for audio only or other video
            // tracks change nothing.
            if (videoTrack == AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera) {
                // On the first camera notification the canvas has no view, so a new canvas is
                // built and the surfaces are swapped.
                aliRtcVideoCanvas = createCanvasIfNull(aliRtcVideoCanvas);
                mAliRtcEngine.setRemoteViewConfig(aliRtcVideoCanvas, uid, AliRtcEngine.AliRtcVideoTrack.AliRtcVideoTrackCamera);
            }
        });
    }

    /**
     * 没有可用画布时创建远端画布，远端画面放到大窗，本地画面放到小窗
     */
    private AliRtcEngine.AliRtcVideoCanvas createCanvasIfNull(final AliRtcEngine.AliRtcVideoCanvas videoCanvas) {

        // Worked case: before this, mLocalView is in sfLocalViewFl and sfRemoteView in
        // sfRemoteViewFl; afterwards sfRemoteView is at index 0 of sfLocalViewFl and mLocalView is
        // in sfRemoteViewFl, drawn on top. A canvas that already has a view is returned as is,
        // with no layout change.
        if (videoCanvas == null || videoCanvas.view == null) {
            AliRtcEngine.AliRtcVideoCanvas video = new AliRtcEngine.AliRtcVideoCanvas();
            video.view = sfRemoteView;
            video.renderMode = AliRtcEngine.AliRtcRenderMode.AliRtcRenderModeAuto;
            sfRemoteView.setZOrderOnTop(false);
            sfRemoteView.setZOrderMediaOverlay(false);
            // Both surfaces are detached from their parents first because addView rejects a child
            // that still has a parent.
            if (mLocalView.getParent() != null && sfRemoteView.getParent() != null) {
                FrameLayout parent = (FrameLayout) mLocalView.getParent();
                FrameLayout remoteParent = (FrameLayout) sfRemoteView.getParent();
                parent.removeView(mLocalView);
                remoteParent.removeView(sfRemoteView);
                parent.addView(sfRemoteView, 0);
                currentVideo = sfRemoteView;
            }

            // Empties the small frame before the local surface is placed into it.
            sfRemoteViewFl.removeAllViews();
            // Media-overlay z-order lets the small local surface draw above the remote surface
            // under it.
            mLocalView.setZOrderOnTop(true);
            mLocalView.setZOrderMediaOverlay(true);
            sfRemoteViewFl.addView(mLocalView);

            // Records that the local surface is now in the small frame, so the next tap swaps it
            // back.
            isLocalView = false;

            return video;
        }
        return videoCanvas;
    }

    /**
     * True while mLocalView is in sfLocalViewFl; the swap click reads it to choose a direction.
     */
    private boolean isLocalView = true;

    /**
     * 远端用户入会回调：停止铃声并切换到通话界面
     */
    private void addRemoteUser(final String uid) {
        // Runs when any remote user comes online and the engine knows that uid; it switches from
        // the ringing layout to the in-call layout.
        runOnUiThread(() -> {
            if (mAliRtcEngine == null) {
                return;
            }
            AliRtcRemoteUserInfo remoteUserInfo = mAliRtcEngine.getUserInfo(uid);
            if (remoteUserInfo == null) {
                return;
            }
            // Stops the looping ringtone started in startAudioEffect.
            mAliRtcEngine.stopAudioEffect(1);
            showToast("已接通");
            userInfoLl.setVisibility(View.GONE);
            sfRemoteViewFl.setVisibility(View.VISIBLE);

            chatTime.setVisibility(View.VISIBLE);
            changeCamera.setVisibility(View.VISIBLE);
            hangUp.setVisibility(View.VISIBLE);
            okCancelLl.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the button's space so the row layout does not
            // shift.
            handFree.setVisibility(View.INVISIBLE);

            timer();
        });
    }

    private ChatVideoFloatWindow chatVideoFloatWindow;
    private void timer() {
        // The base is the current elapsed time, so the chronometer starts at 00:00; the floating
        // window gets the same base so both show the same duration.
        chatTime.setBase(SystemClock.elapsedRealtime());
        chatTime.start();


        if (chatVideoFloatWindow != null){
            chatVideoFloatWindow.setChatTime(chatTime.getBase());
        }
    }

    /**
     * 用户离开回调
     */
    private void removeRemoteUser(final String uid) {
        // Any remote user leaving ends the call, since uid is not compared with the doctor's.
        runOnUiThread(() -> {

            Toast.makeText(mContext, "对方已挂断，聊天结束",Toast.LENGTH_SHORT).show();
            if (chatVideoFloatWindow!=null){
                // The label is set before finish, which dismisses the window only after its 1500
                // ms delay, so the label shows during that delay.
                chatVideoFloatWindow.setVideoState("通话结束");
            }
            finish();
        });
    }

    /**
     * 错误回调，特定错误时提示退出房间
     */
    private void processOccurError(int error) {
        // Only these two codes open the exit dialog; any other error is ignored.
        if (error == 16908812 || error == 33620229) {
            noSessionExit(error);
        }
    }


    /**
     * 出错后提示用户
     */
    private void noSessionExit(final int error) {
        runOnUiThread(() -> {
            // The dialog's only button closes the screen.
            AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                    .setTitle("ErrorCode : " + error)
                    .setMessage("发生错误，请退出房间")
                    .setPositiveButton("确定", (dialog1, which) -> {
                        dialog1.dismiss();
                        finish();
                    });
            dialog.create().show();
        });
    }


    /**
     * Left empty, so the back key never leaves the call. The screen closes only through hang-up,
     * reject, the remote user going offline or the error dialog's OK.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Tears down the media first, then delays the real finish by 1500 ms so toasts and the
     * floating-window label stay visible. Hang-up, reject, the remote user leaving and the error
     * dialog all come through here.
     */
    @Override
    public void finish() {
        if (mAliRtcEngine != null) {
            //离开频道
            mAliRtcEngine.leaveChannel();
            mAliRtcEngine.stopAudioEffect(1);
            mAliRtcEngine.publishLocalVideoStream(false);
            mAliRtcEngine.publishLocalAudioStream(false);
        }
        chatTime.stop();
        // Inside the delay, super.finish runs first, then the floating window is dismissed and the
        // close animation is suppressed.
        sfLocalViewFl.postDelayed(() -> {
            super.finish();

            if (chatVideoFloatWindow != null) {
                chatVideoFloatWindow.dismiss();
            }

            overridePendingTransition(0, 0);
        }, 1500);
    }


    /**
     * Runs when the screen returns from the background; the floating window is dismissed first,
     * and the surface it showed is put back into the main frame only if that frame is empty.
     */
    @Override
    protected void onRestart() {
        super.onRestart();

        if (chatVideoFloatWindow != null) {
            chatVideoFloatWindow.dismiss();
        }

        //将画面放回页面
        if (sfLocalViewFl.getChildCount() <= 0) {
            if (currentVideo != null) {
                // The surface may still be attached to the floating window's layout, and addView
                // rejects a view that already has a parent.
                if (currentVideo.getParent() != null) {
                    FrameLayout parent = (FrameLayout) currentVideo.getParent();
                    parent.removeView(currentVideo);
                }
                sfLocalViewFl.addView(currentVideo);
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set while the screen is in front; onDestroy resets it to false.
        Constants.isRtc = true;

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // Removes the notification that was posted with the doctor id as its id.
            nm.cancel(doctor_id);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();

        // Leaving without finishing, for example pressing Home, minimizes the call just as the
        // scale button does.
        if (!isFinishing()){

            // The floating window is created once and reused; an active call shows the timer,
            // otherwise the window shows the waiting label.
            if (chatVideoFloatWindow == null){
                //创建悬浮窗
                chatVideoFloatWindow = new ChatVideoFloatWindow(mContext);

                if (chatTime.getVisibility() == View.VISIBLE){
                    chatVideoFloatWindow.setChatTime(chatTime.getBase());
                }else {
                    chatVideoFloatWindow.setVideoState("等待接听");
                }

            }

            //将当前画面移入悬浮窗
            if (sfLocalViewFl.getChildAt(0) instanceof SophonSurfaceView) {

                currentVideo = (SophonSurfaceView) sfLocalViewFl.getChildAt(0);
                sfLocalViewFl.removeView(currentVideo);
                chatVideoFloatWindow.show(currentVideo);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the engine and clears the field so late callbacks and the token response see
        // null and return.
        if (mAliRtcEngine != null) {
            mAliRtcEngine.destroy();
            mAliRtcEngine = null;
        }

        if (chatVideoFloatWindow != null) {
            chatVideoFloatWindow.dismiss();
            chatVideoFloatWindow = null;
        }

        Constants.isRtc = false;
        // Pairs with the bindService call made in initView.
        unbindService(conn);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }



    private JWebSocketClientService jWebSClientService;
    /**
     * Keeps the bound websocket service so the reject path can send its message through it.
     */
    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("TreatmentChatActivity", "服务与活动成功绑定");
            JWebSocketClientService.JWebSocketClientBinder binder = (JWebSocketClientService.JWebSocketClientBinder) service;
            jWebSClientService = binder.getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("TreatmentChatActivity", "服务与活动成功断开");
        }
    };


    /**
     * Click dispatcher for all call controls; each case maps to one button in the layout.
     */
    @OnClick({R.id.rtc_scale_btn, R.id.sf_remote_view_fl, R.id.change_camera, R.id.hang_up, R.id.ok_btn, R.id.cancel_btn, R.id.hand_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel_btn:// 拒绝
                // Without a network connection the tap does nothing and the call keeps ringing.
                if (Utils.isConnectNetWork(mContext)) {
                    showToast("已拒绝，聊天结束");
                    // Builds the reject message sent to the doctor over the websocket, with the
                    // current time as send_tag.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "patient_send");
                    jsonObject.put("to_user_id", doctor_user_id);
                    jsonObject.put("msg_type", "video");
                    jsonObject.put("service_id", 3);
                    jsonObject.put("msg_body", "0");
                    jsonObject.put("doctor_id", doctor_id);
                    jsonObject.put("send_tag", System.currentTimeMillis());
                    jsonObject.put("dont_push", 1);

                    if (jWebSClientService != null) {
                        jWebSClientService.sendMsg(null,jsonObject.toJSONString());
                    }
                    finish();
                }
                break;
            case R.id.ok_btn:// 同意
                // Accepting only starts the token fetch; the layout changes later, when the doctor
                // comes online.
                joinChannel();
                break;
            case R.id.rtc_scale_btn:// 缩放
                // Minimizes only when overlay drawing is allowed; otherwise the permission prompt
                // shows and the user must tap again after granting.
                if (showDialogPermission()){
                    // With false, moveTaskToBack acts only when this activity is the root of its
                    // task. The onStop that follows then finds the main frame empty and moves
                    // nothing more.
                    moveTaskToBack(false);
                    overridePendingTransition(0, 0);


                    if (chatVideoFloatWindow == null) {
                        //创建悬浮窗
                        chatVideoFloatWindow = new ChatVideoFloatWindow(mContext);
                        if (chatTime.getVisibility() == View.VISIBLE){
                            chatVideoFloatWindow.setChatTime(chatTime.getBase());
                        }else {
                            chatVideoFloatWindow.setVideoState("等待接听");
                        }
                    }
                    //将当前画面移入悬浮窗
                    if (sfLocalViewFl.getChildAt(0) instanceof SophonSurfaceView) {

                        currentVideo = (SophonSurfaceView) sfLocalViewFl.getChildAt(0);
                        sfLocalViewFl.removeView(currentVideo);
                        chatVideoFloatWindow.show(currentVideo);
                    }
                }
                break;
            case R.id.hang_up:// 挂断，关闭
                showToast("已挂断，聊天结束");
                finish();


                break;

            case R.id.change_camera:// 切换前后置摄像头
                // Relies on initView having created the engine; there is no null check here.
                mAliRtcEngine.switchCamera();
                break;
            case R.id.sf_remote_view_fl:// 切换远端和本地
                // Swapping is allowed only after the doctor's uid is known to the engine, which
                // means the doctor is in the channel.
                if (mAliRtcEngine == null || mAliRtcEngine.getUserInfo("" + doctor_user_id) == null) {
                    return;
                }
                // Each branch empties both frames, puts one surface in the main frame at normal
                // z-order and raises the other in the small frame, then flips isLocalView.
                if (isLocalView) {
                    sfLocalViewFl.removeAllViews();
                    sfRemoteViewFl.removeAllViews();
                    sfRemoteView.setZOrderOnTop(false);
                    sfRemoteView.setZOrderMediaOverlay(false);
                    sfLocalViewFl.addView(sfRemoteView);
                    mLocalView.setZOrderOnTop(true);
                    mLocalView.setZOrderMediaOverlay(true);
                    sfRemoteViewFl.addView(mLocalView);
                    isLocalView = false;
                } else {
                    sfLocalViewFl.removeAllViews();
                    sfRemoteViewFl.removeAllViews();
                    mLocalView.setZOrderOnTop(false);
                    mLocalView.setZOrderMediaOverlay(false);
                    sfLocalViewFl.addView(mLocalView);
                    sfRemoteView.setZOrderOnTop(true);
                    sfRemoteView.setZOrderMediaOverlay(true);
                    sfRemoteViewFl.addView(sfRemoteView);
                    isLocalView = true;
                }

                break;
        }
    }


    /**
     * 6.0以上的系统需要悬浮窗权限，未授权时提示用户去开启
     */
    private boolean showDialogPermission() {
        boolean hasPermission = true;
        // Overlay permission is a runtime setting from API 23 on; below that the method always
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mContext)) {
            hasPermission = false;
            new TipsDialog(RtcVideoChatActivity.this)
                    .setTitle("浮窗权限请求")
                    .setContentText("请开启悬浮窗权限，以正常使用音视频通话最小化功能，点去开启，找到" + getString(R.string.app_name) + "，然后允许")
                    .setContentTextColor(0xff999999)
                    .setOkText("去开启")
                    .setSureClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // Opens the system overlay settings for this package; the method still
                            // returns false.
                            startActivityForResult(intent, 0);
                        }
                    })
                    .show();
        }
        return hasPermission;
    }


    /**
     * Shows toasts with the join and leave results, and sends errors to processOccurError; the
     * other two callbacks add no behaviour.
     */
    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {
        @Override
        public void onJoinChannelResult(int result, String channel, String userName, int elapsed) {
            runOnUiThread(() ->
            {
                if (result == 0) {
                    showToast("加入频道成功");
                } else {
                    showToast("加入频道失败 错误码: " + result);
                }
            });
        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            runOnUiThread(() ->
            {
                if (result == 0) {
                    showToast("离开频道成功");
                } else {
                    showToast("离开频道失败 错误码: " + result);
                }
            });
        }

        @Override
        public void onOccurError(int error, String message) {
            processOccurError(error);
        }

        @Override
        public void onNetworkQualityChanged(final String uid, final AliRtcEngine.AliRtcNetworkQuality upQuality,
                                            final AliRtcEngine.AliRtcNetworkQuality downQuality) {
        }

        @Override
        public void onVideoSubscribeStateChanged(String uid, AliRtcEngine.AliRtcSubscribeState oldState, AliRtcEngine.AliRtcSubscribeState newState, int elapseSinceLastState, String channel) {
            super.onVideoSubscribeStateChanged(uid, oldState, newState, elapseSinceLastState, channel);
        }
    };


    /**
     * Maps remote-user online, offline and track-available events to addRemoteUser,
     * removeRemoteUser and updateRemoteDisplay.
     */
    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            addRemoteUser(uid);
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            removeRemoteUser(uid);
        }

        @Override
        public void onRemoteTrackAvailableNotify(String uid, AliRtcEngine.AliRtcAudioTrack audioTrack, AliRtcEngine.AliRtcVideoTrack videoTrack) {
            updateRemoteDisplay(uid, audioTrack, videoTrack);
        }
    };
}
