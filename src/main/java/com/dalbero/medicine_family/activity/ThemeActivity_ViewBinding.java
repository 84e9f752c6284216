/*
 * Binds the two checkmark images and the two theme buttons of the activity, routing both button
 * clicks to onViewClicked. The button views are kept so unbind can detach their listeners and
 * release the activity.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class ThemeActivity_ViewBinding implements Unbinder {
  private ThemeActivity target;

  /**
   * Held only so unbind can remove the click listener set on this view.
   */
  private View daylightBtn;

  private View nightBtn;

  public ThemeActivity_ViewBinding(ThemeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ThemeActivity_ViewBinding(final ThemeActivity target, View source) {
    this.target = target;

    View view;
    target.daylightSelected = Utils.findRequiredViewAsType(source, R.id.daylight_selected, "field 'daylightSelected'", ImageView.class);
    target.nightSelected = Utils.findRequiredViewAsType(source, R.id.night_selected, "field 'nightSelected'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.daylight_btn, "method 'onViewClicked'");
    daylightBtn = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous one has
    // been handled, so a double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.night_btn, "method 'onViewClicked'");
    nightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ThemeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.daylightSelected = null;
    target.nightSelected = null;

    // Removing the listeners breaks their reference to the activity, so the views no longer keep
    // it alive after unbinding.
    daylightBtn.setOnClickListener(null);
    daylightBtn = null;
    nightBtn.setOnClickListener(null);
    nightBtn = null;
  }
}
