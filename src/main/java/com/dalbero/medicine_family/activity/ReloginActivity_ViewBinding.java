/*
 * Attaches debouncing click listeners to the go-home and relogin buttons, both forwarding to
 * ReloginActivity.onViewClicked. No views are written into activity fields, since that activity
 * declares no bound fields. unbind removes both listeners, drops the references and may run only
 * once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class ReloginActivity_ViewBinding implements Unbinder {
  private ReloginActivity target;

  private View gohomeBtnView;
  private View reloginBtnView;

  public ReloginActivity_ViewBinding(ReloginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReloginActivity_ViewBinding(final ReloginActivity target, View source) {
    this.target = target;

    View view;
    // Required lookup: a layout without this id fails here with an exception that mentions
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.gohome_btn, "method 'onViewClicked'");
    gohomeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relogin_btn, "method 'onViewClicked'");
    reloginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReloginActivity target = this.target;
    // A second unbind is treated as an error rather than a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    gohomeBtnView.setOnClickListener(null);
    gohomeBtnView = null;
    reloginBtnView.setOnClickListener(null);
    reloginBtnView = null;
  }
}
