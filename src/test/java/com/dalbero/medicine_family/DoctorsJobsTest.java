/*
 * Drives the patient app under Robolectric from the launcher into the ask-a-doctor screens, then
 * checks both what the screens show and what ends up in the backend's Store. Each test logs in
 * under its own phone number through TestLogin and seeds the rows it needs, such as follows,
 * coupons, archives and orders, with the helpers at the bottom. It then walks the UI with
 * AppDriver taps, typing, clock advances and waits. Every helper that reads or writes a Store
 * table does so inside synchronized on the Store. The store field must be set by the @BeforeClass
 * hook before any of those helpers runs.
 */
package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.activity.DepartmentSelectedActivity;
import com.dalbero.medicine_family.activity.DiseaseDesActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.FocusedDoctorsActivity;
import com.dalbero.medicine_family.activity.IncomeDetailActivity;
import com.dalbero.medicine_family.activity.OnlineTreatmentListActivity;
import com.dalbero.medicine_family.activity.OrderDetailActivity;
import com.dalbero.medicine_family.activity.PayActivity;
import com.dalbero.medicine_family.activity.PayOrderActivity;
import com.dalbero.medicine_family.activity.SelectHealthArchiveActivity;
import com.dalbero.medicine_family.activity.SendGiftActivity;
import com.dalbero.medicine_family.activity.StudioDetailActivity;
import com.dalbero.medicine_family.activity.TreatmentChatActivity;
import com.dalbero.medicine_family.activity.TreatmentRecordActivity;
import com.dalbero.medicine_family.activity.VipActivity;

import backend.Store;



