/*
 * Connects PayActivity to its layout: looks up the price text and the two payment-method marks and
 * stores them in the activity's fields. It also gives the Alipay row, the WeChat row and the pay
 * button click listeners that call onViewClicked. unbind clears these fields and listeners, and it
 * can run only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

/**
 * Binds PayActivity's price and payment-method marks. BaseSecondActivity binds it against the
 * state layout; the two method rows and the pay button route to onViewClicked.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null marks the bindings as cleared.
   */
  private PayActivity target;

  /**
   * The clicked views are kept only so that unbind can remove their listeners.
   */
  private View alipayBtnView;

  private View payBtnView;

  private View wechatBtnView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Without a source view, the activity's whole decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or has the wrong type fails the bind with an exception, so the layout
    // must contain all three ids.
    target.actualPrice = Utils.findRequiredViewAsType(source, R.id.actual_price, "field 'actualPrice'", TextView.class);
    target.alipay = Utils.findRequiredViewAsType(source, R.id.alipay, "field 'alipay'", ImageView.class);
    target.wechat = Utils.findRequiredViewAsType(source, R.id.wechat, "field 'wechat'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.alipay_btn, "method 'onViewClicked'");
    alipayBtnView = view;
    // DebouncingOnClickListener ignores a second click that comes right after the first, so one
    // quick double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_btn, "method 'onViewClicked'");
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_btn, "method 'onViewClicked'");
    wechatBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PayActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared so it no longer holds views after unbinding.
    target.actualPrice = null;
    target.alipay = null;
    target.wechat = null;

    // The listeners are removed because they still hold a reference to the activity.
    alipayBtnView.setOnClickListener(null);
    alipayBtnView = null;
    payBtnView.setOnClickListener(null);
    payBtnView = null;
    wechatBtnView.setOnClickListener(null);
    wechatBtnView = null;
  }
}
