/*
 * Connects a DepartmentSelectedActivity to its inflated layout. The constructor assigns both
 * RecyclerView fields and routes clicks on search_ll to onViewClicked through a debouncing
 * listener. unbind reverses this by nulling the fields and detaching the listener, and it can run
 * only once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class DepartmentSelectedActivity_ViewBinding implements Unbinder {
  private DepartmentSelectedActivity target;

  private View view7f08035b;

  public DepartmentSelectedActivity_ViewBinding(DepartmentSelectedActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public DepartmentSelectedActivity_ViewBinding(final DepartmentSelectedActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view is not a RecyclerView.
    target.recyclerViewDepartment = Utils.findRequiredViewAsType(source, R.id.recyclerViewDepartment, "field 'recyclerViewDepartment'", RecyclerView.class);
    target.recyclerViewDepartmentIllness = Utils.findRequiredViewAsType(source, R.id.recyclerViewDepartmentIllness, "field 'recyclerViewDepartmentIllness'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    // Kept so unbind can detach the click listener later.
    view7f08035b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DepartmentSelectedActivity target = this.target;
    // A second unbind fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewDepartment = null;
    target.recyclerViewDepartmentIllness = null;

    view7f08035b.setOnClickListener(null);
    view7f08035b = null;
  }
}
