package com.dalbero.medicine_family.utils;

import android.content.Context;

import com.dalbero.medicine_family.bean.EvenBusMessage;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.bean.ParamsEvenBusMeg;
import com.dalbero.medicine_family.http.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * Logging in and out: keeps the login where WelcomeActivity and Constants read it and tells the
 * open pages (EvenBusMessage loginSuccess, id 1 logged in, 0 logged out).
 */
public class AppUtils {

    public static void loginSuccess(Context context, LoginBean loginBean) {
        SharedPreferUtils.putBean(context, Constants.USER_LOGIN_INFO, loginBean);
        Constants.userLoginInfo = loginBean;
        postLoginState(1);
    }

    /**
     * Forgets the login and the profile kept with it.
     */
    public static void loginOut(Context context) {
        SharedPreferUtils.putBean(context, Constants.USER_LOGIN_INFO, null);
        Constants.userLoginInfo = null;
        SpUtil.saveString(context, Constants.USER_AVATAR, "");
        SpUtil.saveString(context, Constants.USER_NAME, "");
        postLoginState(0);
    }

    private static void postLoginState(int id) {
        EvenBusMessage message = new EvenBusMessage(ParamsEvenBusMeg.loginSuccess);
        message.setId(id);
        EventBus.getDefault().post(message);
    }
}
