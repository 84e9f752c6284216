/*
 * Connects AboutActivity to its layout. It fills the appVersion field and routes taps on
 * check_update_btn to onViewClicked. unbind later drops both, so the views stop pointing back at
 * the activity.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View checkUpdateBtn;

  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no root given, the ids are looked up across the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.appVersion = Utils.findRequiredViewAsType(source, R.id.app_version, "field 'appVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.check_update_btn, "method 'onViewClicked'");
    checkUpdateBtn = view;
    // DebouncingOnClickListener drops a tap that arrives right after another, so a quick double
    // tap starts one update check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Throws on a second call, since the first has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appVersion = null;

    checkUpdateBtn.setOnClickListener(null);
    checkUpdateBtn = null;
  }
}
