/*
 * Looks up the order state and price views in a source view and stores them on a DrugOrderAdapter;
 * unbind clears those fields and can succeed only once per binding.
 */
package com.dalbero.medicine_family.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class DrugOrderAdapter_ViewBinding implements Unbinder {
  private DrugOrderAdapter target;

  public DrugOrderAdapter_ViewBinding(DrugOrderAdapter target, View source) {
    this.target = target;

    target.orderState = Utils.findRequiredViewAsType(source, R.id.order_state, "field 'orderState'", TextView.class);
    target.drugPrice = Utils.findRequiredViewAsType(source, R.id.drug_price, "field 'drugPrice'", TextView.class);
  }

  @Override
  public void unbind() {
    DrugOrderAdapter target = this.target;
    // A second unbind finds the target already null and throws, since the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderState = null;
    target.drugPrice = null;
  }
}
