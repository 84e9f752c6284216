/*
 * Butter Knife binding for OrderDetailActivity. The constructor resolves each of the activity's
 * view fields from the given root view and fails immediately on a missing or wrongly typed view.
 * Clicks on the next, pay, back and help-service controls go through debounced listeners into
 * onViewClicked. The four clicked views are held here so unbind can detach their listeners after
 * nulling the fields. The activity's load callback relies on that nulling when it checks
 * orderStateTitle for null.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

public class OrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which clears it first so that a repeated call is
   * rejected.
   */
  private OrderDetailActivity target;

  private View nextBtnView;

  private View payBtnView;

  /**
   * The back and help-service views have no field in the activity, so these references exist only
   * for removing their listeners.
   */
  private View backBtnView;

  private View helpServiceBtnView;

  public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
    this.target = target;

    View view;
    // The activity's initSkeletonScreen binds to this field, so it must be resolved before that
    // method runs.
    target.orderDetail = Utils.findRequiredViewAsType(source, R.id.order_detail, "field 'orderDetail'", LinearLayout.class);
    target.orderStateImg = Utils.findRequiredViewAsType(source, R.id.order_state_img, "field 'orderStateImg'", ImageView.class);
    target.orderStateTitle = Utils.findRequiredViewAsType(source, R.id.order_state_title, "field 'orderStateTitle'", TextView.class);
    target.orderStateDes = Utils.findRequiredViewAsType(source, R.id.order_state_des, "field 'orderStateDes'", TextView.class);
    target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", SimpleDraweeView.class);
    target.doctorNameService = Utils.findRequiredViewAsType(source, R.id.doctor_name_service, "field 'doctorNameService'", TextView.class);
    target.doctorDepartmentLevel = Utils.findRequiredViewAsType(source, R.id.doctor_department_level, "field 'doctorDepartmentLevel'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", TextView.class);
    target.userNameSexAge = Utils.findRequiredViewAsType(source, R.id.user_name_sex_age, "field 'userNameSexAge'", TextView.class);
    target.userDiseaseDes = Utils.findRequiredViewAsType(source, R.id.user_disease_des, "field 'userDiseaseDes'", TextView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", LinearLayout.class);
    target.orderNo = Utils.findRequiredViewAsType(source, R.id.order_no, "field 'orderNo'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.treatmentTime = Utils.findRequiredViewAsType(source, R.id.treatment_time, "field 'treatmentTime'", TextView.class);
    target.treatmentTimeLl = Utils.findRequiredViewAsType(source, R.id.treatment_time_ll, "field 'treatmentTimeLl'", FrameLayout.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
    target.couponPrice = Utils.findRequiredViewAsType(source, R.id.coupon_price, "field 'couponPrice'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    // The view is looked up once with a message naming both the field and the handler, then cast
    // to TextView. A view of another type at this id therefore fails in castView at bind time.
    view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
    target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
    nextBtnView = view;
    // The debounced listener ignores taps that come while an earlier click is still being handled,
    // so the next screen opens once per tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.lastPrice = Utils.findRequiredViewAsType(source, R.id.last_price, "field 'lastPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_btn, "field 'payBtn' and method 'onViewClicked'");
    target.payBtn = Utils.castView(view, R.id.pay_btn, "field 'payBtn'", TextView.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.payLl = Utils.findRequiredViewAsType(source, R.id.pay_ll, "field 'payLl'", LinearLayout.class);
    // Back and help-service are told apart by id inside onViewClicked: back finishes the screen
    // and help-service opens the dialog.
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_service_btn, "method 'onViewClicked'");
    helpServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailActivity target = this.target;
    // Throws if bindings were already cleared, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's check on orderStateTitle makes a late network
    // result return without touching views.
    target.orderDetail = null;
    target.orderStateImg = null;
    target.orderStateTitle = null;
    target.orderStateDes = null;
    target.doctorAvatar = null;
    target.doctorNameService = null;
    target.doctorDepartmentLevel = null;
    target.servicePrice = null;
    target.userNameSexAge = null;
    target.userDiseaseDes = null;
    target.userInfo = null;
    target.orderNo = null;
    target.orderTime = null;
    target.treatmentTime = null;
    target.treatmentTimeLl = null;
    target.totalPrice = null;
    target.couponPrice = null;
    target.actualPrice = null;
    target.nextBtn = null;
    target.lastPrice = null;
    target.payBtn = null;
    target.payLl = null;

    // Removing each listener drops its captured reference to target, so the views no longer hold
    // the activity.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    helpServiceBtnView.setOnClickListener(null);
    helpServiceBtnView = null;
  }
}
