/*
 * Second step of signing in by phone number. The screen gets the number and area value from its
 * start bundle, shows where the code went, and starts a 60-second resend countdown as soon as its
 * view is set up. When the code field reports a complete entry, the code is checked with the
 * server, and only status_code 200 leads to the login request. A successful login stores the
 * session through AppUtils, closes this screen and closes the login screens left behind it. The
 * resend button requests a new code and restarts the countdown.
 */
package com.dalbero.medicine_family.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.bean.SmsCodeBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.AppUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.medicine_family.views.VerificationCodeEditText;
import com.umeng.socialize.utils.DeviceConfig;
import com.vondear.rxtool.RxKeyboardTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class VerifyMobileActivity extends BaseActivity {

    @BindView(R.id.authCode)
    VerificationCodeEditText authCode;
    @BindView(R.id.txt_get_code)
    TextView txtGetCode;
    @BindView(R.id.phoneNum)
    TextView phoneNum;

    private String phone;
    private String phoneAddress;
    private int time = 60;
    private Disposable disposable;


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(false, 0.0f).init();
    }

    @Override
    protected void getBundleExtras(Bundle bundle) {
        // Both values are used by every request on this screen. phoneAddress is passed where the
        // phone-edit screen passes its area code.
        phone = bundle.getString("phone");
        phoneAddress = bundle.getString("phoneAddress");
    }

    @Override
    public void initView() {
        phoneNum.setText("验证码已发送至 " + phoneAddress + " " + phone);

        // The countdown starts on entry, before any tap, so the resend button stays disabled for
        // the first minute.
        updateTextTime();
        authCode.setOnVerificationCodeChangedListener(new VerificationCodeEditText.OnVerificationCodeChangedListener() {
            @Override
            public void onVerCodeChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void onInputCompleted(CharSequence s) {
                // There is no submit button: completing the code triggers verification, and each
                // completed entry sends a new request.
                verificationPhoneSms(s.toString());
            }
        });

        authCode.postDelayed(() -> RxKeyboardTool.showSoftInput(getApplicationContext(), authCode), 500);
    }

    /**
     * interval ticks 0 to 59 show 59 down to 0 seconds in grey. Tick 60 disposes the timer,
     * re-enables the button, turns its text red and resets time to 60.
     */
    private void updateTextTime() {
        txtGetCode.setEnabled(false);
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()) //UI线程中进行回调
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        time--;
                        if (aLong == 60) {
                            disposable.dispose();
                            txtGetCode.setEnabled(true);
                            txtGetCode.setTextColor(Color.RED);
                            txtGetCode.setText("重新获取验证码");
                            time = 60;
                        } else {
                            txtGetCode.setTextColor(getResources().getColor(R.color.text_color_666666));
                            txtGetCode.setText(time + " 秒后重新获取验证码");
                        }
                    }
                });
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().getAuthCode(new ProgressSubscriber<SmsCodeBean>(mContext, false) {
                @Override
                public void onSuccess(SmsCodeBean bean) {
                    super.onSuccess(bean);
                }
            }, phone, phoneAddress);
        }
        // This call sits outside the network check, but the only caller, onClick, already checks
        // the network first.
        updateTextTime();
    }


    /**
     * Checks the code with the server and passes the same code on to login only when status_code
     * is 200.
     */
    private void verificationPhoneSms(String verification_code) {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().verificationPhoneSms(
                    new ProgressSubscriber<SmsCodeBean>(mContext, false) {
                        @Override
                        public void onSuccess(SmsCodeBean bean) {
                            super.onSuccess(bean);
                            if (bean.getStatus_code() == 200) {
                                login(verification_code);
                            }
                        }
                    }, phone, phoneAddress, verification_code);
        }
    }

    /**
     * 登录
     */
    private void login(String verificationCode) {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            // Sends the number, the device id from Umeng's DeviceConfig, the code and the area
            // value. On success the session is stored through AppUtils.loginSuccess before any
            // screens close.
            MarkLoader.getInstance().verificationAuthCode(new ProgressSubscriber<LoginBean>(mContext, false) {
                @Override
                public void onSuccess(LoginBean bean) {
                    AppUtils.loginSuccess(getApplicationContext(), bean);
                    loginOrRegisterSuccess(bean, null);
                }
            },
                    phone,
                    DeviceConfig.getDeviceId(
                            getApplicationContext()),
                    verificationCode,
                    null,
                    phoneAddress,
                    1);
        }
    }

    /**
     * The only caller passes null, so no new screen starts. This screen and the login screens are
     * closed, leaving the user on whatever screen lies below them.
     */
    private void loginOrRegisterSuccess(LoginBean bean, Class activity) {
        if (activity != null) {
            startActivity(new Intent(VerifyMobileActivity.this, activity));
        }
        Toast.makeText(mContext, "登录成功,ID:" + bean.getUser_id(), Toast.LENGTH_SHORT).show();
        RxKeyboardTool.hideSoftInput(VerifyMobileActivity.this, authCode);
        finish();
        AppManager.getInstance().finishActivity(LoginActivity.class);
        AppManager.getInstance().finishActivity(ReloginActivity.class);
    }

    @OnClick({R.id.back, R.id.txt_get_code})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.back:
                finish();
                break;
            case R.id.txt_get_code:
                // Checking here means that, with no network, no code is requested and the
                // countdown does not restart.
                if (Utils.isConnectNetWork(getApplicationContext())) {
                    getCode();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Disposes the countdown so its callback stops touching the views of a destroyed screen.
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_mobile;
    }
}
