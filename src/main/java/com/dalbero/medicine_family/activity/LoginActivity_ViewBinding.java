/*
 * Attaches LoginActivity's two login forms to its fields when the activity is bound, and undoes
 * this in unbind. Each view that is both a field and a click target is looked up once, cast to its
 * field type and given a debouncing listener. Views that are only fields are found with
 * findRequiredViewAsType, and listener-only views are simply looked up. Every clickable view is
 * also kept in a field here, so that unbind can remove its listener, including the four the
 * activity has no field for.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

/**
 * Binds LoginActivity's code-login and password-login views. All fifteen clickable views, among them
 * the third-party login buttons and close_page, which have no field, route to onClick.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which is what makes a second unbind throw.
   */
  private LoginActivity target;

  private View clearPhoneView;

  private View clearAccountView;

  private View clearPasswordView;

  private View phoneFlagView;

  private View getVercodeBtnView;

  private View loginBtnView;

  private View forgetPasswordBtnView;

  private View loginTabBtnView;

  private View selected1View;

  private View selected2View;

  private View passwordVisibleBtnView;

  private View loginWechatView;

  private View loginQqView;

  private View loginWeiboView;

  private View closePageView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Taking a root lets the same binding work with any view that holds these ids, not only the
   * window.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A missing get_vercode_btn makes findRequiredView throw, and the description names the field
    // and method so the message shows which binding failed.
    view = Utils.findRequiredView(source, R.id.get_vercode_btn, "field 'getVercodeBtn' and method 'onClick'");
    target.getVercodeBtn = Utils.castView(view, R.id.get_vercode_btn, "field 'getVercodeBtn'", TextView.class);
    getVercodeBtnView = view;
    // DebouncingOnClickListener drops a tap that comes right after another, so a double tap on the
    // code button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // phoneClear and the other clear icons share onClick with every button, so onClick must tell
    // them apart by view id.
    view = Utils.findRequiredView(source, R.id.clear_phone, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.clear_phone, "field 'phoneClear'", ImageView.class);
    clearPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Containers and input fields without a handler are found and cast in one call; a view of
    // another type throws rather than being stored.
    target.codeLoginLl = Utils.findRequiredViewAsType(source, R.id.code_login_ll, "field 'codeLoginLl'", LinearLayout.class);
    target.loginAccount = Utils.findRequiredViewAsType(source, R.id.login_account, "field 'loginAccount'", EditText.class);
    // The account and password clear icons follow the same pattern as phoneClear: one lookup, a
    // cast to ImageView, then a listener.
    view = Utils.findRequiredView(source, R.id.clear_account, "field 'accountClear' and method 'onClick'");
    target.accountClear = Utils.castView(view, R.id.clear_account, "field 'accountClear'", ImageView.class);
    clearAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'passwordClear' and method 'onClick'");
    target.passwordClear = Utils.castView(view, R.id.clear_password, "field 'passwordClear'", ImageView.class);
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both form containers are required in the layout at the same time; neither is optional.
    target.passwordLoginLl = Utils.findRequiredViewAsType(source, R.id.password_login_ll, "field 'passwordLoginLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_tab_btn, "field 'loginTabBtn' and method 'onClick'");
    target.loginTabBtn = Utils.castView(view, R.id.login_tab_btn, "field 'loginTabBtn'", TextView.class);
    loginTabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // forget_password_btn and login_tab_btn also go to onClick rather than to methods of their
    // own, so the activity's single onClick handles every tap on the page.
    view = Utils.findRequiredView(source, R.id.forget_password_btn, "field 'forgetPasswordBtn' and method 'onClick'");
    target.forgetPasswordBtn = Utils.castView(view, R.id.forget_password_btn, "field 'forgetPasswordBtn'", TextView.class);
    forgetPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_flag, "field 'phoneFlag' and method 'onClick'");
    target.phoneFlag = Utils.castView(view, R.id.phone_flag, "field 'phoneFlag'", TextView.class);
    phoneFlagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    // xieyi and xieyi2 are bound with different types: the second is an AppCompatTextView.
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    // selected1 and selected2 are ImageViews that also route their taps to onClick.
    view = Utils.findRequiredView(source, R.id.selected1, "field 'selected1' and method 'onClick'");
    target.selected1 = Utils.castView(view, R.id.selected1, "field 'selected1'", ImageView.class);
    selected1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.selected2, "field 'selected2' and method 'onClick'");
    target.selected2 = Utils.castView(view, R.id.selected2, "field 'selected2'", ImageView.class);
    selected2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Display-only views, found and cast but given no listener.
    target.xieyi2 = Utils.findRequiredViewAsType(source, R.id.xieyi2, "field 'xieyi2'", AppCompatTextView.class);
    target.loginBg = Utils.findRequiredViewAsType(source, R.id.login_bg, "field 'loginBg'", ImageView.class);
    target.loginLogo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'loginLogo'", ImageView.class);
    target.third_ll1 = Utils.findRequiredViewAsType(source, R.id.third_ll1, "field 'third_ll1'", LinearLayout.class);
    target.third_ll2 = Utils.findRequiredViewAsType(source, R.id.third_ll2, "field 'third_ll2'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.password_visible_btn, "field 'passwordVisibleBtn' and method 'onClick'");
    target.passwordVisibleBtn = Utils.castView(view, R.id.password_visible_btn, "field 'passwordVisibleBtn'", ImageView.class);
    passwordVisibleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A listener-only view: findRequiredView still throws if it is missing, even though the
    // activity never reads it.
    view = Utils.findRequiredView(source, R.id.login_wechat, "method 'onClick'");
    loginWechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_weibo, "method 'onClick'");
    loginWeiboView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // close_page goes through the same onClick as the login buttons, so closing the page is
    // decided there.
    view = Utils.findRequiredView(source, R.id.close_page, "method 'onClick'");
    closePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // Read into a local first, so the fields can still be cleared after target is set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 22 view fields are nulled, so the activity no longer holds the views after unbind.
    target.getVercodeBtn = null;
    target.phoneClear = null;
    target.codeLoginLl = null;
    target.loginAccount = null;
    target.accountClear = null;
    target.loginPassword = null;
    target.passwordClear = null;
    target.loginBtn = null;
    target.passwordLoginLl = null;
    target.loginTabBtn = null;
    target.forgetPasswordBtn = null;
    target.phoneFlag = null;
    target.phoneNum = null;
    target.xieyi = null;
    target.selected1 = null;
    target.selected2 = null;
    target.xieyi2 = null;
    target.loginBg = null;
    target.loginLogo = null;
    target.third_ll1 = null;
    target.third_ll2 = null;
    target.passwordVisibleBtn = null;

    // Each of the fifteen kept views loses its listener, whose anonymous class holds target, and
    // is then dropped.
    clearPhoneView.setOnClickListener(null);
    clearPhoneView = null;
    clearAccountView.setOnClickListener(null);
    clearAccountView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    phoneFlagView.setOnClickListener(null);
    phoneFlagView = null;
    getVercodeBtnView.setOnClickListener(null);
    getVercodeBtnView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    forgetPasswordBtnView.setOnClickListener(null);
    forgetPasswordBtnView = null;
    loginTabBtnView.setOnClickListener(null);
    loginTabBtnView = null;
    selected1View.setOnClickListener(null);
    selected1View = null;
    selected2View.setOnClickListener(null);
    selected2View = null;
    passwordVisibleBtnView.setOnClickListener(null);
    passwordVisibleBtnView = null;
    loginWechatView.setOnClickListener(null);
    loginWechatView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWeiboView.setOnClickListener(null);
    loginWeiboView = null;
    closePageView.setOnClickListener(null);
    closePageView = null;
  }
}
