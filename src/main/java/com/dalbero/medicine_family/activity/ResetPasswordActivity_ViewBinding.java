/*
 * Connects a ResetPasswordActivity to its layout. It looks up each view by id and stores it in the
 * activity's fields. Eight of the views get a click listener that forwards every click to the
 * activity's single onViewClicked(View), which tells them apart by id. The views that carry
 * listeners are also kept here, so unbind() can detach them. Construction must happen after the
 * activity's content view is set, because every lookup is required, and unbind() reverses the work
 * and may run only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null target marks the bindings as already cleared.
   */
  private ResetPasswordActivity target;

  /**
   * Views that received click listeners, kept only so unbind() can remove those listeners;
   * close_page and reset_password_btn appear only here because the activity has no field for them.
   */
  private View phoneFlagView;
  private View phoneClearView;
  private View captchaCodeImgView;
  private View txtGetCodeView;
  private View clearPasswordView;
  private View passwordVisibleBtnView;
  private View closePageView;
  private View resetPasswordBtnView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be inflated into
   * the window when this runs.
   */
  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws an IllegalStateException naming the field if the id is missing
   * from source, so a layout that drops one of these ids fails here rather than later with a null
   * field.
   */
  public ResetPasswordActivity_ViewBinding(final ResetPasswordActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.phone_flag, "field 'phoneFlag' and method 'onViewClicked'");
    target.phoneFlag = Utils.castView(view, R.id.phone_flag, "field 'phoneFlag'", TextView.class);
    phoneFlagView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap on
    // this control reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_text, "field 'phoneClear' and method 'onViewClicked'");
    target.phoneClear = Utils.castView(view, R.id.clear_text, "field 'phoneClear'", ImageView.class);
    phoneClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.captchaCode = Utils.findRequiredViewAsType(source, R.id.captcha_code, "field 'captchaCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.captcha_code_img, "field 'captchaCodeImg' and method 'onViewClicked'");
    target.captchaCodeImg = Utils.castView(view, R.id.captcha_code_img, "field 'captchaCodeImg'", ImageView.class);
    captchaCodeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onViewClicked'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    txtGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginPassword = Utils.findRequiredViewAsType(source, R.id.login_password, "field 'loginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'clearPassword' and method 'onViewClicked'");
    target.clearPassword = Utils.castView(view, R.id.clear_password, "field 'clearPassword'", ImageView.class);
    clearPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_visible_btn, "field 'passwordVisibleBtn' and method 'onViewClicked'");
    target.passwordVisibleBtn = Utils.castView(view, R.id.password_visible_btn, "field 'passwordVisibleBtn'", ImageView.class);
    passwordVisibleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only a listener is bound here and no field is assigned, so the activity reaches this view
    // only through the View passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.close_page, "method 'onViewClicked'");
    closePageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_password_btn, "method 'onViewClicked'");
    resetPasswordBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A second unbind() throws instead of silently repeating, because the first call nulls the
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views, so they cannot be used
    // after unbinding.
    target.titleView = null;
    target.phoneFlag = null;
    target.phoneNum = null;
    target.phoneClear = null;
    target.captchaCode = null;
    target.captchaCodeImg = null;
    target.authCode = null;
    target.txtGetCode = null;
    target.loginPassword = null;
    target.clearPassword = null;
    target.passwordVisibleBtn = null;

    // Each anonymous listener captures the target, so removing them stops these views from calling
    // onViewClicked on an unbound activity and from holding it in memory.
    phoneFlagView.setOnClickListener(null);
    phoneFlagView = null;
    phoneClearView.setOnClickListener(null);
    phoneClearView = null;
    captchaCodeImgView.setOnClickListener(null);
    captchaCodeImgView = null;
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    clearPasswordView.setOnClickListener(null);
    clearPasswordView = null;
    passwordVisibleBtnView.setOnClickListener(null);
    passwordVisibleBtnView = null;
    closePageView.setOnClickListener(null);
    closePageView = null;
    resetPasswordBtnView.setOnClickListener(null);
    resetPasswordBtnView = null;
  }
}
