/*
 * Success-only login subscriber: the LoginBean is saved through AppUtils.loginSuccess and then the
 * held LoginActivity closes through loginOrRegisterSucess without opening another screen. The
 * constructor forwards context and flag to ProgressSubscriber.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;

import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppUtils;

class LoginSuccessSubscriber2 extends ProgressSubscriber<LoginBean>
{
    final LoginActivity activity;

    LoginSuccessSubscriber2(LoginActivity activity, Context context, boolean flag)
    {
        super(context, flag);
        this.activity = activity;
    }

    @Override
    public void onSuccess(LoginBean loginBean) {
        AppUtils.loginSuccess(activity.getApplicationContext(), loginBean);
        activity.loginOrRegisterSucess(loginBean, null);
    }
}
