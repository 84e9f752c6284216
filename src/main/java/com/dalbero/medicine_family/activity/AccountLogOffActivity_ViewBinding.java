/*
 * Wires AccountLogOffActivity's layout: account_phone fills the accountPhone field and log_off_btn
 * calls onViewClicked. unbind clears the field and the listener, and throws if it runs twice.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class AccountLogOffActivity_ViewBinding implements Unbinder {
  private AccountLogOffActivity target;

  private View logOffBtn;

  public AccountLogOffActivity_ViewBinding(AccountLogOffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountLogOffActivity_ViewBinding(final AccountLogOffActivity target, View source) {
    this.target = target;

    View view;
    target.accountPhone = Utils.findRequiredViewAsType(source, R.id.account_phone, "field 'accountPhone'", TextView.class);
    // findRequiredView throws when the layout lacks log_off_btn, and its message names the method
    // the view was meant for.
    view = Utils.findRequiredView(source, R.id.log_off_btn, "method 'onViewClicked'");
    logOffBtn = view;
    // The debouncing listener drops a tap that comes right after another, so a quick double tap
    // opens one confirmation dialog rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountLogOffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountPhone = null;

    logOffBtn.setOnClickListener(null);
    logOffBtn = null;
  }
}
