package com.dalbero.medicine_family.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.TestBackend;
import com.dalbero.medicine_family.activity.ReloginActivity;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;
import com.dalbero.medicine_family.bean.SmsCodeBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/**
 * The envelope rules the app rests on, through MarkLoader against the backend stand-in: success,
 * a warning code, an error and a login that is no longer valid.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendEnvelopeTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        // TestBackend.get starts the server only on its first call and caches it, so every test
        // class in the same JVM reuses one server and one store.
        backend = TestBackend.get();
    }

    /** Keeps what reached the subscriber. */
    private static class Outcome<T> extends ProgressSubscriber<T> {
        T data;
        /**
         * Stays null until a callback fires; await() polls on this field.
         */
        String kind;
        String code;

        Outcome(Activity activity) {
            super(activity, false);
        }

        @Override
        public void onSuccess(T t) {
            data = t;
            kind = "success";
        }

        @Override
        public void onWarn(String code, String message) {
            this.code = code;
            kind = "warn";
        }

        @Override
        public void onError(String code, String message) {
            // Only onError calls the base class, so the subscriber's own error handling still
            // runs; the toast and relogin checks below observe it.
            super.onError(code, message);
            this.code = code;
            kind = "error";
        }

        Outcome<T> await() throws InterruptedException {
            long end = System.currentTimeMillis() + 10000;
            // Gives up after 10 seconds and returns with kind still null, so the caller's
            // assertion fails instead of hanging.
            while (kind == null && System.currentTimeMillis() < end) {
                // Runs the tasks queued on the main looper, so results posted back to the main
                // thread reach the callbacks.
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return this;
        }
    }

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** Logs the phone in with the SMS code the stand-in issued. */
    private LoginBean login(String phone) throws InterruptedException {
        Outcome<SmsCodeBean> sent = new Outcome<>(activity);
        MarkLoader.getInstance().getAuthCode(sent, phone, "+86");
        sent.await();
        // Takes the code straight from the store, as the app never sees it; this throws
        // NullPointerException if no code was stored for the phone.
        String code = backend.store.find("sms_codes", c -> phone.equals(c.getString("phone"))).getString("code");
        Outcome<LoginBean> login = new Outcome<>(activity);
        MarkLoader.getInstance().verificationAuthCode(login, phone, "device", code, null, "+86", 1);
        return login.await().data;
    }

    @Test
    public void successReachesOnSuccess() throws InterruptedException {
        // The message names the likely cause: Constants was read before TestBackend set
        // backend.url, so the app is calling some other host.
        assertEquals("Constants loaded before backend.url was set", backend.url(), Constants.userSystemUrl);
        Outcome<List<PhoneAreaCodeBean>> codes = new Outcome<>(activity);
        MarkLoader.getInstance().getPhoneAreaCodes(codes);
        assertEquals("success", codes.await().kind);
        assertEquals(backend.store.table("area_codes").size(), codes.data.size());
        assertEquals("+86", codes.data.get(0).getCode());
        assertTrue(login("13800000001").getUser_id() > 0);
    }

    @Test
    public void warningCodeReachesOnWarn() throws InterruptedException {
        Outcome<LoginBean> third = new Outcome<>(activity);
        MarkLoader.getInstance().thirdLogin(third, "device", "wx", "union-1", "open-1", "name", "");
        assertEquals("warn", third.await().kind);
        assertEquals("20005", third.code);
    }

    @Test
    public void errorReachesOnErrorAndIsShown() throws InterruptedException {
        Outcome<LoginBean> login = new Outcome<>(activity);
        // No code was ever sent to this phone, so "000000" is rejected with 40002.
        MarkLoader.getInstance().verificationAuthCode(login, "13800000002", "device", "000000", null, "+86", 1);
        assertEquals("error", login.await().kind);
        assertEquals("40002", login.code);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredLoginOpensRelogin() throws InterruptedException {
        // With zero seconds, the token issued by this login has already expired. The value goes
        // back to 7200 right away so logins in other tests are unaffected.
        backend.store.accessTokenSeconds = 0;
        long userId = login("13800000003").getUser_id();
        backend.store.accessTokenSeconds = 7200;
        JSONObject token = backend.store.find("tokens", t -> t.getLongValue("user_id") == userId);
        Outcome<UserInfoBean> info = new Outcome<>(activity);
        MarkLoader.getInstance().getUserinfo(info, token.getString("access_token"), userId);
        assertEquals("401", info.await().code);
        // The expired token should make the app start ReloginActivity from this activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReloginActivity.class.getName(), next.getComponent().getClassName());
    }
}
