/*
 * Runs the consultation chat and call screens end to end under Robolectric. Each test seeds
 * consultation orders for a freshly logged-in user, starts the app from the launcher through its
 * privacy and guide pages, and waits until the backend reports the user online. DoctorClient
 * objects then play the doctor over a second websocket connection: send pushes a typed message
 * with a service id to the user, and fromPatient returns what the app sent, so a test can check
 * both the screen and the message sent. Clients and the app are kept in fields so that hangUp
 * closes them after every test, whatever the outcome.
 */
package com.dalbero.medicine_family;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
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
import com.dalbero.medicine_family.views.BaseWebView;
import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Store;

/** The consultation chat and calls, from the app's start, with a second websocket client as the doctor. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest {

    /**
     * Each client made through doctor() is added here so that hangUp can close it.
     */
    private final List<DoctorClient> doctors = new ArrayList<>();
    /**
     * Set by home; it stays null in a test that never starts the app.
     */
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
        // Each order is a consultation priced 40 with the doctor, and its description is the
        // complaint the chat shows later. The order id is stored as a string, while the user and
        // doctor ids are numbers.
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
        // Starts as the launcher would, so the privacy and guide pages may come first.
        app = new AppDriver().launch();
        // The privacy page and the guide show until agreed to and seen (once per process here).
        if (app.top() instanceof PrivacyAgreementActivity) {
            app.tap("agree_btn").waitMs(300);
        }
        if (app.top() instanceof LeadPageActivity) {
            app.tap("btn_guide_start");
        }
        // The backend counts the user as online once the app's chat connection is open; until
        // fails the test if that never happens.
        return until(app, () -> TestBackend.get().online(userId));
    }

    private static AppDriver until(AppDriver app, BooleanSupplier done) {
        // Polls at most 100 times with 50 ms waits, about 5 s, and then asserts the condition, so
        // a timeout fails right here.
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
        // contentEquals compares with any CharSequence, styled text included. isShown also
        // requires every ancestor to be visible, so the search descends into hidden groups but
        // never matches inside them.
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
        // A toast with a custom view has no plain text, so its TextView is read instead.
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
        // Eleven messages sent before the app opens wait as history for the chat to load.
        for (int i = 1; i <= 11; i++) {
            doctor.send(userId, "text", "第" + i + "条", 0);
        }
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        assertTrue(app.top() instanceof TreatmentChatActivity);
        // The state label shows the consultation as in progress.
        assertEquals("接诊中", text(app, "chat_state"));
        assertTrue(shows(app, "第11条"));
        // The first page holds the newest messages, so the oldest is missing until the older page
        // is pulled in.
        assertFalse(shows(app, "第1条"));
        // Scrolled up to the oldest row shown, then pulled down for the older page.
        RecyclerView rows = (RecyclerView) app.view("recyclerView");
        // The last adapter position holds the oldest message loaded, which is where the pull for
        // older ones starts.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        app.waitMs(100).pull("refreshLayout").waitMs(500);
        // The older page adds rows, so the test scrolls to the new last position to bring the
        // first message into view.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        assertTrue(shows(app.waitMs(100), "第1条"));

        app.type("chatInputEt", "医生您好").tap("chat_send_btn");
        // The typed text reaches the doctor as the msg_body of the message.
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
        // The end-of-trade message, with its reason, is waiting before the app starts, so the chat
        // opens already ended.
        doctor.send(userId, "trade_end", "医生临时停诊", 0);
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        assertEquals("已结束", text(app, "chat_state"));
        // An ended chat swaps the input bar for the after-treatment panel.
        assertTrue(app.view("after_treatment_rl").isShown());
        assertFalse(app.view("chat_input_ll").isShown());
        // The refund is the order price of 40, shown with two decimals.
        until(app, () -> shows(app, "退款金额：40.00元"));
        assertEquals("剩余3次", text(app, "surplus_count"));

        app.tap("after_treatment_btn").type("after_treatment_et", "吃药后睡得好些了").tap("dialog_ok");
        assertEquals("吃药后睡得好些了", doctor.fromPatient().getJSONObject("message").getString("msg_body"));
        // Each after-treatment message uses up one of the remaining sends: 3 becomes 2.
        assertEquals("剩余2次", text(app, "surplus_count"));
    }

    @Test
    public void otherDoctorsMessagesAreNotifiedEachOpeningItsOwnChat() throws Exception {
        // Consultations with doctors 1 and 2, played by doctor users 501 and 502.
        long userId = consulting("13700001201", 1, 2);
        AppDriver app = home(userId);
        DoctorClient zhangMing = doctor(501);
        DoctorClient liHua = doctor(502);
        zhangMing.send(userId, "text", "按时吃药", 0);
        liHua.send(userId, "text", "下周复查", 0);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The app is on its main page, not in a chat, so each doctor's message becomes its own
        // notification.
        until(app, () -> shadowOf(manager).size() == 2);
        // Android shows a notification only on a channel that exists.
        assertNotNull(manager.getNotificationChannel("CHANNEL_PATIENT"));
        // Notification ids follow the doctor: id 1 for doctor 501's message, id 2 for doctor
        // 502's.
        Notification zhang = shadowOf(manager).getNotification(1);
        assertEquals("CHANNEL_PATIENT", zhang.getChannelId());

        zhang.contentIntent.send();
        app.waitMs(500);
        assertTrue(app.top() instanceof TreatmentChatActivity);
        assertEquals("张明", text(app, "title_text"));
        assertTrue(shows(app, "按时吃药"));
        // Opening a chat cancels only that doctor's notification.
        assertNull(shadowOf(manager).getNotification(1));
        assertNotNull(shadowOf(manager).getNotification(2));

        // 李华's notification reaches the open chat (singleTop), which becomes 李华's in full.
        Activity chat = app.top();
        shadowOf(manager).getNotification(2).contentIntent.send();
        app.waitMs(500);
        // The same activity instance takes the new intent, so no second chat is stacked.
        assertSame(chat, app.top());
        assertEquals("李华", text(app, "title_text"));
        assertTrue(shows(app, "下周复查"));
        liHua.send(userId, "text", "记得早睡", 0);
        zhangMing.send(userId, "text", "明天再聊", 0);
        // A message from the open chat's doctor shows in the chat, while the other doctor's
        // message is notified again under id 1.
        until(app, () -> shows(app, "记得早睡") && shadowOf(manager).getNotification(1) != null);
        assertFalse(shows(app, "明天再聊"));
    }

    @Test
    public void answeredSurveyShowsItsPatientAndComplaint() throws Exception {
        long userId = consulting("13700001701", 1);
        Store store = TestBackend.get().store;
        synchronized (store) {
            // A patient archive is linked to the user's single order, and the survey view reads
            // the patient from it.
            long archiveId = store.nextId();
            store.table("archives").add(new JSONObject().fluentPut("archive_id", archiveId).fluentPut("user_id", userId)
                    .fluentPut("name", "陈静").fluentPut("sex", 0).fluentPut("birthday", 631123200L));
            store.find("orders", o -> o.getLongValue("user_id") == userId).put("archive_id", archiveId);
        }
        // A survey message with service id 1 is waiting before the app starts.
        doctor(501).send(userId, "survey", "survey", 1);
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        // The survey page, answered, hands its survey to the app's bridge and closes.
        app.tap("his_survey_ll").waitMs(300);
        ((BaseWebView) app.view("webView")).surveySubmit("{\"survey_id\":1}");
        // Only the name and sex prefix is checked; sex 0 is expected to read as the female form.
        // The rest of the line is not asserted.
        until(app.waitMs(300), () -> text(app, "my_info").startsWith("患者：陈静，女，"));
        // The complaint is the order's description from consulting.
        assertEquals("主诉：失眠两周", text(app, "my_disease_des"));
    }

    @Test
    public void doctorsVoiceCallRingsIsAnsweredAndEndsWhenHeHangsUp() throws Exception {
        long userId = consulting("13700001301", 1);
        AppDriver app = home(userId);
        DoctorClient doctor = doctor(501);
        // An audio message with service id 1 rings an incoming call screen.
        doctor.send(userId, "audio", "0", 1);
        until(app, () -> app.top() instanceof RtcAudioChatActivity);
        assertEquals("张明", text(app, "user_name"));
        app.tap("ok_btn");
        // The toast confirms the call joined its channel after it was answered.
        until(app, () -> "加入频道成功".equals(toast()));
        // Minimised (overlay allowed), the call shows as a floating window.
        ShadowSettings.setCanDrawOverlays(true);
        // The window manager shadow lists every view added to it; the floating window is the last
        // one added.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.tap("rtc_scale_btn").top().getWindowManager())).getViews();
        View floating = windows.get(windows.size() - 1);
        assertTrue(shows(floating, "等待接听"));

        // The same audio message with service id 2 signals that the doctor hung up.
        doctor.send(userId, "audio", "0", 2);
        until(app, () -> ShadowToast.showedToast("对方已挂断，聊天结束"));
        // 1600 ms lets the delayed close of the call screen run.
        app.advance(Duration.ofMillis(1600));
        assertFalse(app.top() instanceof RtcAudioChatActivity);
        // Closing the call also removes the floating window.
        assertFalse(floating.isAttachedToWindow());
    }

    @Test
    public void rejectedVideoCallTellsTheDoctorAndAnEngineErrorsOkClosesTheCall() throws Exception {
        long userId = consulting("13700001401", 1);
        AppDriver app = home(userId);
        DoctorClient doctor = doctor(501);
        doctor.send(userId, "video", "0", 1);
        until(app, () -> app.top() instanceof RtcVideoChatActivity);
        // Rejecting closes the screen after a delay, which the 1600 ms advance covers.
        app.tap("cancel_btn").advance(Duration.ofMillis(1600));
        JSONObject rejected = doctor.fromPatient();
        assertEquals("video", rejected.getJSONObject("message").getString("msg_type"));
        // The rejection goes back to the doctor as a video message with service_id 3.
        assertEquals(3, rejected.getIntValue("service_id"));
        assertFalse(app.top() instanceof RtcVideoChatActivity);

        doctor.send(userId, "video", "0", 1);
        until(app, () -> app.top() instanceof RtcVideoChatActivity);
        // Reads the private listener field by name to deliver an engine error; renaming that field
        // breaks this test.
        Field listener = RtcVideoChatActivity.class.getDeclaredField("mEventListener");
        listener.setAccessible(true);
        ((AliRtcEngineEventListener) listener.get(app.top())).onOccurError(16908812, "session removed");
        // The short wait lets the error dialog show before its positive button is clicked.
        app.waitMs(100);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.advance(Duration.ofMillis(1600));
        assertFalse(app.top() instanceof RtcVideoChatActivity);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pictureAndVoiceClipAreSentAndShownAgainFromTheBackendsCopies() throws Exception {
        long userId = consulting("13700001601", 1);
        DoctorClient doctor = doctor(501);
        doctor.send(userId, "text", "请发一张患处的照片", 0);
        // Granting these permissions up front keeps permission prompts from blocking the album and
        // the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_AUDIO);
        AppDriver app = home(userId).tapText("消息");
        until(app, () -> shows(app, "张明")).tapText("张明").waitMs(500);
        app.tap("chat_more_btn").tap("chat_send_img_btn").tap("btnChooseFromAlbum").pick(80, 60);
        JSONObject image = doctor.fromPatient().getJSONObject("message");
        assertEquals("img", image.getString("msg_type"));
        // The upload lands under the user's chat image folder with the user id in the file name.
        assertTrue(image.getString("msg_body").startsWith(TestBackend.url() + "/files/user/chat/img/user_chat_" + userId + "_"));

        // Any bytes serve as the clip here; the round trip below checks that they come back
        // unchanged.
        byte[] sound = "录下的声音".getBytes(StandardCharsets.UTF_8);
        // The voice button is held for 1200 ms and the clip is sent with these bytes.
        File clip = app.tap("chat_voice_btn").record("send_voice", 1200, sound);
        JSONObject voice = doctor.fromPatient().getJSONObject("message");
        assertEquals(TestBackend.url() + "/files/user/chat/voice/" + clip.getName(), voice.getString("msg_body"));
        // The 1200 ms hold has to report a length of at least 2.
        assertTrue(voice.getIntValue("msg_len") >= 2);
        // The backend serves the uploaded clip at the address sent to the doctor, byte for byte.
        try (InputStream served = new URL(voice.getString("msg_body")).openStream()) {
            assertArrayEquals(sound, served.readAllBytes());
        }

        // Reopened, the picture comes from the backend's copy and the clip plays from its address.
        List<DataSource> played = new ArrayList<>();
        // Every media source the app plays is recorded so the test can check where playback came
        // from.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo();
        });
        // Leaving and reopening the chat reloads its history from the backend.
        app.back().tapText("张明");
        SimpleDraweeView picture = (SimpleDraweeView) until(app, () -> shows(app, "请发一张患处的照片")).view("my_msg_img");
        until(app, () -> picture.getHierarchy().hasImage());
        app.tap("my_msg_voice");
        // The first played source is the clip's backend address, not the local file.
        assertEquals(DataSource.toDataSource(voice.getString("msg_body")), played.get(0));
    }
}
