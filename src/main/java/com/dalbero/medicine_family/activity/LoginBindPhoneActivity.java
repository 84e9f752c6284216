/*
 * Collects a phone number and SMS code and sends them, together with the third-party login values
 * read from the extras, to bind the account and log in. initView starts loading area codes into
 * mPhoneAreaCodes; the area-code dialog shows that list and onItemClick reads from it by position.
 * onClick checks the phone number for both the get-code and login buttons and stores it in phone
 * before getCode or bindPhone reads it. getCode starts a countdown whose subscription is kept in
 * disposable and is disposed when the countdown ends or in onDestroy. A successful bind saves the
 * login and closes this page and both login pages.
 */
package com.dalbero.medicine_family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.LoginBean;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;
import com.dalbero.medicine_family.bean.SmsCodeBean;
import com.dalbero.medicine_family.dialog.PhoneAreaCodeFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.listener.TextWatcherListener;
import com.dalbero.medicine_family.utils.AppManager;
import com.dalbero.medicine_family.utils.AppUtils;
import com.dalbero.medicine_family.utils.Utils;
import com.umeng.socialize.utils.DeviceConfig;
import com.vondear.rxtool.RxKeyboardTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 第三方登录绑定手机号: LoginActivity opens it when a third-party login answers 20005. The phone
 * number and its SMS code are bound to the third-party account, which logs the user in.
 */
