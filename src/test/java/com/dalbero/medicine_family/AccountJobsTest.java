/*
 * Drives the app through its account screens with AppDriver and checks each result in two places:
 * the app's own state (the login in Utils, views on screen, toasts) and the rows held in
 * TestBackend's Store. The backend is fetched once for the class, and every test starts logged
 * out. A test then sets up its case by logging in through TestLogin.as or by editing Store tables
 * under the Store's lock, before launching the app. The helpers start the app past the first-start
 * screens, open the Mine tab, and poll with until, which runs the main looper until a condition
 * holds.
 */
package com.dalbero.medicine_family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.activity.AccountLogOffActivity;
import com.dalbero.medicine_family.activity.LeadPageActivity;
import com.dalbero.medicine_family.activity.LoginActivity;
import com.dalbero.medicine_family.activity.LoginBindPhoneActivity;
import com.dalbero.medicine_family.activity.MainActivity;
import com.dalbero.medicine_family.activity.PrivacyAgreementActivity;
import com.dalbero.medicine_family.activity.ReloginActivity;
import com.dalbero.medicine_family.activity.VerifyMobileActivity;
import com.dalbero.medicine_family.utils.AppUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.facebook.drawee.view.SimpleDraweeView;

import backend.Store;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * The account jobs from the app's start: logging in (SMS code, password, third-party account with
 * a phone bound), resetting the password, logging in again when the login is no longer valid,
 * logging out, closing the account, editing the profile and managing third-party bindings.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    @BeforeClass
    public static void backend() {
        // Called here so the backend is running before any test launches the app; store() calls
        // the same getter later to reach its Store.
        TestBackend.get();
    }

    @Before
    public void loggedOut() {
        // Drops any saved login before each test, so a test that doesn't log in lands on the
        // logged-out Mine page, whatever the test before it left behind.
        AppUtils.loginOut(RuntimeEnvironment.getApplication());
    }

    @Test
    public void logsInWithSmsCodeFromMinePage() {
        // The region is picked by its shown name; the flag then reads +852, and the new user's
        // area_code is stored without the plus.
        AppDriver app = mine().tap("login_button").tap("phone_flag").tapText("中国香港");
        assertEquals("+852", text(app, "phone_flag"));
        app.type("phoneNum", "13900000101").tap("selected1").tap("get_vercode_btn");
        // The code exists only once the backend has handled the request, so the test polls for it;
        // typing the code alone then leads to MainActivity with no further tap.
        until(app, () -> TestLogin.smsCode("13900000101") != null);
        assertEquals("验证码已发送至 +852 13900000101", text(app, "phoneNum"));
        app.type("authCode", TestLogin.smsCode("13900000101"));
        until(app, () -> app.top() instanceof MainActivity);
        JSONObject user = user("13900000101");
        assertEquals("852", user.getString("area_code"));
        assertEquals(user.getLongValue("user_id"), Utils.getUserId());
        // The default name is expected to end in the phone's last four digits, here 0101; it
        // arrives with a later reply, hence the wait.
        until(app, () -> "用户0101".equals(text(app, "user_name")));
    }

    @Test
    public void logsInWithPassword() {
        // Logging in first creates the user row; the password is then set on that row under the
        // Store lock.
        long userId = TestLogin.as("13900000102").getUser_id();
        synchronized (store()) {
            user("13900000102").put("password", "secret12");
        }
        // Logging out again matters: otherwise Mine would show the logged-in user and no
        // login_button to tap.
        AppUtils.loginOut(RuntimeEnvironment.getApplication());
        AppDriver app = mine().tap("login_button").tap("login_tab_btn")
                .type("login_account", "13900000102").type("login_password", "secret12").tap("selected2").tap("login_btn");
        until(app, () -> app.top() instanceof MainActivity);
        assertEquals(userId, Utils.getUserId());
    }

    @Test
    public void thirdPartyLoginBindsPhone() {
        synchronized (store()) {
            // Removes every wx binding, so the WeChat login matches no account and the app must
            // ask for a phone to bind.
            store().table("third_accounts").removeIf(t -> "wx".equals(t.getString("login_type")));
        }
        AppDriver app = mine().tap("login_button").tap("selected1").tap("login_wechat");
        until(app, () -> app.top() instanceof LoginBindPhoneActivity);
        app.type("phoneNum", "13900000103").tap("txt_get_code");
        until(app, () -> TestLogin.smsCode("13900000103") != null);
        app.type("auth_code", TestLogin.smsCode("13900000103")).tap("login_button");
        until(app, () -> app.top() instanceof MainActivity);
        long userId = user("13900000103").getLongValue("user_id");
        assertEquals(userId, Utils.getUserId());
        // The binding row must carry the user_id of the account made for the bound phone, showing
        // the two were joined.
        assertNotNull(find("third_accounts", t -> t.getLongValue("user_id") == userId && "wx".equals(t.getString("login_type"))));
    }

    @Test
    public void resetsPasswordWithCaptchaAndSmsCode() {
        TestLogin.as("13900000104");
        AppUtils.loginOut(RuntimeEnvironment.getApplication());
        AppDriver app = mine().tap("login_button").tap("login_tab_btn").tap("forget_password_btn");
        // The captcha is typed from what the backend last drew, so the image must have loaded
        // before it is read.
        until(app, () -> ((ImageView) app.view("captcha_code_img")).getDrawable() != null);
        app.type("phoneNum", "13900000104").tap("txt_get_code");
        until(app, () -> TestLogin.smsCode("13900000104") != null);
        // Twenty characters once trimmed: the longest password the screen takes.
        app.type("auth_code", TestLogin.smsCode("13900000104")).type("captcha_code", TestLogin.captcha())
                .type("login_password", " abcdefghij0123456789 ").tap("reset_password_btn");
        until(app, () -> app.top() instanceof LoginActivity);
        // The stored password is the trimmed text, without the surrounding spaces.
        assertEquals("abcdefghij0123456789", user("13900000104").getString("password"));
    }

    @Test
    public void loginNoLongerValidAsksToLogInAgain() {
        long userId = TestLogin.as("13900000105").getUser_id();
        synchronized (store()) {
            // Deleting this user's tokens while the app still holds its saved login makes its
            // requests fail, which brings up ReloginActivity.
            store().table("tokens").removeIf(t -> t.getLongValue("user_id") == userId);
        }
        AppDriver app = start();
        until(app, () -> app.top() instanceof ReloginActivity);
        assertFalse(Utils.isLogin());
        app.tap("relogin_btn").type("phoneNum", "13900000105").tap("selected1").tap("get_vercode_btn");
        until(app, () -> app.top() instanceof VerifyMobileActivity);
        // The code is read as soon as VerifyMobileActivity is on top, without polling for it.
        app.type("authCode", TestLogin.smsCode("13900000105"));
        until(app, () -> app.top() instanceof MainActivity);
        assertEquals(userId, Utils.getUserId());
    }

    @Test
    public void logsOut() {
        TestLogin.as("13900000106");
        AppDriver app = mine().tap("my_settings").tap("logout_btn");
        // Checked without waiting: logging out returns straight to MainActivity, whose Mine page
        // shows login_button again.
        assertTrue(app.top() instanceof MainActivity);
        assertFalse(Utils.isLogin());
        assertEquals(View.VISIBLE, app.view("login_button").getVisibility());
    }

    @Test
    public void closesTheAccount() {
        TestLogin.as("13900000107");
        AppDriver app = mine().tap("my_settings");
        // The settings page fills in the phone from its own user info reply; tapping before that
        // could act on a page that is not ready.
        until(app, () -> "13900000107".equals(text(app, "user_phone")));
        app.tap("account_log_off_btn");
        assertTrue(app.top() instanceof AccountLogOffActivity);
        assertEquals("13900000107", text(app, "account_phone"));
        app.tap("log_off_btn").tap("dialog_ok");
        until(app, () -> app.top() instanceof MainActivity);
        // Closing the account deletes the users row, so the lookup by phone finds nothing.
        assertNull(user("13900000107"));
        assertFalse(Utils.isLogin());
    }

    @Test
    public void editsNameAndPhone() {
        long userId = TestLogin.as("13900000108").getUser_id();
        AppDriver app = mine().tap("user_info_rl");
        until(app, () -> "用户0108".equals(text(app, "user_name")));
        app.tap("user_name_btn").type("edit_user_name", "张三丰").tap("ok_btn");
        until(app, () -> "张三丰".equals(text(app, "user_name")));
        app.tap("user_phone_btn").type("phoneNum", "13900000109").tap("txt_get_code");
        until(app, () -> TestLogin.smsCode("13900000109") != null);
        app.type("auth_code", TestLogin.smsCode("13900000109")).tap("login_button");
        until(app, () -> "13900000109".equals(text(app, "user_phone")));
        // The row found by the new phone keeps the old user_id: the phone was changed on the
        // existing user, and no new account was made.
        assertEquals(userId, user("13900000109").getLongValue("user_id"));
    }

    /**
     * Native graphics, so the picked picture is really encoded and decoded, as the crop screen and
     * Fresco need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void changesAvatarFromAlbum() throws Exception {
        long userId = TestLogin.as("13900000110").getUser_id();
        // Granted up front, so choosing the album does not stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The album answers the pick with the picture; the crop screen follows.
        AppDriver app = mine().tap("user_info_rl").tap("user_avatar_btn").tap("btnChooseFromAlbum");
        app.pick(400, 300);
        // Built from the backend URL and the user id, e.g. user_avatar_42.png for user 42; the
        // test waits until the users row holds exactly this.
        String avatar = TestBackend.url() + "/files/user/avatar/user_avatar_" + userId + ".png";
        until(app, () -> avatar.equals(user("13900000110").getString("avatar")));
        // Mine shows the backend's copy, fetched and decoded by Fresco.
        SimpleDraweeView mine = (SimpleDraweeView) app.back().view("user_avatar");
        // back() leaves the profile screen; the Mine avatar has an image only once Fresco has
        // fetched and decoded it.
        until(app, () -> mine.getHierarchy().hasImage());
    }

    @Test
    public void bindsAndUnbindsThirdPartyAccount() {
        long userId = TestLogin.as("13900000111").getUser_id();
        AppDriver app = mine().tap("my_settings");
        until(app, () -> "13900000111".equals(text(app, "user_phone")));
        // The screen takes taps once its own user info request has answered.
        app.tap("user_third_binding_btn").waitMs(500).tap("qq_binding_btn");
        until(app, () -> text(app, "qq_name").startsWith("QQ_"));
        assertNotNull(find("third_accounts", t -> t.getLongValue("user_id") == userId && "qq".equals(t.getString("login_type"))));
        // Tapping the bound QQ button again asks to confirm the unbinding; afterwards this user
        // has no binding row of any login type.
        app.tap("qq_binding_btn").tap("dialog_ok");
        until(app, () -> "未绑定".equals(text(app, "qq_name")));
        assertNull(find("third_accounts", t -> t.getLongValue("user_id") == userId));
    }

    @Test
    public void wrongOrExpiredSmsCodeIsRefused() {
        AppDriver app = mine().tap("login_button").type("phoneNum", "13900000112").tap("selected1").tap("get_vercode_btn");
        until(app, () -> TestLogin.smsCode("13900000112") != null);
        String code = TestLogin.smsCode("13900000112");
        // Builds a wrong code by changing only the first digit: 1 becomes 2, anything else becomes
        // 1, e.g. 482913 gives 182913.
        app.type("authCode", (code.charAt(0) == '1' ? "2" : "1") + code.substring(1));
        until(app, () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        // Clears the toasts so the second wait can only be met by a new toast, not by the first
        // one.
        ShadowToast.reset();
        synchronized (store()) {
            // Sets the code's expiry to one second ago, in epoch seconds, so typing the right code
            // again is refused as expired.
            find("sms_codes", c -> "13900000112".equals(c.getString("phone"))).put("expires", System.currentTimeMillis() / 1000 - 1);
        }
        app.type("authCode", code);
        until(app, () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(app.top() instanceof VerifyMobileActivity);
        assertFalse(Utils.isLogin());
        // No users row for this phone: neither refused code created an account.
        assertNull(user("13900000112"));
    }

    /** The app from its start, past the privacy agreement and the guide of a first start. */
    private static AppDriver start() {
        AppDriver app = new AppDriver().launch();
        // The agreement and the guide are handled only when the agreement shows; otherwise the
        // launch is returned as it is.
        if (app.top() instanceof PrivacyAgreementActivity) {
            app.tap("agree_btn");
            until(app, () -> app.top() instanceof LeadPageActivity);
            app.tap("btn_guide_start");
        }
        return app;
    }

    /** The app from its start, on the Mine tab. */
    private static AppDriver mine() {
        AppDriver app = start();
        // tapText looks in the top window, so MainActivity must be on top before the tab is
        // tapped.
        until(app, () -> app.top() instanceof MainActivity);
        return app.tapText("我的");
    }

    /** Lets the app run until the condition holds (at most 5 s); a view not shown yet counts as not. */
    private static void until(AppDriver app, BooleanSupplier condition) {
        // At most 100 rounds of 50 ms, about 5 s of real time; the last check then fails the test
        // if the condition still does not hold.
        for (int i = 0; i < 100 && !holds(condition); i++) {
            app.waitMs(50);
        }
        assertTrue(holds(condition));
    }

    private static boolean holds(BooleanSupplier condition) {
        try {
            return condition.getAsBoolean();
        } catch (IllegalStateException notShown) {
            return false;
        }
    }

    private static String text(AppDriver app, String idName) {
        // Throws through view() when the id is not shown; inside until this is turned into false.
        return ((TextView) app.view(idName)).getText().toString();
    }

    private static Store store() {
        return TestBackend.get().store;
    }

    private static JSONObject find(String table, Predicate<JSONObject> test) {
        // Takes the same lock as the tests' own synchronized blocks when they change rows, so a
        // lookup never runs in the middle of such a change.
        synchronized (store()) {
            return store().find(table, test);
        }
    }

    private static JSONObject user(String phone) {
        // Returns null when no user has this phone, which the closing and refusal tests rely on.
        return find("users", u -> phone.equals(u.getString("phone")));
    }
}
