/*
 * Runs an incoming audio call from a doctor. It rings, lets the patient accept or refuse, and once
 * connected shows a running timer with mute, speaker and hang-up controls. Accepting goes through
 * joinChannel, getRtcToken and the engine's joinChannel, and the engine's remote-online notice
 * switches the screen to its in-call state. A floating window, shown when the screen is minimised
 * or stopped, follows the same chronometer base. Exits go through the overridden finish(), which
 * releases audio at once and closes the screen 1.5 s later.
 */
package com.dalbero.medicine_family.activity;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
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
import com.dalbero.medicine_family.views.ChatAudioFloatWindow;

import java.io.File;
import java.io.InputStream;

public class RtcAudioChatActivity extends BaseActivity {
    /**
     * Filled from the launch intent in getBundleExtras. doctor_user_id names the peer in the
     * channel and in the refusal message, and doctor_id is also the notification id cancelled in
     * onResume.
     */
    private int doctor_id;
    private long doctor_user_id;
    private String doctor_name, doctor_avatar;

    @BindView(R.id.user_avatar)
    SimpleDraweeView userAvatar;
    @BindView(R.id.user_name)
    TextView userName;
    @BindView(R.id.chat_time)
    Chronometer chatTime;
    @BindView(R.id.state_des)
    TextView stateDes;
    @BindView(R.id.mute_audio)
    TextView muteAudio;
    @BindView(R.id.hang_up)
    TextView hangUp;
    @BindView(R.id.hand_free)
    TextView handFree;
    @BindView(R.id.ok_cancel_ll)
    LinearLayout okCancelLl;

    /**
     * Set only after the service binding completes, so it can still be null when a refusal is
     * sent; the message is then skipped but the screen still closes.
     */
    private JWebSocketClientService jWebSClientService;

    /**
     * Created once in initView and released and nulled in onDestroy; the token response and online
     * notices check it because they can arrive after that.
     */
    private AliRtcEngine mAliRtcEngine;

    /**
     * NEW_TASK allows starting this screen from a context that is not an Activity; the extra keys
     * must match those read in getBundleExtras.
     */
    public static void startActivity(Context context, int doctor_id, long doctor_user_id, String doctor_name, String doctor_avatar) {
        Intent intent = new Intent(context, RtcAudioChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent.putExtra("doctor_id", doctor_id).putExtra("doctor_user_id", doctor_user_id)
                .putExtra("doctor_name", doctor_name).putExtra("doctor_avatar", doctor_avatar));
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarView(R.id.status_bar)
                .statusBarDarkFont(false, 0.2f).init();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Missing extras read as 0 or null; for example a missing doctor_user_id gives a channel
        // named "0_" followed by the user's own id.
        doctor_user_id = extras.getLong("doctor_user_id");
        doctor_id = extras.getInt("doctor_id");
        doctor_name = extras.getString("doctor_name");
        doctor_avatar = extras.getString("doctor_avatar");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rtc_audio_chat;
    }

    @Override
    public void initView() {
        // Kept on for the whole call and cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        bindService();//绑定服务
        userAvatar.setImageURI(doctor_avatar);
        userName.setText(doctor_name);

        AliRtcEngine.setH5CompatibleMode(0);
        //创建引擎实例
        if (mAliRtcEngine == null) {
            mAliRtcEngine = AliRtcEngine.getInstance(getApplicationContext());
            //设置事件回调
            mAliRtcEngine.setRtcEngineEventListener(mEventListener);
            mAliRtcEngine.setRtcEngineNotify(mEngineNotify);
            // Audio-only with the loudspeaker off, so the call starts on the earpiece until
            // hand_free toggles it.
            mAliRtcEngine.setAudioOnlyMode(true);
            mAliRtcEngine.enableSpeakerphone(false);
            startAudioEffect();
        }
    }