public class LoginBindPhoneActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.phone_flag)
    TextView phoneFlag;
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.clear_text)
    ImageView phoneClear;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.txt_get_code)
    TextView txtGetCode;
    @BindView(R.id.login_button)
    TextView loginBtn;

    /**
     * login_type, unionid and openid are copied from the extras in getBundleExtras and passed
     * unchanged to bindPhone. Bundle.getString gives null for a key the extras lack.
     */
    private String login_type;
    private String unionid;
    private String openid;
    /**
     * Set only in onClick, after the empty and format checks, so getCode and bindPhone always send
     * the trimmed, checked number.
     */
    private String phone;
    /**
     * Seconds left on the get-code button. The countdown lowers it by one each tick and sets it
     * back to 60 when it ends.
     */
    private int time = 60;
    /**
     * Countdown subscription. It is disposed on the last tick or in onDestroy; it stays null if no
     * code was ever requested.
     */
    private Disposable disposable;
    /**
     * Created on the first tap of the area-code label and then reused for every later tap.
     */
    private PhoneAreaCodeFragment phoneAreaCodeFragment;
    /**
     * Filled once by getPhoneAreaCodes. onItemClick indexes this list by the tapped position, and
     * the dialog is given this same list, so the two stay in step.
     */
    private List<PhoneAreaCodeBean> mPhoneAreaCodes = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_bind_phone;
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        login_type = extras.getString("login_type");
        unionid = extras.getString("unionid");
        openid = extras.getString("openid");
    }

    @Override
    public void initView() {
        phoneNum.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds text, so an empty field never
                // offers it.
                phoneClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        getPhoneAreaCodes();
    }

    private void getPhoneAreaCodes() {
        MarkLoader.getInstance().getPhoneAreaCodes(new ProgressSubscriber<List<PhoneAreaCodeBean>>(mContext, false) {
            @Override
            public void onSuccess(List<PhoneAreaCodeBean> list) {
                super.onSuccess(list);
                // Called once, from initView, so the list is never filled twice. If the dialog was
                // opened before the reply arrived, it is refreshed here; otherwise onClick hands
                // it the list when it is created.
                mPhoneAreaCodes.addAll(list);
                if (phoneAreaCodeFragment != null) {
                    phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                }
            }
        });
    }

    private void getCode() {
        // Without a network nothing is sent and the countdown does not start. No message is shown
        // in that case.
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().getAuthCode(new ProgressSubscriber<SmsCodeBean>(mContext, false) {
                @Override
                public void onSuccess(SmsCodeBean bean) {
                    super.onSuccess(bean);
                }
            }, phone, phoneFlag.getText().toString().trim());
            // The countdown starts as soon as the request is sent, not in onSuccess, so the button
            // is locked even if the SMS request fails.
            updateTextTime();
        }
    }

    private void updateTextTime() {
        txtGetCode.setEnabled(false);
        // interval(0, 1s) fires the first tick at once with aLong 0. Tick 0 lowers time from 60 to
        // 59 and shows 59s, and tick 59 shows 1s. Tick 60 ends the countdown, so the button stays
        // locked for about 60 seconds.
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    time--;
                    if (aLong == 60) {
                        // Disposing stops further ticks; without it the label would keep changing
                        // after the reset.
                        disposable.dispose();
                        txtGetCode.setEnabled(true);
                        txtGetCode.setText(getResources().getString(R.string.get_authcode_time_again));
                        // Resetting the count lets the next request count down from 60 again.
                        time = 60;
                    } else {
                        txtGetCode.setText("重新获取(" + time + "s)");
                    }
                });
    }

    /**
     * MarkLoader.bindPhone forwards its values by position to HttpService.bindPhone, so they are
     * given in HttpService's order: udid, type, unionid, openid, phone, verification_code,
     * area_code, terminal.
     */
    private void bindPhone() {
        // Without a network nothing is sent and the page stays open.
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().bindPhone(new ProgressSubscriber<LoginBean>(mContext, false) {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    // The login is saved before this page closes. Both LoginActivity and
                    // ReloginActivity are then closed so the user does not land back on a login
                    // screen.
                    AppUtils.loginSuccess(getApplicationContext(), loginBean);
                    showToast("登录成功,ID:" + loginBean.getUser_id());
                    finish();
                    AppManager.getInstance().finishActivity(LoginActivity.class);
                    AppManager.getInstance().finishActivity(ReloginActivity.class);
                }
            }, DeviceConfig.getDeviceId(getApplicationContext()), login_type, unionid, openid,
                    phone, authCode.getText().toString().trim(), phoneFlag.getText().toString().trim(), "android");
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The area code comes from mPhoneAreaCodes at the tapped position and is shown on the
        // label; getCode and bindPhone read it back from there.
        phoneFlag.setText(mPhoneAreaCodes.get(position).getCode());
        if (phoneAreaCodeFragment != null) {
            phoneAreaCodeFragment.dismiss();
        }
    }

    @OnClick({R.id.phone_flag, R.id.clear_text, R.id.txt_get_code, R.id.login_button, R.id.close_page})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_flag:
                // If the codes have not loaded yet, the dialog is created empty and
                // getPhoneAreaCodes fills it once the reply arrives.
                if (phoneAreaCodeFragment == null) {
                    phoneAreaCodeFragment = new PhoneAreaCodeFragment();
                    if (mPhoneAreaCodes.size() > 0) {
                        phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                    }
                }
                phoneAreaCodeFragment.show(getSupportFragmentManager(), "手机号归属地Dialog");
                break;
            case R.id.clear_text:
                phoneNum.setText("");
                break;
            case R.id.txt_get_code:
            case R.id.login_button:
                // Both buttons share the phone checks below. An empty or badly formatted number
                // stops the click with a toast before any request is made.
                phone = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                // Requesting a code needs only the phone number. Binding also needs a non-empty
                // code, or it stops with a toast.
                if (view.getId() == R.id.txt_get_code) {
                    getCode();
                } else if (TextUtils.isEmpty(authCode.getText().toString().trim())) {
                    showToast("请获取并输入验证码！");
                } else {
                    // The soft keyboard is hidden before the bind request starts.
                    RxKeyboardTool.hideSoftInput(this);
                    bindPhone();
                }
                break;
            case R.id.close_page:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposable is null if no code was requested. Disposing it stops ticks from touching
        // views after the page is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
