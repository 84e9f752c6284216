/*
 * Binds six views of DeliveryAddressEditActivity's form to its fields and routes taps on
 * address_area and save_btn to onViewClicked, which tells them apart by id. unbind reverses this:
 * it nulls the six fields, removes both listeners and drops the kept views. After that, the layout
 * no longer refers back to the activity.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class DeliveryAddressEditActivity_ViewBinding implements Unbinder {
  private DeliveryAddressEditActivity target;

  /**
   * Kept only so that unbind can remove their listeners.
   */
  private View addressAreaView;
  private View saveBtnView;

  public DeliveryAddressEditActivity_ViewBinding(DeliveryAddressEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddressEditActivity_ViewBinding(final DeliveryAddressEditActivity target, View source) {
    this.target = target;

    View view;
    target.consigneeName = Utils.findRequiredViewAsType(source, R.id.consignee_name, "field 'consigneeName'", EditText.class);
    target.consigneePhone = Utils.findRequiredViewAsType(source, R.id.consignee_phone, "field 'consigneePhone'", EditText.class);
    // address_area is both a field and a click target, so one lookup serves both. castView checks
    // that the found view is a TextView, and the description names both the field and the method
    // for the error message.
    view = Utils.findRequiredView(source, R.id.address_area, "field 'addressArea' and method 'onViewClicked'");
    target.addressArea = Utils.castView(view, R.id.address_area, "field 'addressArea'", TextView.class);
    addressAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", EditText.class);
    target.addressTag = Utils.findRequiredViewAsType(source, R.id.address_tag, "field 'addressTag'", EditText.class);
    target.defaultAddress = Utils.findRequiredViewAsType(source, R.id.default_address, "field 'defaultAddress'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    saveBtnView = view;
    // The debounced listener drops a tap that arrives right after another, so a quick double tap
    // on save sends the address once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryAddressEditActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.consigneeName = null;
    target.consigneePhone = null;
    target.addressArea = null;
    target.addressDetail = null;
    target.addressTag = null;
    target.defaultAddress = null;

    addressAreaView.setOnClickListener(null);
    addressAreaView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
