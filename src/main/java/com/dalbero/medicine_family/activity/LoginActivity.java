/*
 * Drives a login screen with two modes toggled by the tab button: a phone-number mode that
 * requests an SMS code and hands off to the code entry screen, and an account/password mode that
 * logs in directly. Text watchers keep the clear icons and the enabled state of the action buttons
 * in step with the fields. Every network login path first requires the agreement checkbox
 * selected1 to be ticked. Third-party sign-in goes through UmengApp authorization and then a
 * server login, whose subscriber either completes the login or opens the phone-binding screen.
 * Successful logins end in loginOrRegisterSucess, which closes this screen and the relogin screen,
 * while area codes are loaded once into a list shared with the picker dialog.
 */
package com.dalbero.medicine_family.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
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
import com.dalbero.medicine_family.utils.LogUtils;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;
import com.dalbero.umeng.UmengApp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.DeviceConfig;
import com.vondear.rxtool.RxKeyboardTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Also serves as the item click listener for the area-code list: onItemClick reads the tapped
 * position against mPhoneAreaCodes, so that list must be in the same order as the rows shown.
 */
public class LoginActivity extends BaseActivity implements OnItemClickListener {

    @BindView(R.id.get_vercode_btn)
    TextView getVercodeBtn;
    @BindView(R.id.clear_phone)
    ImageView phoneClear;
    @BindView(R.id.code_login_ll)
    LinearLayout codeLoginLl;
    @BindView(R.id.login_account)
    EditText loginAccount;
    @BindView(R.id.clear_account)
    ImageView accountClear;
    @BindView(R.id.login_password)
    EditText loginPassword;
    @BindView(R.id.clear_password)
    ImageView passwordClear;
    @BindView(R.id.login_btn)
    TextView loginBtn;
    @BindView(R.id.password_login_ll)
    LinearLayout passwordLoginLl;
    @BindView(R.id.login_tab_btn)
    TextView loginTabBtn;
    @BindView(R.id.forget_password_btn)
    TextView forgetPasswordBtn;
    @BindView(R.id.phone_flag)
    TextView phoneFlag;
    @BindView(R.id.phoneNum)
    EditText phoneNum;
    @BindView(R.id.xieyi)
    TextView xieyi;
    @BindView(R.id.selected1)
    ImageView selected1;
    @BindView(R.id.selected2)
    ImageView selected2;
    @BindView(R.id.xieyi2)
    AppCompatTextView xieyi2;
    @BindView(R.id.login_bg)
    ImageView loginBg;
    @BindView(R.id.login_logo)
    ImageView loginLogo;
    @BindView(R.id.third_ll1)
    LinearLayout third_ll1;
    @BindView(R.id.third_ll2)
    LinearLayout third_ll2;


    @BindView(R.id.password_visible_btn)
    ImageView passwordVisibleBtn;

    /**
     * False means the SMS-code layout is shown and true the account/password layout; only the tab
     * button flips it, and that button also resets every input.
     */
    private boolean isPassWordLogin = false;

    /**
     * Trimmed number from the last submit: it comes from the phone field for code requests or from
     * the account field for password login, and getCode and startVerifyMobileActivity read it
     * afterwards.
     */
    private String phone;
    //获取手机归属地Dialog
    private PhoneAreaCodeFragment phoneAreaCodeFragment;

    //手机号归属地
    private List<PhoneAreaCodeBean> mPhoneAreaCodes = new ArrayList<PhoneAreaCodeBean>();

    //登录密码是否可见
    private boolean isPasswordVisible = false;


