/*
 * Looks up VerifyMobileActivity's views by id, stores them in its fields, and routes taps on the
 * resend text and the back view to its onClick. unbind clears those fields and listeners and
 * throws if it is called a second time.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.VerificationCodeEditText;

public class VerifyMobileActivity_ViewBinding implements Unbinder {
  private VerifyMobileActivity target;

  private View txtGetCodeView;
  private View backView;

  public VerifyMobileActivity_ViewBinding(VerifyMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerifyMobileActivity_ViewBinding(final VerifyMobileActivity target, View source) {
    this.target = target;

    View view;
    target.authCode = Utils.findRequiredViewAsType(source, R.id.authCode, "field 'authCode'", VerificationCodeEditText.class);
    view = Utils.findRequiredView(source, R.id.txt_get_code, "field 'txtGetCode' and method 'onClick'");
    target.txtGetCode = Utils.castView(view, R.id.txt_get_code, "field 'txtGetCode'", TextView.class);
    txtGetCodeView = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // requests a new code only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phoneNum, "field 'phoneNum'", TextView.class);
    // The back view has no field in the activity. Its view is kept here only so unbind can detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    VerifyMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authCode = null;
    target.txtGetCode = null;
    target.phoneNum = null;

    txtGetCodeView.setOnClickListener(null);
    txtGetCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
