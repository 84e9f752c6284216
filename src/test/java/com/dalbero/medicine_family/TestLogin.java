package com.dalbero.medicine_family;

import com.alibaba.fastjson.JSONObject;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.http.Constants;
import com.dalbero.medicine_family.http.HttpService;
import com.dalbero.medicine_family.http.reftrofit.HttpMethods;
import com.dalbero.medicine_family.utils.AppUtils;

import backend.Store;

import org.robolectric.RuntimeEnvironment;

/**
 * Logs a user in for tests the way the app does, without its screens: asks the backend stand-in for
 * an SMS code through the app's HttpService, reads the code the stand-in sent, logs in with it
 * (login_type 1; a new phone becomes a new user) and stores the login with AppUtils.loginSuccess.
 */
public class TestLogin {

    /** Logs in the user of the phone (area code 86) and answers the stored login. */
    public static LoginBean as(String phone) {
        HttpService api = api();
        api.sendVerCode(Constants.InterfaceVersion, phone, "86").blockingFirst();
        LoginBean login = api.verificationAuthCode(Constants.InterfaceVersion, phone, "test", smsCode(phone),
                null, "86", "android", 1, null, null, null).blockingFirst().getData();
        AppUtils.loginSuccess(RuntimeEnvironment.getApplication(), login);
        return login;
    }

    /** The SMS code the backend last sent to the phone (any area code), or null. */
    public static String smsCode(String phone) {
        Store store = TestBackend.get().store;
        synchronized (store) {
            JSONObject sent = store.find("sms_codes", c -> phone.equals(c.getString("phone")));
            return sent == null ? null : sent.getString("code");
        }
    }

    /** The digits of the captcha image the backend last drew, or null. */
    public static String captcha() {
        Store store = TestBackend.get().store;
        synchronized (store) {
            JSONObject captcha = store.find("captchas", c -> true);
            return captcha == null ? null : captcha.getString("code");
        }
    }

    private static HttpService api() {
        TestBackend.get();
        return HttpMethods.getInstance(Constants.userSystemUrl).movieService;
    }
}
