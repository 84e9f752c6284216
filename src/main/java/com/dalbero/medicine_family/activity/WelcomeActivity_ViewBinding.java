/*
 * Binds WelcomeActivity's ad views by id and sends taps on the ad frame and the countdown label to
 * onViewClicked. It uses ButterKnife's debouncing listener, which ignores a tap that follows
 * another too closely. unbind nulls the fields, which the activity checks before touching views
 * from async callbacks, detaches both listeners, and throws if called a second time.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  private View adFlView;

  private View adTimeView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    // Searches the window's decor view for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity target, View source) {
    this.target = target;

    View view;
    // ad_fl and ad_time are each both a field and a click source, so each is looked up once, cast,
    // and kept for unbind.
    view = Utils.findRequiredView(source, R.id.ad_fl, "field 'adFl' and method 'onViewClicked'");
    target.adFl = Utils.castView(view, R.id.ad_fl, "field 'adFl'", FrameLayout.class);
    adFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.adImg = Utils.findRequiredViewAsType(source, R.id.ad_img, "field 'adImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ad_time, "field 'adTime' and method 'onViewClicked'");
    target.adTime = Utils.castView(view, R.id.ad_time, "field 'adTime'", TextView.class);
    adTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adFl = null;
    target.adImg = null;
    target.adTime = null;

    adFlView.setOnClickListener(null);
    adFlView = null;
    adTimeView.setOnClickListener(null);
    adTimeView = null;
  }
}
