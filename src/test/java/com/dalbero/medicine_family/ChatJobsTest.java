package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.alivc.rtc.AliRtcEngineEventListener;
import com.dalbero.medicine_family.activity.LeadPageActivity;
import com.dalbero.medicine_family.activity.PrivacyAgreementActivity;
import com.dalbero.medicine_family.activity.RtcAudioChatActivity;
import com.dalbero.medicine_family.activity.RtcVideoChatActivity;
import com.dalbero.medicine_family.activity.TreatmentChatActivity;
import com.dalbero.medicine_family.utils.AudioManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;

/** The consultation chat and calls, from the app's start, with a second websocket client as the doctor. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    private final List<DoctorClient> doctors = new ArrayList<>();
    private AppDriver app;

    @BeforeClass
    public static void backend() {
        TestBackend.get();
    }

    @After
    public void hangUp() throws InterruptedException {
        for (DoctorClient doctor : doctors) {
            doctor.closeBlocking();
        }
        if (app != null) {
            app.end();
        }
    }

    private DoctorClient doctor(long doctorUserId) throws InterruptedException {
        DoctorClient doctor = new DoctorClient(doctorUserId);
        doctors.add(doctor);
        return doctor;
    }

    /** A logged-in user whose settled, described consultations with the doctors wait for them. */
    private static long consulting(String phone, int... doctorIds) {
        long userId = TestLogin.as(phone).getUser_id();
        Store store = TestBackend.get().store;
        synchronized (store) {
            for (int doctorId : doctorIds) {
                store.table("orders").add(new JSONObject().fluentPut("order_id", String.valueOf(store.nextId())).fluentPut("user_id", userId)
                        .fluentPut("order_type", "consultation").fluentPut("doctor_id", doctorId).fluentPut("price", 40)
                        .fluentPut("description", "失眠两周").fluentPut("orderState", 6));
            }
        }
        return userId;
    }

    /** The app started from the launcher by the logged-in user, on the main page once its chat service is online. */
    private AppDriver home(long userId) {
        app = new AppDriver().launch();
        // The privacy page and the guide show until agreed to and seen (once per process here).
        if (app.top() instanceof PrivacyAgreementActivity) {
            app.tap("agree_btn").waitMs(300);
        }
        if (app.top() instanceof LeadPageActivity) {
            app.tap("btn_guide_start");
        }
        return until(app, () -> TestBackend.get().online(userId));
    }

    private static AppDriver until(AppDriver app, BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            app.waitMs(50);
        }
        assertTrue(done.getAsBoolean());
        return app;
    }

    /** Whether the top screen shows the text. */
    private static boolean shows(AppDriver app, String text) {
        return shows(app.top().getWindow().getDecorView(), text);
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The text of the latest toast, plain or the app's own (a TextView). */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && toast.getView() instanceof TextView ? ((TextView) toast.getView()).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    @Test
    public void chatOpensFromTheMessageTabWithHistoryAndTalksBothWays() throws Exception {
        long userId = consulting("13700001101", 1);
        DoctorClient doctor = doctor(501);
        for (int i = 1; i <= 11; i++) {
            doctor.send(userId, "text", "第" + i + "条", 0);
        }
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        assertTrue(app.top() instanceof TreatmentChatActivity);
        assertEquals("接诊中", text(app, "chat_state"));
        assertTrue(shows(app, "第11条"));
        assertFalse(shows(app, "第1条"));
        // Scrolled up to the oldest row shown, then pulled down for the older page.
        RecyclerView rows = (RecyclerView) app.view("recyclerView");
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        app.waitMs(100).pull("refreshLayout").waitMs(500);
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(shows(app.waitMs(100), "第1条"));

        app.type("chatInputEt", "医生您好").tap("chat_send_btn");
        JSONObject sent = doctor.fromPatient();
        assertEquals("医生您好", sent.getJSONObject("message").getString("msg_body"));
        doctor.send(userId, "text", "请描述一下症状", 0);
        until(app, () -> shows(app, "请描述一下症状"));

        app.tap("chat_emoji_btn").advance(Duration.ofMillis(50));
        ((RecyclerView) app.view("emojiRecyclerView")).getChildAt(2).performClick();
        JSONObject emoji = doctor.fromPatient();
        assertEquals("emoji", emoji.getJSONObject("message").getString("msg_type"));
        assertEquals(2, emoji.getIntValue("service_id"));
    }

    @Test
    public void refundEndsTheConsultationThenReconsultingSpendsTheTextsLeft() throws Exception {
        long userId = consulting("13700001501", 1);
        DoctorClient doctor = doctor(501);
        doctor.send(userId, "trade_end", "医生临时停诊", 0);
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        assertEquals("已结束", text(app, "chat_state"));
        assertTrue(app.view("after_treatment_rl").isShown());
        assertFalse(app.view("chat_input_ll").isShown());
        until(app, () -> shows(app, "退款金额：40.00元"));
        assertEquals("剩余3次", text(app, "surplus_count"));

        app.tap("after_treatment_btn").type("after_treatment_et", "吃药后睡得好些了").tap("dialog_ok");
        assertEquals("吃药后睡得好些了", doctor.fromPatient().getJSONObject("message").getString("msg_body"));
        assertEquals("剩余2次", text(app, "surplus_count"));
    }

    @Test
    public void otherDoctorsMessagesAreNotifiedEachOpeningItsOwnChat() throws Exception {
        long userId = consulting("13700001201", 1, 2);
        AppDriver app = home(userId);
        doctor(501).send(userId, "text", "按时吃药", 0);
        doctor(502).send(userId, "text", "下周复查", 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        until(app, () -> shadowOf(manager).size() == 2);
        // Android shows a notification only on a channel that exists.
        assertNotNull(manager.getNotificationChannel("CHANNEL_PATIENT"));
        Notification zhang = shadowOf(manager).getNotification(1);
        assertEquals("CHANNEL_PATIENT", zhang.getChannelId());

        zhang.contentIntent.send();
        app.waitMs(500);
        assertTrue(app.top() instanceof TreatmentChatActivity);
        assertEquals("张明", text(app, "title_text"));
        assertTrue(shows(app, "按时吃药"));
        assertNull(shadowOf(manager).getNotification(1));
        assertNotNull(shadowOf(manager).getNotification(2));
    }

    @Test
    public void doctorsVoiceCallRingsIsAnsweredAndEndsWhenHeHangsUp() throws Exception {
        long userId = consulting("13700001301", 1);
        AppDriver app = home(userId);
        DoctorClient doctor = doctor(501);
        doctor.send(userId, "audio", "0", 1);
        until(app, () -> app.top() instanceof RtcAudioChatActivity);
        assertEquals("张明", text(app, "user_name"));
        app.tap("ok_btn");
        until(app, () -> "加入频道成功".equals(toast()));
        // Minimised (overlay allowed), the call shows as a floating window.
        ShadowSettings.setCanDrawOverlays(true);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.tap("rtc_scale_btn").top().getWindowManager())).getViews();
        View floating = windows.get(windows.size() - 1);
        assertTrue(shows(floating, "等待接听"));

        doctor.send(userId, "audio", "0", 2);
        until(app, () -> ShadowToast.showedToast("对方已挂断，聊天结束"));
        app.advance(Duration.ofMillis(1600));
        assertFalse(app.top() instanceof RtcAudioChatActivity);
        assertFalse(floating.isAttachedToWindow());
    }

    @Test
    public void rejectedVideoCallTellsTheDoctorAndAnEngineErrorsOkClosesTheCall() throws Exception {
        long userId = consulting("13700001401", 1);
        AppDriver app = home(userId);
        DoctorClient doctor = doctor(501);
        doctor.send(userId, "video", "0", 1);
        until(app, () -> app.top() instanceof RtcVideoChatActivity);
        app.tap("cancel_btn").advance(Duration.ofMillis(1600));
        JSONObject rejected = doctor.fromPatient();
        assertEquals("video", rejected.getJSONObject("message").getString("msg_type"));
        assertEquals(3, rejected.getIntValue("service_id"));
        assertFalse(app.top() instanceof RtcVideoChatActivity);

        doctor.send(userId, "video", "0", 1);
        until(app, () -> app.top() instanceof RtcVideoChatActivity);
        Field listener = RtcVideoChatActivity.class.getDeclaredField("mEventListener");
        listener.setAccessible(true);
        ((AliRtcEngineEventListener) listener.get(app.top())).onOccurError(16908812, "session removed");
        app.waitMs(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(Duration.ofMillis(1600));
        assertFalse(app.top() instanceof RtcVideoChatActivity);
    }

    @Test
    public void imageFromTheAlbumAndAVoiceClipAreUploadedThenSent() throws Exception {
        long userId = consulting("13700001601", 1);
        DoctorClient doctor = doctor(501);
        doctor.send(userId, "text", "请发一张患处的照片", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        app.tap("chat_more_btn").tap("chat_send_img_btn").tap("btnChooseFromAlbum");
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "rash.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app.top()).receiveResult(app.external.get(app.external.size() - 1), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        until(app, () -> uploaded("user/chat/img/user_chat_" + userId + "_")).waitMs(200);
        JSONObject image = doctor.fromPatient();
        assertEquals("img", image.getJSONObject("message").getString("msg_type"));
        String imagePath = image.getJSONObject("message").getString("msg_body");
        assertTrue(imagePath.startsWith("user/chat/img/user_chat_" + userId + "_"));
        assertTrue(uploaded(imagePath));

        // Held over a second (the button times it by the wall clock); Robolectric's recorder writes
        // nothing, so the clip's file is made empty where the recorder would have written it.
        View button = app.tap("chat_voice_btn").view("send_voice");
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0));
        Field recorder = button.getClass().getDeclaredField("mAudioManager");
        recorder.setAccessible(true);
        File clip = new File(((AudioManager) recorder.get(button)).getCurrentFilePath());
        assertTrue(clip.createNewFile());
        app.waitMs(1200);
        button.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        until(app, () -> uploaded("user/chat/voice/" + clip.getName())).waitMs(200);
        JSONObject voice = doctor.fromPatient();
        assertEquals("voice", voice.getJSONObject("message").getString("msg_type"));
        assertEquals("user/chat/voice/" + clip.getName(), voice.getJSONObject("message").getString("msg_body"));
        assertTrue(voice.getJSONObject("message").getIntValue("msg_len") >= 2);
    }

    /** Whether the backend holds an upload whose path starts so. */
    private static boolean uploaded(String path) {
        Store store = TestBackend.get().store;
        synchronized (store) {
            return store.find("uploads", u -> u.getString("path").startsWith(path)) != null;
        }
    }
}
