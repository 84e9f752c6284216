/*
 * Lets a signed-in user move the account to a new phone number. The user picks an area code from a
 * dialog filled by a list fetched at startup, types a number, and asks for an SMS code, which
 * starts a 60-second countdown on the button. Submitting runs a chain of requests, each started
 * only from the previous one's success: check that the number is not already taken, check the SMS
 * code, then save the new number and close the screen. The phone field holds the number read at
 * the last button press, and each request reads the current area code and code text from the
 * views.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.bean.PhoneAreaCodeBean;
import com.dalbero.medicine_family.bean.SmsCodeBean;
import com.dalbero.medicine_family.bean.UserInfoBean;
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

public class UserPhoneEditActivity extends BaseSecondActivity implements OnItemClickListener {


    /**
     * Starts the screen with no extras; the token and user id needed for saving come from Utils at
     * request time.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, UserPhoneEditActivity.class);
        context.startActivity(intent);
    }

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
    /**
     * Seconds left in the resend countdown. It is reset to 60 when a countdown ends, so the next
     * countdown starts from the full value.
     */
    private int time = 60;
    //短信验证倒计时
    private Disposable disposable;
    //手机号
    private String phone;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_user_phone_edit;
    }

    @Override
    protected void initContentView() {

        // Raises the keyboard on the number field 200 ms after setup, through the view's message
        // queue rather than immediately.
        phoneNum.postDelayed(() -> RxKeyboardTool.showSoftInput(mContext, phoneNum), 200);
        phoneNum.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon is shown only while the field has text, so tapping it (which
                // empties the field) also hides it through this same listener.
                if (TextUtils.isEmpty(s.toString())) {
                    phoneClear.setVisibility(View.GONE);
                } else {
                    phoneClear.setVisibility(View.VISIBLE);
                }
            }
        });
        // Fetched once per screen. The result may arrive before or after the area-code dialog
        // exists, and both cases are handled.
        getPhoneAreaCodes();

    }

    /**
     * Area codes in the order the server returned them. onItemClick indexes this list by the
     * dialog row position, so the dialog must show rows in this same order.
     */
    private List<PhoneAreaCodeBean> mPhoneAreaCodes = new ArrayList<>();

    private void getPhoneAreaCodes() {
        MarkLoader.getInstance().getPhoneAreaCodes(new ProgressSubscriber<List<PhoneAreaCodeBean>>(mContext, false) {
            @Override
            public void onSuccess(List<PhoneAreaCodeBean> bean) {
                super.onSuccess(bean);
                if (mPhoneAreaCodes == null) {
                    return;
                }
                mPhoneAreaCodes.addAll(bean);
                // The dialog is created lazily on the first tap of the area code. If it already
                // exists when the list arrives, it is refreshed here; otherwise onClick gives it
                // the list when creating it.
                if(phoneAreaCodeFragment!=null){
                    phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                }
            }
        });
    }

    /**
     * First step of the save chain: asks the server whether the number with the chosen area code
     * is already in use. If is_have is true the chain stops with a toast; otherwise it moves to
     * the SMS check. With no network nothing is sent and nothing is shown.
     */
    private void verificationPhone() {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().verificationPhone(
                    new ProgressSubscriber<UserInfoBean>(mContext, false) {
                        @Override
                        public void onSuccess(UserInfoBean usersBean) {
                            if (usersBean.isIs_have()) {
                                showToast("此手机号已存在！");
                            } else {
                                verificationPhoneSms();
                            }
                        }
                    }, Utils.getAccessTolen(), phone, phoneFlag.getText().toString().trim());
        }
    }

    /**
     * Second step: sends the number, area code and typed code. Only status_code 200 moves on to
     * updatePhone; any other value ends the chain here without further action in this class.
     */
    private void verificationPhoneSms() {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().verificationPhoneSms(
                    new ProgressSubscriber<SmsCodeBean>(mContext, false) {
                        @Override
                        public void onSuccess(SmsCodeBean bean) {
                            super.onSuccess(bean);
                            if (bean.getStatus_code() == 200) {
                                updatePhone();
                            }
                        }
                    }, phone, phoneFlag.getText().toString().trim(), authCode.getText().toString().trim());
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // The countdown starts right after the code request is sent, without waiting for its
        // reply, and only when the network check passes.
        if (Utils.isConnectNetWork(getApplicationContext())) {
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
    }

    /**
     * 更新验证码获取时间
     */
    private void updateTextTime() {
        // The button is disabled for the countdown so a tap cannot start a second timer. interval
        // emits 0, 1, 2… once per second starting at once, and each tick decrements time first:
        // tick 0 shows 59s and tick 59 shows 0s. At tick 60 the timer is disposed, the button is
        // re-enabled with its normal background, and time goes back to 60.
        txtGetCode.setEnabled(false);
        txtGetCode.setBackground(getDrawable(R.drawable.shape_verification_button_bg_no));
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread()) //UI线程中进行回调
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        time--;
                        if (aLong == 60) {
                            disposable.dispose();
                            txtGetCode.setEnabled(true);
                            txtGetCode.setBackground(getDrawable(R.drawable.shape_verification_button_bg));
                            txtGetCode.setText(mContext.getResources().getString(R.string.get_authcode_time_again));
                            time = 60;
                        } else {
                            txtGetCode.setText("重新获取(" + time + "s)");
                        }

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so its callback no longer updates views after the screen is
        // gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Last step of the chain: sends the token, user id, new number, area code and SMS code. On
     * success it shows a toast and closes the screen.
     */
    private void updatePhone() {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().updatePhone(
                    new ProgressSubscriber<UserInfoBean>(mContext, false) {
                        @Override
                        public void onSuccess(UserInfoBean usersBean) {
                            showToast("成功修改手机号！");
                            finish();
                        }
                    }, Utils.getAccessTolen(), Utils.getUserId(), phone, phoneFlag.getText().toString().trim()
                    , authCode.getText().toString().trim());
        }
    }

    private PhoneAreaCodeFragment phoneAreaCodeFragment;

    /**
     * position is used directly as an index into mPhoneAreaCodes. The chosen code replaces the
     * area-code text that every later request reads.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        phoneFlag.setText(mPhoneAreaCodes.get(position).getCode());
        if (phoneAreaCodeFragment != null) {
            phoneAreaCodeFragment.dismiss();
        }
    }

    @Override
    protected String getFragmentTitle() {
        return " ";
    }

    @OnClick({R.id.clear_text, R.id.login_button,  R.id.txt_get_code,R.id.phone_flag})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.phone_flag://国际区域号
                if (phoneAreaCodeFragment == null) {
                    phoneAreaCodeFragment = new PhoneAreaCodeFragment();
                    if (mPhoneAreaCodes.size() > 0) {
                        phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                    }
                }
                // Each tap shows the same dialog instance again, keeping the data it already
                // holds.
                phoneAreaCodeFragment.show(getSupportFragmentManager(), "手机号归属地Dialog");
                break;
            case R.id.clear_text://清除手机号
                phoneNum.setText("");
                break;
            case R.id.txt_get_code://获取验证码
                // The number is checked before a code is requested: an empty value or one rejected
                // by Utils.isMobileNO stops with a toast, and no request is sent.
                phone = phoneNum.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                getCode();
                break;

            case R.id.login_button:
                // Applies the same number checks as the code button, then requires a non-empty
                // code. The keyboard is hidden before the request chain begins.
                phone = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                if (RxDataTool.isEmpty(authCode.getText().toString().trim())) {
                    Toast.makeText(mContext, "请获取并输入验证码！", Toast.LENGTH_SHORT).show();
                } else {
                    RxKeyboardTool.hideSoftInput(this);
                    verificationPhone();
                }
                break;
            default:
                break;
        }
    }
}
