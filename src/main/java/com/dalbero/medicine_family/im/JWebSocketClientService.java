/*
 * Android Service that holds the user's chat WebSocket and routes what arrives on it.
 * initSocketClient builds the endpoint URI from constants and the user id, subclasses
 * JWebSocketClient to parse each frame as CommonBean<ChatBean>, and connects on a background
 * thread. A Handler heartbeat every 10 s either reopens a closed client or rebuilds a null one.
 * Incoming calls open the RTC audio or video screen or get a busy reply, hang-ups close those
 * screens, messages from the doctor set by setDoctorId go to the registered listener, and
 * qualifying doctor messages become notifications. Bound components reach the instance through
 * JWebSocketClientBinder, then call setOnMessgaeListener and setDoctorId and send with sendMsg.
 */
package com.dalbero.medicine_family.im;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.MainActivity;
import com.dalbero.medicine_family.activity.RtcAudioChatActivity;
import com.dalbero.medicine_family.activity.RtcVideoChatActivity;
import com.dalbero.medicine_family.activity.TreatmentChatActivity;
import com.dalbero.medicine_family.bean.ChatBaseBean;
import com.dalbero.medicine_family.bean.ChatBean;
import com.dalbero.medicine_family.bean.CommonBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.Utils;

import java.net.URI;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ServerHandshake;

public class JWebSocketClientService extends Service {

    /**
     * Notification ID shared by every startForeground call here and in GrayInnerService.
     */
    private static final int GRAY_SERVICE_ID = 1001;
    /**
     * Heartbeat period in milliseconds: 10 * 1000 = 10000, so the connection is checked every 10
     * s.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;

    /**
     * Null before initSocketClient runs and after closeConnect; the heartbeat treats null as the
     * cue to build a fresh client.
     */
    public JWebSocketClient client;
    private JWebSocketClientBinder mBinder = new JWebSocketClientBinder();
    /**
     * Single listener slot: a new setOnMessgaeListener call replaces the previous one, and every
     * callback site null-checks it.
     */
    private onMessgaeListener onMessgaeListener;
    PowerManager.WakeLock wakeLock;
    /**
     * Doctor whose chat is currently shown; the default -1 matches no doctor, so no message
     * reaches the listener until setDoctorId is called.
     */
    private int doctor_id = -1;
    /**
     * Counter shown in the notification text; it grows by one per notification and is reset only
     * by setDoctorId.
     */
    private long unread_count = 0;

    public void setOnMessgaeListener(onMessgaeListener onMessgaeListener) {
        this.onMessgaeListener = onMessgaeListener;
    }

    /**
     * Switching doctor also zeroes the unread counter, so the next notification reads [1条].
     */
    public void setDoctorId(int doctor_id) {
        unread_count = 0;
        this.doctor_id = doctor_id;
    }

    /**
     * Local binder: a bound component casts the IBinder to this type and calls getService to get
     * the running instance directly.
     */
    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The null check makes repeat calls a no-op: the lock is created and acquired once and
        // then kept in the field.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Rebinding after a drop reconnects at once instead of waiting for the next heartbeat; a
        // null client is left for the heartbeat to rebuild.
        if (client != null && client.isClosed()) {
            reconnectWs();
        }
        Log.e("JWebSocketClientService", "bind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Created here, not in onStartCommand: the service is only ever bound, and
            // sendNotification posts to this "CHANNEL_PATIENT" ID, so it must exist before any
            // chat notification is shown.
            NotificationChannel mNotificationChannel = new NotificationChannel("CHANNEL_PATIENT","CHANNEL_PATIENT",NotificationManager.IMPORTANCE_HIGH);
            mNotificationChannel.enableLights(true);
            mNotificationChannel.setLightColor(Color.RED);
            mNotificationChannel.setShowBadge(true);
            //  锁屏显示的可见性
            mNotificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mNotificationManager.createNotificationChannel(mNotificationChannel); // 创建通道
        }
        //初始化websocket
        initSocketClient();

