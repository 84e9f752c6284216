/*
 * Binds the nickname edit box and sends OK button clicks to onViewClicked through a debouncing
 * listener; unbind clears both and throws if called twice.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class UserNameEditActivity_ViewBinding implements Unbinder {
  private UserNameEditActivity target;

  private View okBtnView;

  public UserNameEditActivity_ViewBinding(UserNameEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserNameEditActivity_ViewBinding(final UserNameEditActivity target, View source) {
    this.target = target;

    View view;
    // Both lookups require their id under source and throw when it is absent.
    target.editUserName = Utils.findRequiredViewAsType(source, R.id.edit_user_name, "field 'editUserName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "method 'onViewClicked'");
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserNameEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the views makes a second unbind fail at the check above.
    this.target = null;

    target.editUserName = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
  }
}
