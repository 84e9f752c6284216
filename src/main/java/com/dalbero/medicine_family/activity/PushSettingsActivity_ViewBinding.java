/*
 * Connects PushSettingsActivity to its layout. It looks up both buttons by id, stores them in the
 * activity's fields, and routes clicks from either one to onViewClicked through debouncing
 * listeners. The one-argument constructor binds against the window's decor view, so the content
 * view must already be set when it runs. unbind reverses all of this and may be called only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class PushSettingsActivity_ViewBinding implements Unbinder {
  private PushSettingsActivity target;

  /**
   * Kept separately from the activity fields so unbind can still detach the listeners after those
   * fields are cleared.
   */
  private View pushNotificationView;
  private View systemNotificationView;

  public PushSettingsActivity_ViewBinding(PushSettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PushSettingsActivity_ViewBinding(final PushSettingsActivity target, View source) {
    this.target = target;

    View view;
    // Fails with an exception naming the field and method if the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.push_notification_btn, "field 'pushNotificationBtn' and method 'onViewClicked'");
    target.pushNotificationBtn = Utils.castView(view, R.id.push_notification_btn, "field 'pushNotificationBtn'", TextView.class);
    pushNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.system_notification_btn, "field 'systemNotificationBtn' and method 'onViewClicked'");
    target.systemNotificationBtn = Utils.castView(view, R.id.system_notification_btn, "field 'systemNotificationBtn'", TextView.class);
    systemNotificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PushSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.pushNotificationBtn = null;
    target.systemNotificationBtn = null;

    pushNotificationView.setOnClickListener(null);
    pushNotificationView = null;
    systemNotificationView.setOnClickListener(null);
    systemNotificationView = null;
  }
}
