/*
 * Connects PayOrderActivity to its layout: looks up the doctor name, service title, service price,
 * coupon discount and amount-due texts and stores them in the activity's fields. It also makes the
 * coupon and pay buttons call onViewClicked. unbind clears all of these, and it can run only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

/**
 * Holds the bound activity and the two clickable views so unbind can undo the binding.
 */
public class PayOrderActivity_ViewBinding implements Unbinder {
  private PayOrderActivity target;

  /**
   * Kept only so unbind can remove their click listeners.
   */
  private View couponBtn;
  private View payBtn;

  public PayOrderActivity_ViewBinding(PayOrderActivity target) {
    // Searches the activity's whole decor view when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public PayOrderActivity_ViewBinding(final PayOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an exception if the id is missing or is not a TextView.
    target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
    target.serviceTitle = Utils.findRequiredViewAsType(source, R.id.service_title, "field 'serviceTitle'", TextView.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", TextView.class);
    target.couponDiscount = Utils.findRequiredViewAsType(source, R.id.coupon_discount, "field 'couponDiscount'", TextView.class);
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.coupon_btn, "method 'onViewClicked'");
    couponBtn = view;
    // Debouncing drops a click that follows the last one too closely, so a double tap on pay is
    // handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    payBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayOrderActivity target = this.target;
    // Calling unbind a second time throws, because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it stops holding views.
    target.doctorName = null;
    target.serviceTitle = null;
    target.servicePrice = null;
    target.couponDiscount = null;
    target.actualPrice = null;

    // The listeners are removed because they hold the activity; without this the views would keep
    // it reachable.
    couponBtn.setOnClickListener(null);
    couponBtn = null;
    payBtn.setOnClickListener(null);
    payBtn = null;
  }
}