    /**
     * Fixed JSON map, parsed once per activity instance, that the phone field watcher looks up by
     * the trimmed text whenever the input starts with '#'.
     */
    private JSONObject accounts = JSONObject.parseObject("{\"#测试甲\":\"13000000001\",\"999\":\"13000000002\",\"#测试乙\":\"13000000003\",\"#测试丙\":\"13000000004\",\"#测试丁\":\"13000000005\",\"#333\":\"13000000006\"}");

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }


    @Override
    protected void initImmersionBar() {
        // The keyboard listener swaps decorative views in and out, and the status bar font is dark
        // only when the app is not in night mode.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .keyboardEnable(true, 0)
                .setOnKeyboardListener(new OnKeyboardListener() {
                    @Override
                    public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                        // While the keyboard is open, the background, logo and both third-party
                        // rows are hidden; they return as soon as it closes.
                        if (isShow) {
                            loginBg.setVisibility(View.GONE);
                            loginLogo.setVisibility(View.GONE);
                            third_ll1.setVisibility(View.GONE);
                            third_ll2.setVisibility(View.GONE);
                        } else {
                            loginBg.setVisibility(View.VISIBLE);
                            loginLogo.setVisibility(View.VISIBLE);
                            third_ll1.setVisibility(View.VISIBLE);
                            third_ll2.setVisibility(View.VISIBLE);

                        }
                    }
                })
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    public void initView() {

        // The page id is stored per class name, and 53 is used when nothing has been stored yet.
        setPageId(SpUtil.getInt(this.getApplicationContext(), getClass().getName(),
                53), 0);

        // LinkMovementMethod lets the ClickableSpans built by getSpannableString receive taps, and
        // the transparent highlight keeps a tapped span from being tinted.
        xieyi.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi2.setMovementMethod(LinkMovementMethod.getInstance());
        xieyi.setHighlightColor(Color.TRANSPARENT);
        xieyi2.setHighlightColor(Color.TRANSPARENT);
        xieyi.setText(getSpannableString());
        xieyi2.setText(getSpannableString());

        // Code mode is the initial layout, so the phone field takes focus first.
        phoneNum.setFocusable(true);
        phoneNum.setFocusableInTouchMode(true);
        phoneNum.requestFocus();

        phoneNum.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phoneClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code button turns on at 11 or more characters. For example, ten typed digits
                // leave it disabled and the eleventh enables it; getVercodeBtn then still
                // validates the format with Utils.isMobileNO.
                getVercodeBtn.setEnabled(s.toString().length() >= 11);
                // Input starting with '#' switches the keyboard to plain text so letters can be
                // typed, and anything else keeps the phone keypad.
                phoneNum.setInputType((s.toString().startsWith("#") ? InputType.TYPE_CLASS_TEXT
                    : InputType.TYPE_CLASS_PHONE));
                if (s.toString().startsWith("#")) {
                    String md5 = accounts.getString(s.toString().trim());
                    if (!TextUtils.isEmpty(md5)) {
                    }
                } else if ("666".equals(s.toString())) {

                }
            }
        });

        loginAccount.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                accountClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers use the same test, so the order in which the fields are filled
                // does not matter. Whitespace-only input counts as empty: a password of three
                // spaces keeps the button disabled.
                loginBtn.setEnabled(loginAccount.getText().toString().trim().length() > 0 && loginPassword.getText().toString().trim().length() > 0);
            }
        });

        loginPassword.addTextChangedListener(new TextWatcherListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                passwordClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                loginBtn.setEnabled(loginAccount.getText().toString().trim().length() > 0 && loginPassword.getText().toString().trim().length() > 0);
            }
        });


        // Starts the single area-code load for this screen; its results are appended to
        // mPhoneAreaCodes.
        getPhoneAreaCodes();

    }

    /**
     * Passes the platform type and both identifiers to the phone-binding screen under the keys
     * "login_type", "unionid" and "openid".
     */
    private void startLoginBindPhoneActivity(String type, String unionId, String openId) {
        Intent intent = new Intent(this, LoginBindPhoneActivity.class);
        intent.putExtra("login_type", type);
        intent.putExtra("unionid", unionId);
        intent.putExtra("openid", openId);
        startActivity(intent);

    }


    //获取验证码
    private void getCode() {
        // When offline, nothing is sent and no screen opens, and no message is shown here.
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().getAuthCode(new ProgressSubscriber<SmsCodeBean>(mContext, false) {
                @Override
                public void onSuccess(SmsCodeBean responseBean) {
                    super.onSuccess(responseBean);
                }

            }, phone, phoneFlag.getText().toString().trim());
            // The verification screen opens right after the request is issued, not when it
            // succeeds, so it appears even if sending the code fails.
            startVerifyMobileActivity();
        }
    }


    //登录
    private void login(String loginAccount, String password) {
        // Like getCode, this does nothing when there is no network connection.
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().verificationAuthCode(new ProgressSubscriber<LoginBean>(mContext, false) {
                @Override
                public void onSuccess(LoginBean loginBean) {
                    // The result is stored through AppUtils.loginSuccess before the screen closes;
                    // failures are handled by ProgressSubscriber.
                    AppUtils.loginSuccess(getApplicationContext(), loginBean);
                    loginOrRegisterSucess(loginBean, null);
                }
            }, loginAccount, DeviceConfig.getDeviceId(getApplicationContext()), null, password, "86", 3);
        }
    }

    private void getPhoneAreaCodes() {
        MarkLoader.getInstance().getPhoneAreaCodes(new ProgressSubscriber<List<PhoneAreaCodeBean>>(mContext, false) {
            @Override
            public void onSuccess(List<PhoneAreaCodeBean> list) {
                super.onSuccess(list);
                if (LoginActivity.this.mPhoneAreaCodes == null)
                    return;
                // Results are appended rather than replacing the list, so each call adds another
                // copy of the codes; initView makes the only call.
                LoginActivity.this.mPhoneAreaCodes.addAll(list);
                // The dialog may not exist yet. The phone_flag click hands the list over when it
                // creates the dialog, so the data appears whichever happens first.
                if (phoneAreaCodeFragment != null) {
                    phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                }
            }
        });
    }


    //进入验证码输入页面
    private void startVerifyMobileActivity() {
        Intent intent = new Intent(this, VerifyMobileActivity.class);
        String phoneCode = phoneFlag.getText().toString().trim() != null ? phoneFlag.getText().toString().trim() : "+86";
        intent.putExtra("phoneAddress", phoneCode);
        intent.putExtra("phone", phone);
        startActivity(intent);
    }


    /**
     * Subscriber for third-party logins; it keeps the platform type and identifiers so that a warn
     * response can forward them to the phone-binding screen.
     */
    private class ThirdLoginSubscriber extends ProgressSubscriber<LoginBean> {
        String login_type;
        String unionid;
        String openid;

        public ThirdLoginSubscriber(String login_type, String unionid, String openid) {
            // The second argument is true only while the activity context exists and is neither
            // finishing nor destroyed.
            super(LoginActivity.this.mContext, LoginActivity.this.mContext != null && !LoginActivity.this.mContext.isFinishing() && !LoginActivity.this.mContext.isDestroyed());
            this.login_type = login_type;
            this.unionid = unionid;
            this.openid = openid;
        }

        @Override
        public void onSuccess(LoginBean loginBean) {
            AppUtils.loginSuccess(getApplicationContext(), loginBean);
            loginOrRegisterSucess(loginBean, null);
        }

        @Override
        public void onWarn(String code, String msg) {
            // Warn code "20005" opens the phone-binding screen with the stored identifiers; any
            // other warn code is ignored here, since super is not called.
            if ("20005".equals(code)) {
                startLoginBindPhoneActivity(login_type, unionid, openid);
            }
        }
    }

    //第三方登录
    private void thirdLogin(String login_type, String unionid, String openid, String thirdName, String head_image_url) {
        if (Utils.isConnectNetWork(getApplicationContext())) {
            MarkLoader.getInstance().thirdLogin(new ThirdLoginSubscriber(login_type, unionid, openid),
                    DeviceConfig.getDeviceId(getApplicationContext()), login_type,
                    unionid, openid, thirdName, head_image_url);
        }
    }

    /**
     * Shared success path for every login route. It optionally opens the given activity, shows the
     * user id, finishes this screen and then closes any ReloginActivity through AppManager.
     */
    final void loginOrRegisterSucess(LoginBean loginBean, Class activity) {
        if (null != activity) {
            startActivity(new Intent(LoginActivity.this, activity));
        }
        showToast("登录成功,ID:" + loginBean.getUser_id());
        this.finish();
        AppManager.getInstance().finishActivity(ReloginActivity.class);
    }

    //第三方授权
    private void thirdLoginUmemg(final SHARE_MEDIA share_media, final String login_type) {
        // The login_type code ("wb", "qq" or "wx") is captured by the callback and sent on to
        // thirdLogin after authorization succeeds.
        UmengApp.getInstant().authLogin(this, share_media, new UmengApp.AuthListener() {

            @Override
            public void start(SHARE_MEDIA platform) {
                LogUtils.d(TAG_LOG, "自动登录开始");
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> map) {
                LogUtils.d(TAG_LOG, "授权完成");
                // The authorization map is read by key. Its uid is forwarded as both the union and
                // open identifier, together with name and iconurl.
                String uid = map.get("uid");
                String openid = map.get("openid");
                String unionid = map.get("unionid");
                String name = map.get("name");
                String iconurl = map.get("iconurl");
                String gender = map.get("gender");

                LoginActivity.this.thirdLogin(login_type, uid, uid, name, iconurl);
            }

            @Override
            public void onEnd(SHARE_MEDIA platform, int action) {
                // onEnd logs the failure message and starts no server login.
                LogUtils.d(TAG_LOG, "授权失败");
            }
        });

    }


    //协议字段
    private SpannableString getSpannableString() {
        // The span ranges follow the character offsets of this 19-character text: [0,6) is the
        // grey lead-in "已阅读并同意", [6,12) is the linked "《用户协议》", [12,13) is the grey "和" and
        // [13,19) is the linked "《隐私政策》". Changing the text means recomputing every range.
        SpannableString spannableString = new SpannableString("已阅读并同意《用户协议》和《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);

                // The grey spans set no underline and do nothing on click, so only the two
                // bracketed titles act as links.
                ds.setColor(LoginActivity.this.getResources().getColor(R.color.text_color_999999));
            }
        }, 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // Opens the user agreement page with type 1; the privacy span below uses type 3.
                CommonWebActivity.startActivityData(LoginActivity.this, getResources().getString(R.string.xieyi), 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);

                ds.setColor(LoginActivity.this.getResources().getColor(R.color.theme_color));
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);

                ds.setColor(LoginActivity.this.getResources().getColor(R.color.text_color_999999));
            }
        }, 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                CommonWebActivity.startActivityData(LoginActivity.this, getResources().getString(R.string.privacy_agreement), 3);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);

                ds.setColor(LoginActivity.this.getResources().getColor(R.color.theme_color));
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped code is written into phoneFlag, which getCode and startVerifyMobileActivity
        // later read as the area code.
        phoneFlag.setText(mPhoneAreaCodes.get(position).getCode());
        if (phoneAreaCodeFragment != null) {
            phoneAreaCodeFragment.dismiss();
        }
    }

    @OnClick({R.id.clear_phone, R.id.clear_account, R.id.clear_password,
            R.id.phone_flag, R.id.get_vercode_btn, R.id.login_btn, R.id.forget_password_btn,
            R.id.login_tab_btn, R.id.selected1, R.id.selected2, R.id.password_visible_btn,
            R.id.login_wechat, R.id.login_qq, R.id.login_weibo, R.id.close_page})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clear_phone:
                phoneNum.setText("");
                break;
            case R.id.clear_account:
                loginAccount.setText("");
                break;
            case R.id.login_weibo:
                //微博
                if (!selected1.isSelected()) {
                    showToast("请阅读并勾选页面协议");
                    return;
                }

                thirdLoginUmemg(SHARE_MEDIA.SINA, "wb");
                break;
            case R.id.login_qq:
                //QQ
                if (!selected1.isSelected()) {
                    showToast("请阅读并勾选页面协议");
                    return;
                }
                thirdLoginUmemg(SHARE_MEDIA.QQ, "qq");
                break;
            case R.id.login_wechat:
                //微信
                if (!selected1.isSelected()) {
                    showToast("请阅读并勾选页面协议");
                    return;
                }
                thirdLoginUmemg(SHARE_MEDIA.WEIXIN, "wx");
                break;
            case R.id.clear_password:
                loginPassword.setText("");
                break;
            case R.id.phone_flag:
                //选择手机号归属地
                if (phoneAreaCodeFragment == null) {
                    phoneAreaCodeFragment = new PhoneAreaCodeFragment();
                    if (mPhoneAreaCodes.size() > 0)
                        phoneAreaCodeFragment.updateData(mPhoneAreaCodes);
                }
                phoneAreaCodeFragment.show(this.getSupportFragmentManager(), "手机号归属地Dialog");
                break;
            case R.id.get_vercode_btn:
                //获取验证码
                if (!selected1.isSelected()) {
                    showToast("请阅读并勾选页面协议");
                    return;
                }
                // Checks run in order: agreement, then empty input, then format. Only input that
                // passes all three hides the keyboard and requests a code.
                phone = phoneNum.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空！");
                    return;
                }
                if (!Utils.isMobileNO(phone)) {
                    showToast("手机号格式错误,请重新输入!");
                    return;
                }
                RxKeyboardTool.hideSoftInput(this);
                getCode();
                break;
            case R.id.login_btn:
                if (!selected1.isSelected()) {
                    showToast("请阅读并勾选页面协议");
                    return;
                }
                //登录
                phone = loginAccount.getText().toString().trim();
                // Unlike the account, the password is not trimmed, so leading or trailing spaces
                // are sent as typed.
                String password = loginPassword.getText().toString();
                RxKeyboardTool.hideSoftInput(this);
                login(phone, password);
                break;
            case R.id.selected1:
            case R.id.selected2:
                // Either checkbox toggles selected1 and selected2 copies it. Both always show the
                // same state, although only selected1 is checked before login.
                selected1.setSelected(!selected1.isSelected());
                selected2.setSelected(selected1.isSelected());
                break;
            case R.id.forget_password_btn: {
                //忘记密码
                ResetPasswordActivity.startActivity(this, getString(R.string.password_reset));
            }
            break;
            case R.id.login_tab_btn: {
                //内容切换
                isPassWordLogin = !isPassWordLogin;

                // Exactly one of the two layouts is visible, and the tab label names the mode it
                // will switch to.
                codeLoginLl.setVisibility(isPassWordLogin ? View.GONE : View.VISIBLE);
                passwordLoginLl.setVisibility(isPassWordLogin ? View.VISIBLE : View.GONE);

                loginTabBtn.setText(isPassWordLogin ? "验证码登录" : "密码登录");
                // Switching modes clears the agreement, all three fields and their clear icons, so
                // nothing carries over from the other mode.
                selected1.setSelected(false);
                selected2.setSelected(false);
                phoneNum.setText("");
                loginAccount.setText("");
                loginPassword.setText("");
                phoneClear.setVisibility(View.GONE);
                accountClear.setVisibility(View.GONE);
                passwordClear.setVisibility(View.GONE);

                // The password is hidden again and isPasswordVisible is reset, keeping the toggle
                // icon and the flag consistent.
                passwordVisibleBtn.setImageResource(R.drawable.icon_password_invisible);
                loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                isPasswordVisible = false;
                forgetPasswordBtn.setVisibility(isPassWordLogin ? View.VISIBLE : View.GONE);
                // Focus goes to the first field of whichever layout is now showing.
                if (isPassWordLogin) {
                    loginAccount.setFocusable(true);
                    loginAccount.setFocusableInTouchMode(true);
                    loginAccount.requestFocus();
                } else {
                    phoneNum.setFocusable(true);
                    phoneNum.setFocusableInTouchMode(true);
                    phoneNum.requestFocus();
                }
            }
            break;
            case R.id.password_visible_btn:
                // isPasswordVisible describes the state before the tap. For example, when it is
                // true the password is masked with the invisible icon, and the flag flips to false
                // afterwards.
                if (isPasswordVisible) {
                    passwordVisibleBtn.setImageResource(R.drawable.icon_password_invisible);
                    loginPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // After the transformation changes, the cursor is put back at the end of the
                    // text.
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                } else {
                    passwordVisibleBtn.setImageResource(R.drawable.icon_password_visible);
                    loginPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    loginPassword.setSelection(loginPassword.getText().toString().length());
                }

                isPasswordVisible = !isPasswordVisible;

                break;
            case R.id.close_page:
                finish();
                break;
            default:
                break;
        }
    }


}
