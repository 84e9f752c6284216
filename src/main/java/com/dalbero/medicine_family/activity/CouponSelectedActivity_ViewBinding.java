/*
 * Binds the coupon selection screen's views to the activity's fields and sends taps on the confirm
 * button to its onViewClicked(); unbind() undoes both. The constructor must run after the
 * activity's content is set, because every view is looked up by id under the source root, and
 * unbind() may run only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CouponSelectedActivity_ViewBinding implements Unbinder {
  private CouponSelectedActivity target;

  private View viewOkBtn;

  public CouponSelectedActivity_ViewBinding(CouponSelectedActivity target) {
    // Uses the window's decor view as the lookup root, so ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public CouponSelectedActivity_ViewBinding(final CouponSelectedActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.serviceDiscount = Utils.findRequiredViewAsType(source, R.id.service_discount, "field 'serviceDiscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", TextView.class);
    // The view is kept so unbind() can still detach the listener after the activity's field has
    // been set to null.
    viewOkBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CouponSelectedActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.serviceDiscount = null;
    target.okBtn = null;

    viewOkBtn.setOnClickListener(null);
    viewOkBtn = null;
  }
}
