/*
 * Opens single screens of the Mine and Message tabs straight from an Intent and seeds the
 * backend's Store with rows. It then checks both the screens and the rows those screens write
 * back. open wraps a new AppDriver around an Intent and waits for the first loads. add and find
 * hold the Store's lock for each single table operation. Most tests log in with their own phone
 * number, so their rows can be found by user id. The night-mode and app_version tests put back
 * what they change in finally blocks.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.activity.AboutActivity;
import com.dalbero.medicine_family.activity.CommonWebActivity;
import com.dalbero.medicine_family.activity.CouponActivity;
import com.dalbero.medicine_family.activity.DeliveryAddressActivity;
import com.dalbero.medicine_family.activity.DoctorDetailActivity;
import com.dalbero.medicine_family.activity.DrugOrderListActivity;
import com.dalbero.medicine_family.activity.FeedbackActivity;
import com.dalbero.medicine_family.activity.ImgFullscreenActivity;
import com.dalbero.medicine_family.activity.LoginActivity;
import com.dalbero.medicine_family.activity.NetDiagnoActivity;
import com.dalbero.medicine_family.activity.PushSettingsActivity;
import com.dalbero.medicine_family.activity.SystemMessageActivity;
import com.dalbero.medicine_family.activity.ThemeActivity;
import com.dalbero.medicine_family.adapter.MyFragmentAdapter;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.dialog.AppUpdateDialog;
import com.dalbero.medicine_family.dialog.HelpServiceDialog;
import com.dalbero.medicine_family.dialog.SwitchEnvironmentDialog;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.utils.AppUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.views.BaseWebView;
import com.yalantis.ucrop.UCrop;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.function.Predicate;

import backend.Store;

/**
 * The Mine and Message tabs' jobs against the backend stand-in: addresses, coupons, drug orders,
 * settings, feedback, about, system messages, web pages and the environment switch.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Set by backend() before any test runs. add and find lock on it, so it must not be null by
     * then.
     */
    private static Store store;

    @BeforeClass
    public static void backend() {
        store = TestBackend.get().store;
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Opens the Intent in a new driver and waits 300 ms, so that the screen's first loads have run
     * before anything is asserted.
     */
    private static AppDriver open(Intent intent) {
        return new AppDriver().open(intent, -1).waitMs(300);
    }

    private static AppDriver open(Class<?> screen) {
        return open(new Intent(app(), screen));
    }

    private static String text(AppDriver app, String idName) {
        return ((TextView) app.view(idName)).getText().toString();
    }

    /**
     * Appends the row while holding the Store's monitor, the same lock the other test classes
     * take.
     */
    private static void add(String table, JSONObject row) {
        synchronized (store) {
            store.table(table).add(row);
        }
    }

    /**
     * Returns the first row the predicate matches, or null, which several tests assert on.
     */
    private static JSONObject find(String table, Predicate<JSONObject> test) {
        synchronized (store) {
            return store.find(table, test);
        }
    }

    @Test
    public void addsAnAddressWithTheAreaPickerThenDeletesIt() {
        long userId = TestLogin.as("13900001301").getUser_id();
        // The area picker is walked province, city, then district, with a wait after each tap so
        // that the next level's list has loaded.
        AppDriver app = open(DeliveryAddressActivity.class).tap("create_address")
                .type("consignee_name", "张三").type("consignee_phone", "13900001302")
                .tap("address_area").waitMs(300).tapText("浙江省").waitMs(300).tapText("杭州市").waitMs(300)
                .tapText("西湖区").waitMs(300).type("address_detail", "文三路1号").tap("save_btn").waitMs(500);
        // The name and phone typed into the form are stored as nickname and phone. The picks and
        // the detail are joined with no separator into the shown address, for example 浙江省 + 杭州市 +
        // 西湖区 + 文三路1号.
        JSONObject saved = find("addresses", a -> a.getLongValue("user_id") == userId);
        assertEquals("张三", saved.getString("nickname"));
        assertEquals("13900001302", saved.getString("phone"));
        assertEquals(DeliveryAddressActivity.class, app.top().getClass());
        assertEquals("浙江省杭州市西湖区文三路1号", text(app, "user_address"));

        // This is the bulk delete: enter edit mode, select all, delete and confirm. Afterwards the
        // Store must hold no address for the user.
        app.tap("all_delete_btn").tap("all_selected").tap("delete_address_btn").tap("dialog_ok").waitMs(500);
        assertNull(find("addresses", a -> a.getLongValue("user_id") == userId));
    }

    @Test
    public void usedTabShowsTheUsersUsedCoupon() {
        long userId = TestLogin.as("13900001303").getUser_id();
        // coupon_id 1 is the coupon that the used tab must show titled 问诊优惠券 once its row is
        // marked used.
        add("user_coupons", new JSONObject().fluentPut("user_id", userId).fluentPut("coupon_id", 1).fluentPut("used", true));
        AppDriver app = open(CouponActivity.class).tapText("已使用").waitMs(300);
        ViewPager pager = (ViewPager) app.view("fragment_viewpager");
        // The used tab is item 1 of the pager's adapter, and its fragment's view is searched for
        // the coupon title.
        View used = ((MyFragmentAdapter) pager.getAdapter()).getItem(1).getView();
        assertEquals("问诊优惠券", ((TextView) used.findViewById(R.id.coupon_title)).getText().toString());
    }

    @Test
    public void drugOrderShowsItsDayAndOpensItsPage() {
        long userId = TestLogin.as("13900001304").getUser_id();
        Calendar time = Calendar.getInstance();
        // Calendar.set keeps the current seconds and milliseconds, which the minute-precision text
        // ignores. The default time zone is used both here and when formatting, so 14:30 comes
        // back unchanged.
        time.set(2024, Calendar.MARCH, 5, 14, 30);
        add("drug_orders", new JSONObject().fluentPut("user_id", userId).fluentPut("order_id", "7001")
                .fluentPut("prescription_id", 3).fluentPut("patient_name", "张三").fluentPut("provider_name", "示例药房")
                .fluentPut("type", 2).fluentPut("doctor_name", "张明").fluentPut("action_time", time.getTimeInMillis())
                .fluentPut("status", 1).fluentPut("total_amount", "68.00"));
        AppDriver app = open(DrugOrderListActivity.class);
        assertEquals("2024年03月05日 14:30", text(app, "order_time"));
        app.tapText("张三的处方");
        assertEquals(CommonWebActivity.class, app.top().getClass());
        // The row opens the web page for the order, with the row's order_id 7001 and
        // prescription_id 3 passed as query parameters.
        assertEquals(Constants.webUrl + "/order_detail?order_id=7001&diagnosis_prescription_id=3",
                app.top().getIntent().getStringExtra("url"));
    }

    @Test
    public void pushSwitchTurnsSystemMessagesOff() {
        long userId = TestLogin.as("13900001305").getUser_id();
        // Turning the switch off saves false under PUSH_SYSTEM, which reads true when unset. It
        // also sets family_system to 0 in the user's notify_configs row.
        open(PushSettingsActivity.class).tap("system_notification_btn").waitMs(500);
        assertFalse(SpUtil.getBoolean(app(), PushSettingsActivity.PUSH_SYSTEM, true));
        assertEquals(0, find("notify_configs", c -> c.getLongValue("user_id") == userId).getIntValue("family_system"));
    }

    @Test
    public void nightModeIsKeptAndAppliedAgainAtStart() {
        try {
            AppDriver app = open(ThemeActivity.class).tap("night_btn");
            assertEquals(View.VISIBLE, app.view("night_selected").getVisibility());
            // The mode is reset to follow-system and the application's onCreate is run again.
            // MODE_NIGHT_YES afterwards can then only come from the saved choice being applied at
            // start.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            RuntimeEnvironment.getApplication().onCreate();
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
            // The screens then read dark: a dark window under light text.
            Activity screen = open(ThemeActivity.class).top();
            int window = ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
            // Luminance below 0.1 for the window and above 0.5 for the title text checks the dark
            // theme by its colours.
            assertTrue(ColorUtils.calculateLuminance(window) < 0.1);
            assertTrue(ColorUtils.calculateLuminance(((TextView) screen.findViewById(R.id.title_text)).getCurrentTextColor()) > 0.5);
        } finally {
            // Put back so that later tests in the same process start with the default night mode.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    @Test
    public void feedbackNeedsAValidPhoneAndIsSent() {
        AppDriver app = open(FeedbackActivity.class).type("feedback_content", "希望增加夜间问诊")
                .type("feedback_phone", "12345").tap("commit_feedback").waitMs(300);
        // The five-digit number is refused, so no suggestion row is stored and the page stays.
        // With a valid number the feedback is sent and the page finishes, which leaves no top
        // activity.
        assertNull(find("suggestions", s -> "12345".equals(s.getString("phone"))));
        assertEquals(FeedbackActivity.class, app.top().getClass());
        app.type("feedback_phone", "13900001306").tap("commit_feedback").waitMs(500);
        assertEquals("希望增加夜间问诊", find("suggestions", s -> "13900001306".equals(s.getString("phone"))).getString("content"));
        assertNull(app.top());
    }

    @Test
    public void networkDiagnosisConnectsToTheBackendOnThisMachine() {
        AppDriver app = open(NetDiagnoActivity.class).tap("diagno_start_btn");
        // Polls up to 50 times at 100 ms, about five seconds, until the text contains 诊断结束. If it
        // never does, the assertion below fails with the whole result text as its message.
        for (int i = 0; i < 50 && !text(app, "diagno_result").contains("诊断结束"); i++) {
            app.waitMs(100);
        }
        // The greedy .* removes everything up to the last colon, so a URL ending in :8123 gives
        // 8123. This needs the URL to end at its port.
        int port = Integer.parseInt(TestBackend.url().replaceAll(".*:", ""));
        assertTrue(text(app, "diagno_result"), text(app, "diagno_result").contains("第3次连接 127.0.0.1:" + port + " 耗时"));
        app.tap("diagno_copy_btn");
        ClipboardManager clipboard = (ClipboardManager) app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put the result text, unchanged, on the clipboard as its first item.
        assertEquals(text(app, "diagno_result"), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aboutShowsTheVersionAndOffersANewerOne() throws Exception {
        // The setting object is changed in place. A clone is kept so that the finally block can
        // put its old keys and values back.
        JSONObject version = store.setting("app_version");
        JSONObject before = (JSONObject) version.clone();
        try {
            // A version above the app's v1.0.0 with show_update 1 is what makes the check offer
            // the update dialog.
            version.fluentPut("version", "9.0.0").fluentPut("show_update", 1).fluentPut("download_url", "/apk/medicine_family_1.1.0.apk");
            AppDriver app = open(AboutActivity.class);
            assertEquals("v1.0.0", text(app, "app_version"));
            app.tap("check_update_btn").waitMs(500);
            AppUpdateDialog dialog = null;
            for (Object f : ((AppCompatActivity) app.top()).getSupportFragmentManager().getFragments()) {
                // Keeps the last AppUpdateDialog among the fragments. If there is none, dialog
                // stays null and the next assertion fails.
                dialog = f instanceof AppUpdateDialog ? (AppUpdateDialog) f : dialog;
            }
            assertNotNull(dialog);
            // The package's address, handed to the system, is one the backend serves.
            URL handed = new URL(app.tap("dialog_ok").external.get(0).getData().toString());
            try (InputStream in = handed.openStream()) {
                assertEquals(store.find("apks", a -> true).getString("content"), new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } finally {
            // Restores the same object rather than replacing it, because the changes above were
            // made to that object.
            version.clear();
            version.putAll(before);
        }
    }

    @Test
    public void systemMessageOpensItsDrugOrderAndIsMarkedRead() {
        long userId = TestLogin.as("13900001307").getUser_id();
        // extra is a JSON string. Its type 5 and its ids send the tap to the drug order web page,
        // the same URL form the drug order list opens.
        add("notices", new JSONObject().fluentPut("id", 8001).fluentPut("user_id", userId).fluentPut("type", "5")
                .fluentPut("title", "药品订单已发货").fluentPut("content", "您的药品已发出")
                .fluentPut("extra", "{\"type\":\"5\",\"order_id\":7002,\"prescription_id\":4}")
                .fluentPut("created_at", System.currentTimeMillis()).fluentPut("is_read", false));
        AppDriver app = open(SystemMessageActivity.class).tapText("药品订单已发货").waitMs(300);
        assertEquals(Constants.webUrl + "/order_detail?order_id=7002&diagnosis_prescription_id=4",
                app.top().getIntent().getStringExtra("url"));
        assertTrue(find("notices", n -> n.getLongValue("id") == 8001).getBooleanValue("is_read"));
        // A notice whose extra names no type opens nothing and is marked read.
        add("notices", new JSONObject().fluentPut("id", 8002).fluentPut("user_id", userId).fluentPut("type", "1")
                .fluentPut("title", "服务升级通知").fluentPut("content", "服务已升级").fluentPut("extra", "{}")
                .fluentPut("created_at", System.currentTimeMillis()).fluentPut("is_read", false));
        // A new driver opens the list again so that it loads the added notice. Tapping that notice
        // must keep the list on top.
        AppDriver list = open(SystemMessageActivity.class).tapText("服务升级通知").waitMs(300);
        assertEquals(SystemMessageActivity.class, list.top().getClass());
        assertTrue(find("notices", n -> n.getLongValue("id") == 8002).getBooleanValue("is_read"));
    }

    @Test
    public void webPageBridgeAsksForLoginRunsLoginSuccessAndOpensADoctor() {
        // Logged out first, so the page's bridge reports no login and starts LoginActivity when
        // the page opens.
        AppUtils.loginOut(app());
        AppDriver app = open(new Intent(app(), CommonWebActivity.class).putExtra("title", "问诊").putExtra("url", "about:blank"));
        Activity page = app.top();
        BaseWebView web = (BaseWebView) app.view("webView");
        assertFalse(web.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        TestLogin.as("13900001308");
        app.waitMs(100);
        // Logging in while the page is open makes the bridge call loginSuccess() in the page,
        // which shows up as the WebView's last loaded URL.
        assertEquals("javascript:loginSuccess()", shadowOf(web.getWebView()).getLastLoadedUrl());
        // askDoctor with page_type doctor_detail and doctor_id 1 must start the doctor page from
        // the web page.
        web.askDoctor("{\"page_type\":\"doctor_detail\",\"doctor_id\":1}");
        assertEquals(DoctorDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void webPageBridgeGivesTheUserOnlyToTheAppsOwnSite() {
        LoginBean user = TestLogin.as("13900001312");
        AppDriver app = open(new Intent(app(), CommonWebActivity.class).putExtra("title", "订单")
                .putExtra("url", Constants.webUrl + "/order_detail?order_id=7004")).waitMs(100);
        BaseWebView web = (BaseWebView) app.view("webView");
        // On the app's own web URL the bridge gives the page the login's access token. After a
        // link to another site, the same call returns an empty object.
        assertEquals(user.getAccess_token(), JSONObject.parseObject(web.getUserInfo()).getString("token"));
        // A link followed to another site: that page gets no token, id or location.
        web.loadUrl(Constants.baikeDisease);
        app.waitMs(100);
        assertEquals("{}", web.getUserInfo());
    }

    @Test
    public void webPagePayEndsUnpaidAndReturnsToThePage() {
        long userId = TestLogin.as("13900001311").getUser_id();
        add("orders", new JSONObject().fluentPut("order_id", "7003").fluentPut("user_id", userId)
                .fluentPut("order_type", "prescription").fluentPut("price", 68).fluentPut("orderState", 1));
        AppDriver app = open(new Intent(app(), CommonWebActivity.class).putExtra("title", "药房").putExtra("url", "about:blank"));
        BaseWebView web = (BaseWebView) app.view("webView");
        // The order is seeded unpaid with price 68. After the payment ends, the page is sent to
        // return_url with order_id and resultCode appended, and resultCode is 0 here.
        web.pay("{\"order_id\":\"7003\",\"scene\":1,\"pay_type\":\"ali_app\",\"return_url\":\"https://kane.platform.example/pay_result\"}");
        app.waitMs(800);
        // The stand-in's Alipay answers unpaid (cancelled): the page gets the order back with result 0.
        assertEquals("https://kane.platform.example/pay_result?order_id=7003&resultCode=0",
                shadowOf(web.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void webPageFilePickCropsThePickedImageAndAnswersThePage() {
        AppDriver app = open(new Intent(app(), CommonWebActivity.class).putExtra("title", "上传").putExtra("url", "about:blank"));
        Activity page = app.top();
        BaseWebView web = (BaseWebView) app.view("webView");
        // A one-cell array lets the lambda store the chooser's answer. It starts as Uri.EMPTY, so
        // a null afterwards proves the callback ran with null rather than being skipped.
        Uri[][] answer = {{Uri.EMPTY}};
        shadowOf(web.getWebView()).getWebChromeClient().onShowFileChooser(web.getWebView(), uris -> answer[0] = uris, null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        app.tap("btnChooseFromAlbum");
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(page).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK, new Intent().setData(photo));
        ShadowActivity.IntentForResult crop = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        // The picked image goes to UCrop as its input Uri, under the library's crop request code.
        assertEquals(photo, crop.intent.getParcelableExtra("com.yalantis.ucrop.InputUri"));
        // The crop is given up: the page is answered (with nothing) rather than left waiting.
        shadowOf(page).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }

    @Test
    public void webPageProgressBarFollowsTheLoad() {
        // No page given yet, and built without the driver, which lets each page finish loading at once.
        Activity page = Robolectric.buildActivity(CommonWebActivity.class, new Intent(app(), CommonWebActivity.class)
                .putExtra("title", "网页")).setup().get();
        BaseWebView web = page.findViewById(R.id.webView);
        shadowOf(web.getWebView()).getWebChromeClient().onProgressChanged(web.getWebView(), 40);
        assertEquals(40, ((ProgressBar) page.findViewById(R.id.pb_h5)).getProgress());
    }

    @Test
    public void imageViewerShowsThePagedImagesAndCloses() {
        // With position 1 and two image URLs, the list view is shown and the single image view is
        // hidden. back_btn finishes the viewer, leaving no top activity.
        AppDriver app = open(new Intent(app(), ImgFullscreenActivity.class).putExtra("position", 1)
                .putStringArrayListExtra("imgUrls", new ArrayList<>(Arrays.asList(TestBackend.url() + "/a.png", TestBackend.url() + "/b.png"))));
        assertEquals(View.GONE, app.view("image_photoview").getVisibility());
        assertEquals(View.VISIBLE, app.view("recyclerView").getVisibility());
        assertNull(app.tap("back_btn").top());
    }

    @Test
    public void helpServiceAsksForTheWechatServiceOfItsPage() {
        LoginBean user = TestLogin.as("13900001309");
        AppDriver app = open(FeedbackActivity.class);
        // The dialog is opened for one page key. Tapping its WeChat button must record a
        // statistics row with button_id 8 for the logged-in user.
        HelpServiceDialog.showDialog(((AppCompatActivity) app.top()).getSupportFragmentManager(), "customer_show_patient_my");
        app.waitMs(100).tap("help_wechat_btn").waitMs(500);
        assertNotNull(find("statistics", s -> s.getLongValue("user_id") == user.getUser_id() && s.getIntValue("button_id") == 8));
    }

    @Test
    public void environmentSwitchStoresTheChoiceAndLogsOut() {
        TestLogin.as("13900001310");
        AppDriver app = open(FeedbackActivity.class);
        new SwitchEnvironmentDialog(app.top()).show();
        app.tap("alipay_btn").type("new_h5", "127.0.0.1:9000/").tap("dialog_ok");
        assertTrue(SpUtil.getBoolean(app(), "isTest", false));
        assertEquals("http://127.0.0.1:9000", SpUtil.getString(app(), "test_h5_url", ""));
        assertNull(Constants.userLoginInfo);
    }
}
