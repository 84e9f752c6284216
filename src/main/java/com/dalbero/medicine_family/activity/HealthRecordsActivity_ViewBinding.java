/*
 * Binds HealthRecordsActivity's ten header view fields and its click handler to views found under
 * a source view, and undoes all of it in unbind. The one-argument constructor uses the window's
 * decor view as the source; the two-argument one searches the given view. Each required lookup
 * throws if the id is missing or has the wrong type. The two clicked views are kept in fields so
 * unbind can detach their listeners, and unbind works only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class HealthRecordsActivity_ViewBinding implements Unbinder {
  private HealthRecordsActivity target;

  /**
   * Add-member button, kept so unbind can remove its listener.
   */
  private View view7f08005d;

  /**
   * Edit-member button, kept for the same reason.
   */
  private View view7f080199;

  public HealthRecordsActivity_ViewBinding(HealthRecordsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HealthRecordsActivity_ViewBinding(final HealthRecordsActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the view is missing or of
    // another type.
    target.familyNum = Utils.findRequiredViewAsType(source, R.id.family_num, "field 'familyNum'", TextView.class);
    target.noneFamily = Utils.findRequiredViewAsType(source, R.id.none_family, "field 'noneFamily'", TextView.class);
    target.familyRecyclerView = Utils.findRequiredViewAsType(source, R.id.familyRecyclerView, "field 'familyRecyclerView'", RecyclerView.class);
    target.familyInfoLl = Utils.findRequiredViewAsType(source, R.id.family_info_ll, "field 'familyInfoLl'", LinearLayout.class);
    target.familyName = Utils.findRequiredViewAsType(source, R.id.family_name, "field 'familyName'", TextView.class);
    target.familySex = Utils.findRequiredViewAsType(source, R.id.family_sex, "field 'familySex'", TextView.class);
    target.familyAge = Utils.findRequiredViewAsType(source, R.id.family_age, "field 'familyAge'", TextView.class);
    target.familyHeight = Utils.findRequiredViewAsType(source, R.id.family_height, "field 'familyHeight'", TextView.class);
    target.familyWeight = Utils.findRequiredViewAsType(source, R.id.family_weight, "field 'familyWeight'", TextView.class);
    target.familyRecords = Utils.findRequiredViewAsType(source, R.id.family_records, "field 'familyRecords'", TextView.class);
    view = Utils.findRequiredView(source, R.id.add_family_btn, "method 'onViewClicked'");
    view7f08005d = view;
    // The debouncing listener forwards the click to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.family_edit_btn, "method 'onViewClicked'");
    view7f080199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HealthRecordsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.familyNum = null;
    target.noneFamily = null;
    target.familyRecyclerView = null;
    target.familyInfoLl = null;
    target.familyName = null;
    target.familySex = null;
    target.familyAge = null;
    target.familyHeight = null;
    target.familyWeight = null;
    target.familyRecords = null;

    // Removing the listeners stops the views from holding on to the cleared target.
    view7f08005d.setOnClickListener(null);
    view7f08005d = null;
    view7f080199.setOnClickListener(null);
    view7f080199 = null;
  }
}
