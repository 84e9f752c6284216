/*
 * Password-reset screen: the user enters a phone number, picks an area code, requests an SMS code,
 * types the captcha shown as an image and a new password. initView loads the area-code list and a
 * first captcha. The get-code button validates the phone and calls getCode, which sends the SMS
 * request and runs a 60-second countdown that keeps the button disabled. The submit button
 * validates every field in turn and calls resetPassword, which closes the screen after a
 * successful reply.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;
import com.dalbero.medicine_family.bean.SingleStringBean;
import com.dalbero.medicine_family.bean.SmsCodeBean;
import com.dalbero.medicine_family.dialog.PhoneAreaCodeFragment;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.listener.TextWatcherListener;
import com.dalbero.medicine_family.utils.Utils;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxKeyboardTool;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 忘记密码之重置密码页面
 */
public class ResetPasswordActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.password_visible_btn)
    ImageView passwordVisibleBtn;
    @BindView(R.id.auth_code)
    EditText authCode;
    @BindView(R.id.txt_get_code)
    TextView txtGetCode;
    @BindView(R.id.phone_flag)
    TextView phoneFlag;
    /**
     * Phone number captured by the last get-code or reset click; getCode and resetPassword read
     * it, so requests use the text as it was at click time.
     */
    private String phone;
    @BindView(R.id.captcha_code)
    EditText captchaCode;
    @BindView(R.id.captcha_code_img)
    ImageView captchaCodeImg;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.clear_password)
    ImageView clearPassword;

    private String title;

    public static void startActivity(Context context, String title) {
        context.startActivity(new Intent(context, ResetPasswordActivity.class).putExtra("title", title));
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(Utils.isNightMode(mContext) ? false : true, 0.2f)
                .init();
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        title = extras.getString("title");
    }

    @Override
    public void initView() {
        titleView.setText(title);
        phoneNum.postDelayed(() -> RxKeyboardTool.showSoftInput(mContext, phoneNum), 200);
        phoneNum.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The get-code button is enabled only with at least 11 trimmed characters and no
                // countdown running (time is back at 60). For example, typing while the label
                // shows a 42-second wait keeps it disabled.
                txtGetCode.setEnabled((editable.toString().trim().length() >= 11 && time == 60));
            }
        });
        loginPassword.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearPassword.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });
        getPhoneAreaCodes();
        getCaptchaCode();
    }

    @BindView(R.id.clear_text)
    ImageView phoneClear;
    /**
     * Seconds left in the SMS countdown; 60 means idle. updateTextTime decrements it each tick and
     * sets it back to 60 when the countdown ends.
     */
    private int time = 60;
    /**
     * Created on the first area-code tap and reused afterwards.
     */
    private PhoneAreaCodeFragment phoneAreaCodeFragment;
    /**
     * onItemClick reads the chosen code by position from this list, so positions must match the
     * data given to the dialog.
     */
    private List<PhoneAreaCodeBean> mPhoneAreaCodes = new ArrayList<>();
    private boolean isPasswordVisible = false;

    /**
     * Fetched once from initView; if the dialog already exists it gets the new data, otherwise the
     * phone_flag click passes the list when it first builds the dialog.
     */
    private void getPhoneAreaCodes() {
        MarkLoader.getInstance().getPhoneAreaCodes(new ProgressSubscriber<List<PhoneAreaCodeBean>>(mContext, false) {
            @Override
            public void onSuccess(List<PhoneAreaCodeBean> phoneAreaCodeBeans) {
                super.onSuccess(phoneAreaCodeBeans);
                if (mPhoneAreaCodes == null) return;
                // Results are appended rather than replacing the list, so a second call would
                // duplicate entries.
                mPhoneAreaCodes.addAll(phoneAreaCodeBeans);
                if (phoneAreaCodeFragment != null) {
                    phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                }
            }
        });
    }

    /**
     * Sends the SMS request for the saved phone and the area code shown in phoneFlag. Without a
     * network connection it returns before the countdown, leaving the button enabled. Otherwise
     * the countdown starts right away, without waiting for the reply.
     */
    private void getCode() {
        if (!Utils.isConnectNetWork(getApplicationContext())) return;
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().getAuthCode(new ProgressSubscriber<SmsCodeBean>(mContext, false) {
                @Override
                public void onSuccess(SmsCodeBean bean) {
                    super.onSuccess(bean);

                }
            }, phone, phoneFlag.getText().toString().trim());
        }
        updateTextTime();
    }

    /**
     * Loads a captcha image; called at startup and again whenever the image is tapped, to show a
     * new one.
     */
    private void getCaptchaCode() {
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        MarkLoader.getInstance().getCaptchaCode(new ProgressSubscriber<SingleStringBean>(mContext, false) {
            @Override
            public void onSuccess(SingleStringBean bean) {
                super.onSuccess(bean);
                // The data string must contain a comma. The second comma-separated piece, e.g. the
                // payload after the header of a data URI, is Base64-decoded into image bytes.
                byte[] decode = Base64.decode(bean.getData().split(",")[1], Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                captchaCodeImg.setImageBitmap(bitmap);
            }
        });
    }

    /**
     * Sends phone, SMS code, new password, area code and captcha text. Only a successful reply
     * shows the toast and closes the screen.
     */
    private void resetPassword(String imageCode, String newPassword, String messageCode) {
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        if (!Utils.isConnectNetWork(getApplicationContext())) {
            return;
        }
        MarkLoader.getInstance().resetPassword(new ProgressSubscriber<Object>(mContext, false) {
            @Override
            public void onSuccess(Object o) {
                super.onSuccess(o);
                showToast("密码重置成功");
                finish();
            }
        }, phone, messageCode, newPassword,phoneFlag.getText().toString().trim(),  imageCode);
    }

    private Disposable disposable;

    /**
     * interval(0, 1s) fires immediately, so the first label reads 59s. Trace: tick 0 sets time to
     * 59, tick 59 sets it to 0 and shows 0s, tick 60 disposes the timer, restores the label and
     * sets time back to 60. In total there are 61 ticks over 60 seconds.
     */
    private void updateTextTime() {
        txtGetCode.setEnabled(false);
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        time--;
                        if (aLong == 60) {
                            disposable.dispose();
                            // The button is re-enabled only if the current phone text is still
                            // long enough; otherwise the text watcher enables it later, now that
                            // time is 60 again.
                            if (phoneNum.getText().toString().trim().length() >= 11) {
                                txtGetCode.setEnabled(true);
                            }
                            txtGetCode.setText(mContext.getResources().getString(R.string.get_authcode_time_again));
                            time = 60;
                        } else
                            txtGetCode.setText("重新获取(" + time + "s)");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the interval so no tick updates views after the screen is destroyed.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        phoneFlag.setText(mPhoneAreaCodes.get(position).getCode());
        if (phoneAreaCodeFragment != null) {
            phoneAreaCodeFragment.dismiss();
        }
    }

    @OnClick({R.id.txt_get_code, R.id.password_visible_btn, R.id.phone_flag, R.id.reset_password_btn, R.id.captcha_code_img, R.id.clear_text, R.id.close_page, R.id.clear_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clear_password:
                loginPassword.setText("");
                break;
            case R.id.txt_get_code:
                //获取验证码
                if (TextUtils.isEmpty(phone = phoneNum.getText().toString())) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                getCode();
                break;
            case R.id.reset_password_btn:
                //重置密码
                if (TextUtils.isEmpty(phone = phoneNum.getText().toString().trim())) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                String messageCode = authCode.getText().toString().trim();
                if (RxDataTool.isEmpty(messageCode)) {
                    showToast("请获取并输入验证码！");
                    return;
                }
                String imageCode = captchaCode.getText().toString().trim();
                if (RxDataTool.isEmpty(imageCode)) {
                    showToast("请输入图形验证码！");
                    return;
                }
                String newPassword = loginPassword.getText().toString().trim();
                // Length is counted after trimming and must be 6 to 20 inclusive; e.g. a
                // 5-character entry is rejected and a 20-character one passes.
                if (RxDataTool.isEmpty(newPassword) || newPassword.length() < 6 || newPassword.length() > 20) {
                    showToast("请输入6～20位英文/数字新密码！");
                    return;
                }
                RxKeyboardTool.hideSoftInput(this);
                resetPassword(imageCode, newPassword, messageCode);
                break;
            case R.id.password_visible_btn:
                // Switches between masked and plain display. Setting the selection to the text
                // length afterwards puts the cursor back at the end after the transformation
                // change.
                if (isPasswordVisible) {
                    passwordVisibleBtn.setImageResource(R.drawable.icon_password_invisible);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                } else {
                    passwordVisibleBtn.setImageResource(R.drawable.icon_password_visible);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                }
                isPasswordVisible = !isPasswordVisible;
                break;
            case R.id.phone_flag:
                // If the list has not loaded yet, the dialog starts empty and getPhoneAreaCodes
                // fills it when the reply arrives.
                if (phoneAreaCodeFragment == null) {
                    phoneAreaCodeFragment = new PhoneAreaCodeFragment();
                    if (mPhoneAreaCodes.size() > 0) {
                        phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                    }
                }
                phoneAreaCodeFragment.show(getSupportFragmentManager(), "手机号归属地Dialog");
                break;
            case R.id.captcha_code_img:
                getCaptchaCode();
                break;
            case R.id.clear_text:
                phoneNum.setText("");
                break;
            case R.id.close_page:
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }
}