    @OnClick({R.id.rtc_scale_btn, R.id.cancel_btn, R.id.ok_btn, R.id.hang_up, R.id.mute_audio, R.id.hand_free})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rtc_scale_btn:
                // If overlay permission is missing, showDialogPermission shows its prompt and
                // nothing else happens; otherwise the task moves to the back without animation and
                // the floating window takes over.
                if (showDialogPermission()) {
                    moveTaskToBack(false);
                    overridePendingTransition(0,0);
                    if (null == chatAudioFloatWindow) {
                        chatAudioFloatWindow = new ChatAudioFloatWindow(mContext);
                        // A visible chronometer means the call is connected, so the window gets
                        // the same base and shows the same elapsed time; otherwise it shows the
                        // waiting text.
                        if (chatTime.getVisibility() == View.VISIBLE) {
                            chatAudioFloatWindow.setChatTime(chatTime.getBase());//设置计时基准时间戳，单位毫秒
                        } else chatAudioFloatWindow.setAudioState("等待接听");
                    }
                    chatAudioFloatWindow.show();
                }
                break;
            case R.id.cancel_btn:
                // Without a network connection this tap does nothing: no message is sent and the
                // screen stays open.
                if (Utils.isConnectNetWork(mContext)) {
                    showToast("已拒绝，聊天结束");
                    // The refusal goes over the web socket as an audio message with body "0" for
                    // service 3, with send_tag set to the current time in milliseconds.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", "patient_send");
                    jsonObject.put("to_user_id", doctor_user_id);
                    jsonObject.put("msg_type", "audio");
                    jsonObject.put("service_id", 3);
                    jsonObject.put("msg_body", "0");
                    jsonObject.put("doctor_id", doctor_id);
                    jsonObject.put("send_tag", System.currentTimeMillis());
                    jsonObject.put("dont_push", 1);
                    //主动挂断隐藏推送
                    if (jWebSClientService != null) {
                        jWebSClientService.sendMsg(null, jsonObject.toJSONString());
                    }
                    finish();
                }
                break;
            case R.id.ok_btn:
                // Accepting only starts the token request; the screen changes to the in-call state
                // later, when the remote user is reported online.
                joinChannel();
                break;
            case R.id.hang_up:
                showToast("已挂断，聊天结束");
                finish();
                break;
            case R.id.mute_audio:
                if (mAliRtcEngine != null) {
                    // The selected state is read before toggling, so it ends up true exactly when
                    // publishing is being switched off, that is, while muted.
                    muteAudio.setSelected(mAliRtcEngine.isLocalAudioStreamPublished());
                    mAliRtcEngine.publishLocalAudioStream(!mAliRtcEngine.isLocalAudioStreamPublished());
                }
                break;
            case R.id.hand_free:
                if (mAliRtcEngine != null) {
                    // Selected takes the new speaker state, so it is true while the loudspeaker is
                    // on.
                    handFree.setSelected(!mAliRtcEngine.isSpeakerOn());
                    mAliRtcEngine.enableSpeakerphone(!mAliRtcEngine.isSpeakerOn());
                }
                break;
        }
    }

    /**
     * Back is swallowed, so the back key neither closes nor hides the call; it ends through the
     * on-screen controls or the remote side.
     */
    @Override
    public void onBackPressed() {
    }

    private ServiceConnection conn = new ServiceConnection() {
        /** 获取服务对象时的操作 */
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("TreatmentChatActivity", "服务与活动成功绑定");
            JWebSocketClientService.JWebSocketClientBinder binder =
                    (JWebSocketClientService.JWebSocketClientBinder) service;
            // Stores the service so the refuse branch can send its message through it.
            jWebSClientService = binder.getService();
        }
        /** 与服务断开时的操作 */
        public void onServiceDisconnected(ComponentName name) {
            Log.e("TreatmentChatActivity", "服务与活动成功断开");
        }
    };

    //绑定服务
    private void bindService() {
        Intent bindIntent = new Intent(mContext, JWebSocketClientService.class);
        // The matching unbindService call is in onDestroy.
        this.bindService(bindIntent, conn, BIND_AUTO_CREATE);
    }

    private void startAudioEffect() {
        //播放音频特效
        String path = FileUtil.getExternalCacheDirPath(mContext, "mp3");
        // The raw ringing sound is copied once into the external cache folder because the effect
        // is played from a file path; later calls reuse the copy.
        File file = new File(path, "call_incoming_bg_music.mp3");
        if (!file.exists()) {
            InputStream inputStream;
            try {
                inputStream = getResources().openRawResource(R.raw.call_incoming_bg_music);
                file = FileUtil.writeFile(inputStream, path + File.separator + "call_incoming_bg_music.mp3");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Effect id 1 is the same id that addRemoteUser and finish pass to stopAudioEffect, which
        // is how the ringing stops on connect or exit.
        mAliRtcEngine.playAudioEffect(1, file.getAbsolutePath(), -1, false);
    }

    private AliRtcEngineEventListener mEventListener = new AliRtcEngineEventListener() {

        @Override
        public void onNetworkQualityChanged(String uid, AliRtcEngine.AliRtcNetworkQuality upQuality, AliRtcEngine.AliRtcNetworkQuality downQuality) {
        }

        @Override
        public void onOccurError(int error, String message) {
            processOccurError(error);
        }

        @Override
        public void onJoinChannelResult(int result, String channel, String userId, int elapsed) {
            // Hops to the UI thread before showing the toast.
            runOnUiThread(() -> {
                if (result == 0) {
                    // 加入音视频频道成功
                    showToast("加入频道成功");
                } else {
                    // 加入音视频频道失败
                    showToast("加入频道失败 错误码: " + result);
                }
            });
        }

        @Override
        public void onLeaveChannelResult(int result, AliRtcEngine.AliRtcStats stats) {
            runOnUiThread(() -> {
                if (result == 0) {
                    showToast("离开频道成功");
                } else {
                    showToast("离开频道失败 错误码: " + result);
                }
            });
        }
    };

    private AliRtcEngineNotify mEngineNotify = new AliRtcEngineNotify() {
        @Override
        public void onRemoteUserOnLineNotify(String uid, int elapsed) {
            // Any remote user coming online connects the call and any going offline ends it, so
            // the channel is treated as one-to-one.
            addRemoteUser(uid);
        }

        @Override
        public void onRemoteUserOffLineNotify(String uid, AliRtcEngine.AliRtcUserOfflineReason reason) {
            removeRemoteUser(uid);
        }
    };

    private void joinChannel() {
        String user_id = Utils.getUserId() + "";
        // The channel name is the doctor's user id, an underscore, then this user's id; for
        // example doctor_user_id 42 and user id 7 give "42_7".
        String channel_id = doctor_user_id + "_" + user_id;
        getRtcToken(channel_id);
    }

    private void getRtcToken(String channel_id) {
        //获取token
        MarkLoader.getInstance().getRtcToken(new ProgressSubscriber<RtcTokenBean>(mContext, false) {
            @Override
            public void onSuccess(RtcTokenBean rtcTokenBean) {
                // The response may arrive after onDestroy has released the engine, in which case
                // it is dropped.
                if (mAliRtcEngine == null) {
                    return;
                }
                AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
                authInfo.setAppId(rtcTokenBean.getApp_id());
                authInfo.setNonce(rtcTokenBean.getNonce());
                authInfo.setGslb(new String[]{"https://rgslb.rtc.aliyuncs.com"});
                authInfo.setTimestamp(rtcTokenBean.getTimestamp());
                authInfo.setToken(rtcTokenBean.getToken());
                authInfo.setChannelId(channel_id);
                // Same id string as the second half of the channel name built in joinChannel.
                authInfo.setUserId(Utils.getUserId() + "");
                mAliRtcEngine.joinChannel(authInfo, Utils.getUserName(mContext));
            }
        }, Utils.getUserId(), channel_id);
    }

    private void addRemoteUser(String uid) {
        runOnUiThread(() -> {
            if (mAliRtcEngine == null) {
                return;
            }
            // Ignores an online notice for a user the engine holds no info for.
            if (mAliRtcEngine.getUserInfo(uid) == null) {
                return;
            }
            mAliRtcEngine.stopAudioEffect(1);
            showToast("已接通" + uid);
            stateDes.setVisibility(View.GONE);
            //显示计时器和通话按钮
            chatTime.setVisibility(View.VISIBLE);
            muteAudio.setVisibility(View.VISIBLE);
            hangUp.setVisibility(View.VISIBLE);
            okCancelLl.setVisibility(View.GONE);
            handFree.setVisibility(View.VISIBLE);
            timer();//计时器
        });
    }

    private void timer() {
        // 启动计时器，从 0 开始计时
        chatTime.setBase(SystemClock.elapsedRealtime());
        chatTime.start();
        //悬浮窗的计时器也启动
        if (null != chatAudioFloatWindow) {
            chatAudioFloatWindow.setChatTime(chatTime.getBase());//设置计时基准时间戳，单位毫秒
        }
    }

    private void removeRemoteUser(String uid) {
        runOnUiThread(() -> {
            // Runs whichever user leaves; the floating window is switched to its ended look first
            // and stays visible through finish's delay.
            Toast.makeText(getApplicationContext(), "对方已挂断，聊天结束", Toast.LENGTH_SHORT).show();
            if (null != chatAudioFloatWindow) {
                chatAudioFloatWindow.setAudioStateImg(R.drawable.iocn_audio_hang_up);//改变按钮背景图
                chatAudioFloatWindow.setAudioState("通话结束");
            }
            finish();
        });
    }

    private void processOccurError(final int error) {
        // Only these two error codes end the call; every other engine error is ignored.
        if ((error == 16908812) || (error == 33620229)) {
            noSessionExit(error);
        }
    }

    private void noSessionExit(int error) {
        runOnUiThread(() -> {
            // The screen closes only after the user confirms this dialog.
            AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("ErrorCode : " + error)
                    .setMessage("发生错误，请退出房间")
                    .setPositiveButton("确定", (dialog1, which) -> {
                        dialog1.dismiss();
                        finish();
                    }).create();
            dialog.show();
        });
    }

    @Override
    public void finish() {
        //释放资源
        if (mAliRtcEngine != null) {
            mAliRtcEngine.leaveChannel();
            mAliRtcEngine.stopAudioEffect(1);
            mAliRtcEngine.publishLocalAudioStream(false);
        }
        chatTime.stop();
        chatTime.postDelayed(() -> {
            super.finish();
            if (null != chatAudioFloatWindow) {
                chatAudioFloatWindow.dismiss();//移除悬浮窗
            }
            // Zero animations, so the screen disappears without a transition.
            overridePendingTransition(0, 0);
        }, 1500);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only dismissed, not cleared, so the next minimise or onStop shows the same window again.
        if (null != chatAudioFloatWindow) {
            chatAudioFloatWindow.dismiss();//移除悬浮窗
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and cleared only in onDestroy, so it stays true while the call is
        // minimised.
        Constants.isRtc = true;
        //取消该医生对应的通知
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification posted with id doctor_id, if any.
        if (manager != null) manager.cancel(doctor_id);
    }

    // activity退到后台
    @Override
    protected void onStop() {
        super.onStop();
        // Any stop other than finishing, such as the home key, brings up the floating window with
        // the same setup as the minimise button.
        if (!isFinishing()) {
            if (null == chatAudioFloatWindow) {
                chatAudioFloatWindow = new ChatAudioFloatWindow(mContext);
                if (chatTime.getVisibility() == View.VISIBLE) {
                    chatAudioFloatWindow.setChatTime(chatTime.getBase());//设置计时基准时间戳，单位毫秒
                } else chatAudioFloatWindow.setAudioState("等待接听");
            }
            chatAudioFloatWindow.show();
        }
    }

    /**
     * Created lazily by the minimise button or onStop, hidden in onRestart, and dismissed and
     * nulled in onDestroy.
     */
    private ChatAudioFloatWindow chatAudioFloatWindow;

    @Override
    protected void onDestroy() {
        if (mAliRtcEngine != null) {
            // Runs after finish() has already left the channel; nulling the field makes late token
            // responses and online notices return early.
            mAliRtcEngine.destroy();
            mAliRtcEngine = null;
        }
        if (null != chatAudioFloatWindow) {
            chatAudioFloatWindow.dismiss();//移除悬浮窗
            chatAudioFloatWindow = null;
        }
        Constants.isRtc = false;
        unbindService(conn);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onDestroy();
    }

    private boolean showDialogPermission() {
        // Before Android 6.0 there is no runtime overlay permission to check, so the method
        // returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(mContext)) {
                new TipsDialog(this).setTitle("浮窗权限请求")
                        .setContentText("请开启悬浮窗权限，以正常使用音视频通话最小化功能，点去开启，找到" +
                                getString(R.string.app_name) + "，然后允许")
                        .setContentTextColor(0xff999999)
                        .setOkText("去开启").setSureClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the overlay settings for this package; the result is not examined,
                        // so after granting, the user must press minimise again.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 0);
                    }
                }).show();
                return false;
            }
        }
        return true;
    }
}