        // The first check runs 10 s after creation; heartBeatRunnable reposts itself on every run,
        // so this one post starts the whole loop.
        mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);//开启心跳检测

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Foreground start depends on API level: up to 18 a blank notification is used, 19 to 25
        // also start GrayInnerService under the same ID, and 26 and above need a channel-backed
        // notification.
        if (Build.VERSION.SDK_INT <= 18) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT > 18 && Build.VERSION.SDK_INT <= 25) {
            // GrayInnerService posts a foreground notification under the same GRAY_SERVICE_ID,
            // removes it and stops itself, while this service stays in the foreground under that
            // ID.
            startService(new Intent(this, GrayInnerService.class));
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else {
            // The "CHANNEL_PATIENT" channel was created in onCreate.
            Intent intentMain = new Intent(this, MainActivity.class);
            intentMain.setAction(Intent.ACTION_MAIN);
            intentMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            //PendingIntent构建
            PendingIntent pdIntent = null;
            // Android 12 (S) and later require an explicit mutability flag on every PendingIntent,
            // hence FLAG_IMMUTABLE there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pdIntent = PendingIntent.getActivity(this, 0, intentMain, PendingIntent.FLAG_IMMUTABLE);
            } else {
                pdIntent = PendingIntent.getActivity(this, 0, intentMain, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            Notification.Builder builder = null;
            Notification notification = null;
            // This branch only runs above API 25, so the check always holds and notification is
            // never null when it reaches startForeground.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder = new Notification.Builder(this,"CHANNEL_PATIENT")
                        .setTicker("医患沟通服务")
                        .setSmallIcon(R.drawable.ic_launcher)
                        .setContentTitle("医患沟通服务")
                        .setContentIntent(pdIntent)
                        .setContentText("医患沟通服务已开启，可在APP中正常收发聊天消息");
                notification = builder.build();
                // Marks the notification as belonging to a running foreground service.
                notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
            }
            startForeground(GRAY_SERVICE_ID, notification);
        }
        // START_STICKY asks the system to recreate the service after it is killed; onCreate then
        // rebuilds the socket and restarts the heartbeat.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.e("JWebSocketClientService", "closeConnect");
        // Closes the socket and stops the heartbeat before the service is torn down.
        closeConnect();
        super.onDestroy();
    }

    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground under the shared ID, leaves it with the notification removed,
            // then stops, so this helper only lives for one start command.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }

    private void initSocketClient() {
        // The query carries the current user id plus fixed platform_type=1 and not_push=1 values;
        // URI.create throws IllegalArgumentException if the assembled string is not a valid URI.
        URI uri = URI.create(Constants.wsSystemUrl + "/api/" + Constants.InterfaceVersion + "/open?user_id=" + Utils.getUserId() + "&platform_type=1&not_push=1");

        System.out.println("JWebSocketClientService:"+uri.toString());
        // Anonymous subclass replaces the logging onMessage and extends onOpen and onError;
        // onClose keeps the base logging only, so recovery after a close is left to the heartbeat
        // and onBind.
        client = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("JWebSocketClientService", "收到的消息：" + message);
                // Each frame is expected to be a JSON envelope carrying a status code and a
                // ChatBean payload.
                CommonBean<ChatBean> s = JSON.parseObject(message, new TypeReference<CommonBean<ChatBean>>() {
                });
                // A non-success status, or a payload without a message, is reported to the
                // listener only through onError.
                if (Constants.SUCCESS.equals(s.getStatus_code())) {
                    ChatBean chatData = s.getData();
                    if (chatData.getMessage() != null) {
                        // Records whether an incoming call was declined as busy; it stays false
                        // for non-call messages and, when true, suppresses the notification below.
                        boolean rtcBusy = false;
                        // service_id 1 on a video message is an incoming call: the video screen
                        // opens unless rtcIsUse finds a call already active, in which case it has
                        // already sent the busy reply.
                        if ("video".equals(chatData.getMessage().getMsg_type()) && 1 == chatData.getService_id()) {
                            if (!(rtcBusy = rtcIsUse(chatData))){//rtc没有使用
                                RtcVideoChatActivity.startActivity(getApplicationContext(),
                                        chatData.getDoctor().getDoctor_id(),
                                        chatData.getDoctor().getUser_id(),
                                        chatData.getDoctor().getNickname(),
                                        chatData.getDoctor().getAvatar()
                                );
                            }
                        }

                        // service_id 2 or 7 on a video message ends the call: a hang-up toast
                        // appears if any activity is open, the doctor's notification (its ID is
                        // the doctor id) is cancelled and the video screen is finished.
                        if ("video".equals(chatData.getMessage().getMsg_type()) && (2 == chatData.getService_id() || 7 ==  chatData.getService_id())) {
                            if (AppManager.getInstance().getActivitySize()>0){
                                // onMessage runs on the socket's reading thread, so the toast is
                                // moved to the UI thread of the current top activity.
                                AppManager.getInstance().currentActivity().runOnUiThread(() -> Toast.makeText(getApplicationContext(), "对方已挂断，聊天结束", Toast.LENGTH_SHORT).show());
                            }
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.cancel(chatData.getDoctor().getDoctor_id());
                            }
                            AppManager.getInstance().finishActivity(RtcVideoChatActivity.class);
                        }


                        // Same incoming-call handling as for video, opening the audio call screen
                        // instead.
                        if ("audio".equals(chatData.getMessage().getMsg_type()) && 1 == chatData.getService_id()) {

                            if (!(rtcBusy = rtcIsUse(chatData))){//rtc没有使用
                                RtcAudioChatActivity.startActivity(
                                        getApplicationContext(),
                                        chatData.getDoctor().getDoctor_id(),
                                        chatData.getDoctor().getUser_id(),
                                        chatData.getDoctor().getNickname(),
                                        chatData.getDoctor().getAvatar()
                                );
                            }
                        }

                        // Audio counterpart of the hang-up handling above, finishing the audio
                        // call screen.
                        if ("audio".equals(chatData.getMessage().getMsg_type()) && (2 == chatData.getService_id() || 7 ==  chatData.getService_id())) {
                            if (AppManager.getInstance().getActivitySize()>0) {
                                AppManager.getInstance().currentActivity().runOnUiThread(() -> Toast.makeText(getApplicationContext(), "对方已挂断，聊天结束", Toast.LENGTH_SHORT).show());
                            }
                            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                            if (notificationManager != null) {
                                notificationManager.cancel(chatData.getDoctor().getDoctor_id());
                            }
                            AppManager.getInstance().finishActivity(RtcAudioChatActivity.class);
                        }

                        // Only messages from the doctor set by setDoctorId reach the listener,
                        // call messages included; with the default -1 none do.
                        if (onMessgaeListener != null && chatData.getDoctor().getDoctor_id() == doctor_id) {
                            onMessgaeListener.onReceiveMessage(chatData);
                        }

                        // A notification is shown for a doctor_send that is either a non-call
                        // message from a doctor other than doctor_id, or a service_id 1
                        // audio/video call from any doctor that was not declined as busy. For
                        // example, text from doctor 5 while doctor_id is 5 gives no notification.
                        if ("doctor_send".equals(chatData.getAction()) && !rtcBusy &&
                                ((chatData.getDoctor().getDoctor_id() != doctor_id &&
                                        !"audio".equals(chatData.getMessage().getMsg_type()) &&
                                        !"video".equals(chatData.getMessage().getMsg_type())) ||
                                        ("audio".equals(chatData.getMessage().getMsg_type()) && 1 == chatData.getService_id())||
                                        ("video".equals(chatData.getMessage().getMsg_type()) &&  1 == chatData.getService_id()))) {
                            checkLockAndShowNotification(chatData);
                        }
                    } else {
                        if (onMessgaeListener != null) {
                            onMessgaeListener.onError();
                        }
                    }
                } else {
                    if (onMessgaeListener != null) {
                        onMessgaeListener.onError();
                    }
                }

            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                Log.e("JWebSocketClientService", "websocket连接成功");
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                ex.printStackTrace();
                if (onMessgaeListener != null) {
                    onMessgaeListener.onError();
                }
            }
        };
        connect();
    }

    /**
     * Busy when Constants.isRtc is set or the phone is already in a call. A busy check also sends
     * the doctor a patient_send reply with service_id 6 that echoes the call's msg_type, and
     * cancels that doctor's notification.
     */
    private boolean rtcIsUse(ChatBean chatData) {
        boolean b = Constants.isRtc||Utils.phoneIsInUse(getApplicationContext());
        if (b){//其他页面正在使用rtc通话 通知医生端rtc通话不可使用 6

            JSONObject response = new JSONObject();
            response.put("action", "patient_send");
            response.put("to_user_id", chatData.getDoctor().getUser_id());
            response.put("msg_type", chatData.getMessage().getMsg_type());
            response.put("service_id", 6);//RTC通话不可使用 6
            response.put("msg_body", "0");
            response.put("doctor_id", chatData.getDoctor().getDoctor_id());
            // send_tag carries the current time in milliseconds.
            response.put("send_tag", System.currentTimeMillis());
            // Sent with a null bean, so if the socket is down onNetNotConnectedError receives null
            // plus this JSON.
            sendMsg(null, response.toJSONString());
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(chatData.getDoctor().getDoctor_id());
            }
            return true;
        }else{
            return false;
        }
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // connectBlocking waits for the handshake, so it runs on its own thread; initSocketClient
        // returns before the socket is open, and early sendMsg calls can hit the not-connected
        // path.
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMsg(ChatBaseBean bean, String msg) {
        // With a null client the message is dropped and no callback fires.
        if (null != client) {
            Log.e("JWebSocketClientService", "发送的消息：" + msg);
            try {
                client.send(msg);
            } catch (WebsocketNotConnectedException e) {
                e.printStackTrace();
                if (onMessgaeListener != null) {
                    onMessgaeListener.onNetNotConnectedError(bean,msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (onMessgaeListener != null) {
                    onMessgaeListener.onError();
                }
            }
        }
    }

    /**
     * 断开连接
     */
    private void closeConnect() {
        try {
            if (null != client) {
                client.close();
            }
            if (mHandler != null) {
                mHandler.removeCallbacks(heartBeatRunnable);
                // Nulling the handler ends the heartbeat for good on this instance; a new service
                // instance creates a new one from the field initializer.
                mHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even if close throws, so the client reference is always cleared.
            client = null;
        }
    }

    /**
     * The service is constructed on the main thread, so this Handler, and with it every heartbeat
     * run, uses the main looper.
     */
    private Handler mHandler = new Handler();
    //每隔10秒进行一次对长连接的心跳检测
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("JWebSocketClientService", "心跳包检测websocket连接状态");
            // A closed client is reopened in place; a null one is rebuilt from scratch by
            // initSocketClient.
            if (client != null) {
                if (client.isClosed()) {
                    reconnectWs();
                }
            } else {
                //如果client已为空，重新初始化连接
                initSocketClient();
            }
            //每隔一定的时间，对长连接进行一次心跳检测
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // reconnectBlocking also waits for the handshake, so it gets its own thread; failures are
        // only printed, and a client still closed is retried on the next heartbeat.
        new Thread() {
            @SuppressLint("NewApi")
            @Override
            public void run() {
                try {
                    Log.e("JWebSocketClientService", "开启重连");
                    client.reconnectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * When the keyguard is up and the screen is off, a wake lock with ACQUIRE_CAUSES_WAKEUP turns
     * the screen on and is released at once; in every case the notification is then posted.
     */
    private void checkLockAndShowNotification(ChatBean chatData) {
        //管理锁屏的一个服务
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        if (km.inKeyguardRestrictedInputMode()) {//锁屏
            //获取power电源管理器对象
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            boolean screenOn = pm.isScreenOn();
            if (!screenOn) {//如果灭屏，点亮屏幕
                @SuppressLint("InvalidWakeLockTag") PowerManager.WakeLock wl =
                        pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                //点亮屏幕
                wl.acquire();
                //释放
                wl.release();
            }
            sendNotification(chatData);
        } else {
            sendNotification(chatData);
        }

    }

    /**
     * The target follows the same rule as onMessage: service_id 1 audio or video opens that call
     * screen and everything else opens the treatment chat, and all three get the same four doctor
     * extras.
     */
    private void sendNotification(ChatBean chatData) {
        Intent mIntent = new Intent();

        if ("audio".equals(chatData.getMessage().getMsg_type()) && 1 == chatData.getService_id()) {
            mIntent.setClass(this, RtcAudioChatActivity.class).
                    putExtra("doctor_id", chatData.getDoctor().getDoctor_id()).
                    putExtra("doctor_user_id", chatData.getDoctor().getUser_id()).
                    putExtra("doctor_name", chatData.getDoctor().getNickname()).
                    putExtra("doctor_avatar", chatData.getDoctor().getAvatar());

        } else if ("video".equals(chatData.getMessage().getMsg_type()) && 1 == chatData.getService_id()) {
            mIntent.setClass(this, RtcVideoChatActivity.class).
                    putExtra("doctor_id", chatData.getDoctor().getDoctor_id()).
                    putExtra("doctor_user_id", chatData.getDoctor().getUser_id()).
                    putExtra("doctor_name", chatData.getDoctor().getNickname()).
                    putExtra("doctor_avatar", chatData.getDoctor().getAvatar());
        } else {
            mIntent.setClass(this, TreatmentChatActivity.class).
                    putExtra("doctor_id", chatData.getDoctor().getDoctor_id()).
                    putExtra("doctor_user_id", chatData.getDoctor().getUser_id()).
                    putExtra("doctor_name", chatData.getDoctor().getNickname()).
                    putExtra("doctor_avatar", chatData.getDoctor().getAvatar());
        }

        PendingIntent pIntent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // The doctor ID is the request code, so each doctor's notification keeps its own
            // PendingIntent; UPDATE_CURRENT only refreshes that doctor's extras.
            pIntent = PendingIntent.getActivity(this, chatData.getDoctor().getDoctor_id(), mIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pIntent = PendingIntent.getActivity(this, chatData.getDoctor().getDoctor_id(), mIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posts to the CHANNEL_PATIENT channel created in onCreate; on API 26 and later that
        // channel's importance applies, while PRIORITY_MAX and DEFAULT_ALL apply on older
        // versions.
        Notification notification = new NotificationCompat.Builder(this, "CHANNEL_PATIENT")
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(chatData.getDoctor().getNickname())
                .setContentText("[" + (++unread_count) + "条] " + chatData.getDoctor().getNickname() + "：" + chatData.getMessage().getContent())
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)//锁屏时显示完整内容
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setContentIntent(pIntent)
                .build();
        // The notification ID is the doctor id, so a newer message from the same doctor replaces
        // the older one, and the hang-up and busy paths can cancel it by that ID.
        notificationManager.notify(chatData.getDoctor().getDoctor_id(), notification);


    }

    /**
     * onReceiveMessage and most onError calls come from the socket's threads and
     * onNetNotConnectedError from the thread that called sendMsg, so none is guaranteed to run on
     * the main thread.
     */
    public interface onMessgaeListener {
        void onReceiveMessage(ChatBean chatData);

        void onError();

        void onNetNotConnectedError(ChatBaseBean bean, String message);
    }


}
