/*
 * Looks up the avatar, name, founding-date and introduction views of a StudioDetailActivity by id
 * and stores them in its fields. StudioDetailActivity binds them against its inflated list header
 * rather than the window.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

public class StudioDetailActivity_ViewBinding implements Unbinder {
  private StudioDetailActivity target;

  @UiThread
  public StudioDetailActivity_ViewBinding(StudioDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudioDetailActivity_ViewBinding(StudioDetailActivity target, View source) {
    this.target = target;

    target.studioAvatar = Utils.findRequiredViewAsType(source, R.id.studio_avatar, "field 'studioAvatar'", SimpleDraweeView.class);
    target.studioName = Utils.findRequiredViewAsType(source, R.id.studio_name, "field 'studioName'", TextView.class);
    target.studioBuildTime = Utils.findRequiredViewAsType(source, R.id.studio_build_time, "field 'studioBuildTime'", TextView.class);
    target.studioIntroduce = Utils.findRequiredViewAsType(source, R.id.studio_introduce, "field 'studioIntroduce'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioDetailActivity target = this.target;
    // Clearing target marks the binding as spent, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulled fields are what the activity's header callback checks before it writes into the
    // views.
    target.studioAvatar = null;
    target.studioName = null;
    target.studioBuildTime = null;
    target.studioIntroduce = null;
  }
}