import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoctorsJobsTest {

    /**
     * Set once per class in backend(). follow, followed, lastOrder, order and archive all lock on
     * it, so any of them called before it is set throws a NullPointerException at the synchronized
     * block.
     */
    private static Store store;

    @BeforeClass
    public static void backend() {
        // The tests expect the screens to show rows added to this Store, so it has to be the same
        // Store that serves the app's requests.
        store = TestBackend.get().store;
    }

    /** Home's 问医生: recommended departments and doctors, studios, followed doctors; an illness opens the doctor list. */
    @Test
    public void onlineConsultationEntry() {
        // The follow row is added before the screen opens, because the followed-doctors button is
        // checked as soon as the screen has loaded.
        follow(TestLogin.as("13700001001").getUser_id(), 2);
        AppDriver app = toOnlineTreatment();
        assertEquals("内科", text(app, "department_btn_1"));
        assertEquals("男科", text(app, "department_btn_7"));
        assertTrue(app.shows("张明") && app.shows("张明调理工作室"));
        assertEquals(View.VISIBLE, app.view("focus_doctor_btn").getVisibility());
        // The department button with index 8 leads to the full department picker rather than to
        // one department, as the next assertion checks.
        app.tap("department_btn_8").waitMs(300);
        assertEquals(DepartmentSelectedActivity.class, app.top().getClass());
        // The list page is given three seconds of clock time and then a real wait, so that delayed
        // work it schedules runs before its texts are read.
        app.tapText("妇科").tapText("月经不调").advance(Duration.ofSeconds(3)).waitMs(300);
        assertEquals(OnlineTreatmentListActivity.class, app.top().getClass());
        assertEquals("月经不调", text(app, "department_btn"));
        assertTrue(app.shows("李华"));
        assertFalse(app.shows("张明"));
    }

    /** All doctors sorted by price and filtered by title; a keyword (as search opens it) also finds studios. */
    @Test
    public void doctorListFilterAndSort() {
        TestLogin.as("13700001002");
        // The unsorted full list starts with 张明. After the lowest-price sort, 李华 comes first, so
        // the order of the rows is checked as well as the sort button's label.
        AppDriver app = toOnlineTreatment().tap("doctor_all_brn").advance(Duration.ofSeconds(3)).waitMs(300);
        assertEquals("张明", firstDoctor(app));
        app.tap("sort_btn").tapText("价格最低").waitMs(300);
        assertEquals("价格最低", text(app, "sort_btn"));
        assertEquals("李华", firstDoctor(app));
        app.tap("filter_choice_btn").tapText("主任医师").tap("ok_btn").waitMs(300);
        assertTrue(app.shows("张明"));
        assertFalse(app.shows("李华") || app.shows("王芳"));
        // Started directly with a keyword, as search starts it. The result must include the studio
        // as well as the doctor, and must leave out a doctor whose name doesn't match.
        OnlineTreatmentListActivity.startActivity(app.top(), "张明");
        app.waitMs(100).advance(Duration.ofSeconds(3)).waitMs(300);
        assertTrue(app.shows("张明调理工作室") && app.shows("张明"));
        assertFalse(app.shows("王芳"));
    }

    /** The doctor's page: services and price, follow and unfollow kept by the backend, the share panel. */
    @Test
    public void doctorDetailFollowAndShare() {
        long userId = TestLogin.as("13700001003").getUser_id();
        AppDriver app = toOnlineTreatment().tapText("张明").waitMs(300);
        assertEquals(DoctorDetailActivity.class, app.top().getClass());
        assertEquals("主任医师 内科", text(app, "doctor_department"));
        // startsWith fixes only the service name and the ¥ 40.00 price. The rest of the button's
        // text is not checked.
        assertTrue(text(app, "ok_btn").startsWith("图文问诊（¥ 40.00"));
        app.tap("focused_btn").waitMs(300);
        assertEquals("已关注", text(app, "focused_btn"));
        // Following is checked in the Store as well as on the button, so the tap must have reached
        // the backend. Doctor 1 is the doctor whose page this is, and unfollowing must remove the
        // row again.
        assertNotNull(followed(userId, 1));
        app.tap("focused_btn").waitMs(300);
        assertEquals("关注", text(app, "focused_btn"));
        assertNull(followed(userId, 1));
        // Sharing to WeChat with no WeChat present must not leave the doctor page.
        app.tap("share_doctor").tap("share_wechat");
        assertEquals(DoctorDetailActivity.class, app.top().getClass());
    }

    /** All studios, a studio's doctors, and the doctors the user follows. */
    @Test
    public void studiosAndFollowedDoctors() {
        // Doctor 3 is the one the followed list must show as 王芳, while 张明 stays absent because
        // this user follows only doctor 3.
        follow(TestLogin.as("13700001004").getUser_id(), 3);
        AppDriver app = toOnlineTreatment().tap("studio_all_brn").waitMs(300).tapText("张明调理工作室").waitMs(300);
        assertEquals(StudioDetailActivity.class, app.top().getClass());
        assertTrue(app.shows("张明") && app.shows("王芳"));
        assertFalse(app.shows("李华"));
        // The two backs leave the studio page and the studio list, returning to the consultation
        // screen where the followed-doctors entry is.
        app.back().back().tap("focus_doctor_btn").waitMs(300);
        assertEquals(FocusedDoctorsActivity.class, app.top().getClass());
        assertTrue(app.shows("王芳"));
        assertFalse(app.shows("张明"));
    }

    /** Ordering a consultation with a ¥10 coupon and Alipay: the order is made for ¥30 and stays unpaid. */
    @Test
    public void orderConsultationEndsUnpaid() {
        long userId = TestLogin.as("13700001005").getUser_id();
        AppDriver app = toOnlineTreatment().tapText("张明").waitMs(300).tap("ok_btn").waitMs(300);
        assertEquals(PayOrderActivity.class, app.top().getClass());
        assertEquals("图文问诊", text(app, "service_title"));
        // Confirming the coupon picker applies a ¥10 coupon. The service costs ¥40.00 on the
        // doctor page, and ¥40 minus ¥10 gives the ¥30 shown as the actual price and stored as the
        // order's price.
        app.tap("coupon_btn").waitMs(300).tap("ok_btn");
        assertEquals("-¥ 10.00", text(app, "coupon_discount"));
        assertEquals("¥ 30.00", text(app, "actual_price"));
        // The payment is cancelled and the order page stays on top. The order row already exists
        // in state 1, so ordering makes the row before any payment succeeds.
        app.tap("pay_btn").tap("ok_btn").waitMs(500);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        assertEquals(PayOrderActivity.class, app.top().getClass());
        JSONObject order = lastOrder(userId);
        assertEquals(30, order.getIntValue("price"));
        assertEquals(1, order.getIntValue("orderState"));
        // One unused coupon row is still left for the user, so a cancelled payment does not use up
        // the coupon.
        assertEquals(1, store.select("user_coupons", c -> c.getLongValue("user_id") == userId && !c.getBooleanValue("used")).size());
    }

    /** A voice consultation asks for the call permissions; storage write is not granted on Android 13 and later. */
    @Test
    public void voiceConsultationOpensItsOrderWithTheCallPermissions() {
        TestLogin.as("13700001009");
        // Granting these before the taps means the voice service's permission request is already
        // met, and the taps go on to the order page.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        // doctorServiceBtn2 picks the doctor's second service, which the order page then titles
        // 语音咨询.
        AppDriver app = toOnlineTreatment().tapText("张明").waitMs(300).tap("doctorServiceBtn2").tap("ok_btn").waitMs(300);
        assertEquals(PayOrderActivity.class, app.top().getClass());
        assertEquals("语音咨询", text(app, "service_title"));
    }

    /** A free-consultation coupon leaves nothing to pay: pick the patient, describe the illness with a photo, then the chat. */
    @Test
    public void freeConsultationGoesOnToArchiveDescriptionAndChat() throws Exception {
        long userId = TestLogin.as("13700001006").getUser_id();
        // The coupon and the patient archive must exist before the screens load, because the
        // coupon picker and the patient list are read from the Store when they are shown.
        freeCoupon(userId);
        archive(userId, "王芳");
        AppDriver app = toOnlineTreatment().tapText("张明").waitMs(300).tap("ok_btn").waitMs(300)
                .tap("coupon_btn").waitMs(300).tapText("免费问诊券").tap("ok_btn");
        // With the free coupon the price drops to ¥ 0.00. Paying then leads straight to picking
        // the patient, with no payment step shown.
        assertEquals("¥ 0.00", text(app, "actual_price"));
        app.tap("pay_btn").tap("ok_btn").waitMs(500);
        assertEquals(SelectHealthArchiveActivity.class, app.top().getClass());
        app.tapText("王芳").tap("next_btn").waitMs(300);
        assertEquals(DiseaseDesActivity.class, app.top().getClass());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        RecyclerView photos = (RecyclerView) app.view("photoRecyclerView");
        // The add-photo button: the footer, the list's only row while no photo is listed.
        ((ViewGroup) photos.getChildAt(0)).getChildAt(0).performClick();
        // The album choice starts an image pick. receiveResult answers that request with the file
        // below, and the READ_MEDIA_IMAGES grant above lets the choice go ahead.
        app.tap("btnChooseFromAlbum");
        // A real PNG is written to the cache directory, because the app reads and uploads the file
        // behind the picked Uri. An 80×60 bitmap keeps the file small.
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tongue.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // After this wait the first photo sits in row 0 and the add button has moved to row 1,
        // which is the row tapped next.
        app.waitMs(800);
        // A second photo, and the first deleted while the second is still uploading.
        ((ViewGroup) photos.getChildAt(1)).getChildAt(0).performClick();
        app.tap("btnChooseFromAlbum");
        shadowOf(app.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        // The first photo is deleted from row 0 while the second is still in flight. The stored
        // paths must then name exactly one image.
        photos.getChildAt(0).findViewById(R.id.picture_delete).performClick();
        app.waitMs(800).type("disease_des", "失眠两周，多梦易醒").tap("next_btn").waitMs(800);
        assertEquals(TreatmentChatActivity.class, app.top().getClass());
        JSONObject order = lastOrder(userId);
        // State 6 is the state the order is expected to hold once the description has been sent
        // and the chat has opened.
        assertEquals(6, order.getIntValue("orderState"));
        assertEquals("失眠两周，多梦易醒", order.getString("description"));
        // Splitting on the user's upload path gives one more piece than there are matches, so
        // length - 1 counts the uploaded paths. For example, one path gives two pieces, which is a
        // count of 1: the deleted photo is gone and the second one was kept.
        assertEquals(1, order.getString("result_img_path_json").split("user/disease/user_" + userId).length - 1);
    }

    /** A reward to the doctor by WeChat (no WeChat here) and a VIP plan by Alipay: both orders stay unpaid. */
    @Test
    public void giftAndVipEndUnpaid() {
        long userId = TestLogin.as("13700001007").getUser_id();
        AppDriver app = toOnlineTreatment().tapText("张明").waitMs(300).tap("send_gift").waitMs(300);
        assertEquals(SendGiftActivity.class, app.top().getClass());
        assertEquals(2, ((RecyclerView) app.view("recyclerView")).getAdapter().getItemCount());
        // 更多心意 with its price picker cancelled leaves no price chosen.
        app.tap("gift_btn_6").tapText("取消").type("gift_content", "谢谢张医生").tap("send_gift_btn");
        // This toast's text is read from its view rather than with getTextOfLatestToast, as the
        // other tests do.
        assertEquals("请先选择好心意价格!", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // No order row exists after the refused send, so the price is checked before any order is
        // made.
        assertTrue(store.select("orders", o -> o.getLongValue("user_id") == userId).isEmpty());
        // gift_btn_3 chooses the fixed ¥20 gift, which is stored as the reward order's price. The
        // WeChat path leaves that order in state 1.
        app.tap("gift_btn_3").type("gift_content", "谢谢张医生").tap("send_gift_btn").tap("wechat_btn").tap("ok_btn").waitMs(300);
        JSONObject reward = lastOrder(userId);
        assertEquals("reward", reward.getString("order_type"));
        assertEquals(20, reward.getIntValue("price"));
        assertEquals(1, reward.getIntValue("orderState"));
        // Not paid: the message stays and the rewards are not reloaded.
        assertEquals("谢谢张医生", text(app, "gift_content"));

        // The three backs leave the gift page, the doctor page and the consultation screen to
        // reach the home tabs, where 我的 is found.
        app.back().back().back().tapText("我的").waitMs(300).tap("open_vip_btn").waitMs(300);
        assertEquals(VipActivity.class, app.top().getClass());
        app.tapText("Lv2").tap("ok_btn").tap("ok_btn").waitMs(500);
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        // The Lv2 plan is stored as a ¥98 order and stays in state 1 after the cancelled payment.
        assertEquals(98, lastOrder(userId).getIntValue("price"));
        assertEquals(1, lastOrder(userId).getIntValue("orderState"));
    }

    /** The consultation records, an unpaid order's detail, paying it again (WeChat: stays unpaid); an income detail. */
    @Test
    public void recordsOrderDetailAndIncome() {
        long userId = TestLogin.as("13700001008").getUser_id();
        // The unpaid order with trade number T1 is seeded directly, so the records list shows it
        // under 待支付 without going through ordering.
        JSONObject order = order(userId);
        AppDriver app = toMinePage().tap("treatment_record").waitMs(300);
        assertEquals(TreatmentRecordActivity.class, app.top().getClass());
        app.tapText("待支付").waitMs(300);
        assertEquals(OrderDetailActivity.class, app.top().getClass());
        assertEquals("待支付", text(app, "order_state_title"));
        app.tap("pay_btn").waitMs(300);
        assertEquals(PayActivity.class, app.top().getClass());
        // order is the same JSONObject that was handed to the orders table, because fluentPut
        // returns its receiver. The checks below therefore read whatever the backend wrote into
        // that row.
        String tradeNo = order.getString("out_trade_no");
        app.tap("wechat_btn").tap("pay_btn").waitMs(300);
        assertEquals(PayActivity.class, app.top().getClass());
        assertEquals(1, order.getIntValue("orderState"));
        // Paying again by WeChat leaves the order unpaid but gives it a new out_trade_no.
        // Comparing it with the T1 read before the tap shows the change.
        assertFalse(tradeNo.equals(order.getString("out_trade_no")));

        // Opened directly with its extras, since no income row is seeded. The extras are a title,
        // a doctor, the amount 30, the trade number T100, a time in milliseconds and a false flag.
        // The page must show the title and the trade number.
        IncomeDetailActivity.startActivity(app.top(), "退款咨询费", "张明", 30, "T100", 1700000000000L, false);
        app.waitMs(200);
        assertTrue(app.shows("退款咨询费") && app.shows("T100"));
    }

    /** Gives the user a free-consultation coupon: only test code makes a consultation free. */
    private static void freeCoupon(long userId) {
        Store store = TestBackend.get().store;
        synchronized (store) {
            if (store.find("coupons", c -> c.getIntValue("coupon_id") == 2) == null) {
                store.table("coupons").add(JSONObject.parseObject("{\"coupon_id\":2,\"type\":\"1\",\"title\":\"免费问诊券\","
                        + "\"discount\":0,\"use_type\":\"consultation\",\"start_time\":1700000000000,\"end_time\":4100000000000}"));
            }
            store.table("user_coupons").add(new JSONObject().fluentPut("user_id", userId).fluentPut("coupon_id", 2).fluentPut("used", false));
        }
    }

    static AppDriver toOnlineTreatment() {
        // Each call makes a new AppDriver and launches the app. It always taps through the privacy
        // agreement and the guide, so it relies on both being shown at that launch.
        return new AppDriver().launch().tap("agree_btn").waitMs(300).tap("btn_guide_start").tap("ask_doctor_btn").waitMs(500);
    }

    static AppDriver toMinePage() {
        return new AppDriver().launch().tap("agree_btn").waitMs(300).tap("btn_guide_start").tapText("我的").waitMs(300);
    }

    /**
     * Finds the view by its id name and casts it. A view that isn't a TextView throws
     * ClassCastException.
     */
    static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /**
     * Reads the name in the first laid-out row, so the result follows the list's current order
     * after a sort or a filter.
     */
    private static String firstDoctor(AppDriver app) {
        RecyclerView list = (RecyclerView) app.view("recyclerView");
        return ((TextView) list.getChildAt(0).findViewById(R.id.doctor_name)).getText().toString();
    }

    /**
     * Adds the row without looking for an existing one, so calling it twice leaves two follow
     * rows.
     */
    private static void follow(long userId, long doctorId) {
        synchronized (store) {
            store.table("followed_doctors").add(new JSONObject().fluentPut("user_id", userId).fluentPut("doctor_id", doctorId));
        }
    }

    /**
     * Returns the matching follow row, or null when none matches. The unfollow check relies on
     * that null.
     */
    private static JSONObject followed(long userId, long doctorId) {
        synchronized (store) {
            return store.find("followed_doctors", f -> f.getLongValue("user_id") == userId && f.getLongValue("doctor_id") == doctorId);
        }
    }

    /**
     * Takes the user's last order as the newest. If the user has no order, get(-1) throws, so a
     * caller must have made one first.
     */
    private static JSONObject lastOrder(long userId) {
        synchronized (store) {
            List<JSONObject> orders = store.select("orders", o -> o.getLongValue("user_id") == userId);
            return orders.get(orders.size() - 1);
        }
    }

    /** An unpaid consultation with 张明, as ordering it left it. */
    private static JSONObject order(long userId) {
        // Built from a JSON literal and then given a string id from nextId() and the user's id.
        // The price equals service_price, 40, because no coupon is applied.
        JSONObject order = JSONObject.parseObject("{\"order_type\":\"consultation\",\"orderState\":1,\"doctor_id\":1,\"service_id\":101,"
                + "\"service_type\":1,\"service_price\":40,\"price\":40,\"created_time\":1700000000000,\"out_trade_no\":\"T1\"}");
        synchronized (store) {
            store.table("orders").add(order.fluentPut("order_id", String.valueOf(store.nextId())).fluentPut("user_id", userId));
        }
        return order;
    }

    /**
     * Takes nextId() under the lock and returns that id read back as a long, for use as the
     * archive the order page offers.
     */
    private static long archive(long userId, String name) {
        JSONObject archive = new JSONObject().fluentPut("user_id", userId).fluentPut("name", name).fluentPut("sex", 0)
                .fluentPut("birthday", 631123200L).fluentPut("relationship_id", 1);
        synchronized (store) {
            store.table("archives").add(archive.fluentPut("archive_id", store.nextId()));
        }
        return archive.getLongValue("archive_id");
    }
}
