/*
 * Assigns the activity's eleven view fields by looking up each id under a root view, and clears
 * them all again in unbind. The one-argument constructor uses the window's decor view as that
 * root. unbind may be called only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class IncomeDetailActivity_ViewBinding implements Unbinder {
  private IncomeDetailActivity target;

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target) {
    // The decor view is the top of the window's hierarchy, so this must run after the content
    // layout is set, or the lookups find nothing.
    this(target, target.getWindow().getDecorView());
  }

  public IncomeDetailActivity_ViewBinding(IncomeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class; the quoted
    // text names the field in that error.
    target.incomeFeeType = Utils.findRequiredViewAsType(source, R.id.income_fee_type, "field 'incomeFeeType'", TextView.class);
    target.incomePrice = Utils.findRequiredViewAsType(source, R.id.income_price, "field 'incomePrice'", TextView.class);
    target.incomeOutTradeNo = Utils.findRequiredViewAsType(source, R.id.income_out_trade_no, "field 'incomeOutTradeNo'", TextView.class);
    target.incomeTimeDetail = Utils.findRequiredViewAsType(source, R.id.income_time_detail, "field 'incomeTimeDetail'", TextView.class);
    target.incomeRl = Utils.findRequiredViewAsType(source, R.id.income_rl, "field 'incomeRl'", LinearLayout.class);
    target.refundPrice = Utils.findRequiredViewAsType(source, R.id.refund_price, "field 'refundPrice'", TextView.class);
    target.refundName = Utils.findRequiredViewAsType(source, R.id.refund_name, "field 'refundName'", TextView.class);
    target.refundFeeType = Utils.findRequiredViewAsType(source, R.id.refund_fee_type, "field 'refundFeeType'", TextView.class);
    target.refundTimeDetail = Utils.findRequiredViewAsType(source, R.id.refund_time_detail, "field 'refundTimeDetail'", TextView.class);
    target.refundOutTradeNo = Utils.findRequiredViewAsType(source, R.id.refund_out_trade_no, "field 'refundOutTradeNo'", TextView.class);
    target.refundRl = Utils.findRequiredViewAsType(source, R.id.refund_rl, "field 'refundRl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IncomeDetailActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call is caught by the check above.
    this.target = null;

    // Nulling every field drops the activity's references to its views; code that reads these
    // fields afterwards gets null.
    target.incomeFeeType = null;
    target.incomePrice = null;
    target.incomeOutTradeNo = null;
    target.incomeTimeDetail = null;
    target.incomeRl = null;
    target.refundPrice = null;
    target.refundName = null;
    target.refundFeeType = null;
    target.refundTimeDetail = null;
    target.refundOutTradeNo = null;
    target.refundRl = null;
  }
}
