/*
 * Connects an AppUpdateDialog's view fields to views found in a source view, and sends clicks on
 * its OK and cancel views to the dialog's onViewClicked. unbind undoes this. The constructor must
 * run first. unbind may run only once: a second call throws because target is already null.
 */
package com.dalbero.medicine_family.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class AppUpdateDialog_ViewBinding implements Unbinder {
  private AppUpdateDialog target;

  /**
   * okView and cancelView are kept so that unbind can remove the click listeners the constructor
   * attached.
   */
  private View okView;

  private View cancelView;

  public AppUpdateDialog_ViewBinding(AppUpdateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another
    // class, so a layout mismatch fails here at bind time.
    target.rlDialogContent = Utils.findRequiredViewAsType(source, R.id.rl_dialog_content, "field 'rlDialogContent'", LinearLayout.class);
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    target.updateContent = Utils.findRequiredViewAsType(source, R.id.update_content, "field 'updateContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.dialog_ok, "field 'dialogOk' and method 'onViewClicked'");
    target.dialogOk = Utils.castView(view, R.id.dialog_ok, "field 'dialogOk'", TextView.class);
    okView = view;
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // double tap does not run onViewClicked twice. Both views call the same onViewClicked and pass
    // the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialog_cancel, "field 'dialogCancel' and method 'onViewClicked'");
    target.dialogCancel = Utils.castView(view, R.id.dialog_cancel, "field 'dialogCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AppUpdateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the check above and does not touch
    // the fields again.
    this.target = null;

    target.rlDialogContent = null;
    target.appVersion = null;
    target.updateContent = null;
    target.dialogOk = null;
    target.dialogCancel = null;

    okView.setOnClickListener(null);
    okView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
