/*
 * Binds VipActivity's views by id into its fields and routes taps on the back and confirm buttons
 * to onViewClicked, then undoes all of it in unbind. Each lookup throws an exception naming the
 * field if the layout lacks the id or the view has the wrong type. Clicks go through
 * DebouncingOnClickListener, which drops a tap that follows another too closely. unbind may run
 * once; a second call throws because target is already null.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

public class VipActivity_ViewBinding implements Unbinder {
  private VipActivity target;

  private View okBtnView;

  private View backBtnView;

  @UiThread
  public VipActivity_ViewBinding(VipActivity target) {
    // Uses the window's decor view as the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipActivity_ViewBinding(final VipActivity target, View source) {
    this.target = target;

    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userVipLv = Utils.findRequiredViewAsType(source, R.id.user_vip_lv, "field 'userVipLv'", ImageView.class);
    target.vipExpiredDate = Utils.findRequiredViewAsType(source, R.id.vip_expired_date, "field 'vipExpiredDate'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vipRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
    View view;
    // okBtn is both a field and a click source, so it is found once, cast, and kept in okBtnView
    // for unbind.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", TextView.class);
    okBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tempLl = Utils.findRequiredViewAsType(source, R.id.temp_ll, "field 'tempLl'", LinearLayout.class);
    // back_btn has no field; only its view is kept so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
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
    VipActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind throw, and the nulled fields are what
    // the activity's network callbacks check before updating views.
    this.target = null;

    target.userAvatar = null;
    target.userName = null;
    target.userVipLv = null;
    target.vipExpiredDate = null;
    target.recyclerView = null;
    target.xieyi = null;
    target.okBtn = null;
    target.tempLl = null;

    okBtnView.setOnClickListener(null);
    okBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
  }
}
