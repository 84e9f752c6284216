/*
 * Connects UserPhoneEditActivity to its layout. The constructor looks up each view by id, stores
 * it in the matching activity field, and attaches click listeners that forward to the activity's
 * onClick; unbind undoes both. A lookup fails with an exception naming the field or method if a
 * required id is missing or has the wrong view type.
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

public class UserPhoneEditActivity_ViewBinding implements Unbinder {
  private UserPhoneEditActivity target;

  private View phoneFlagView;
  private View clearTextView;
  private View txtGetCodeView;
  private View loginButtonView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set when this is constructed.
   */
  public UserPhoneEditActivity_ViewBinding(UserPhoneEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserPhoneEditActivity_ViewBinding(final UserPhoneEditActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.phone_flag, "field 'phoneFlag' and method 'onClick'");
    target.phoneFlag = Utils.castView(view, R.id.phone_flag, "field 'phoneFlag'", TextView.class);
    phoneFlagView = view;
    // DebouncingOnClickListener drops a click that follows another one too closely, so a quick
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_text, "field 'phoneClear' and method 'onClick'");
    target.phoneClear = Utils.castView(view, R.id.clear_text, "field 'phoneClear'", ImageView.class);
    clearTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.authCode = Utils.findRequiredViewAsType(source, R.id.auth_code, "field 'authCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    txtGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button has no field in the activity. Its view is kept here only so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onClick'");
    loginButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserPhoneEditActivity target = this.target;
    // A second unbind throws, because target is cleared before the views are released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneFlag = null;
    target.phoneNum = null;
    target.phoneClear = null;
    target.authCode = null;
    target.txtGetCode = null;

    // Listeners are removed before the views are released, so the views no longer hold a reference
    // back to the activity.
    phoneFlagView.setOnClickListener(null);
    phoneFlagView = null;
    clearTextView.setOnClickListener(null);
    clearTextView = null;
    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    loginButtonView.setOnClickListener(null);
    loginButtonView = null;
  }
}
