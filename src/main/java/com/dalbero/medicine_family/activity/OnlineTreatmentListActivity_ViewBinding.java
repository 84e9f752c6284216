/*
 * Connects an OnlineTreatmentListActivity to its layout through Butter Knife. The constructor
 * looks up each required view by id, casts it and stores it in the activity's fields. It then
 * attaches debounced click listeners to the sort, department, search and filter controls, and all
 * of them forward to the activity's one onViewClicked handler. The four clickable views are also
 * held here so that unbind can detach their listeners. unbind may run only once, and after it the
 * activity's view fields are null.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OnlineTreatmentListActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which makes a second unbind call throw.
   */
  private OnlineTreatmentListActivity target;

  /**
   * Held only so unbind can remove the listener. The search_ll and filter_choice_btn views have no
   * field in the activity, so their references here are the only handle on them.
   */
  private View sortBtnView;

  private View departmentBtnView;

  private View searchLlView;

  private View filterChoiceBtnView;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set or
   * the required lookups throw.
   */
  public OnlineTreatmentListActivity_ViewBinding(OnlineTreatmentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineTreatmentListActivity_ViewBinding(final OnlineTreatmentListActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source has no view with this id or the view has another
    // type; the quoted text names the field in that error.
    target.searchTv = Utils.findRequiredViewAsType(source, R.id.search_tv, "field 'searchTv'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.recyclerViewDepartment = Utils.findRequiredViewAsType(source, R.id.recyclerViewDepartment, "field 'recyclerViewDepartment'", RecyclerView.class);
    target.recyclerViewDepartmentIllness = Utils.findRequiredViewAsType(source, R.id.recyclerViewDepartmentIllness, "field 'recyclerViewDepartmentIllness'", RecyclerView.class);
    target.departmentRl = Utils.findRequiredViewAsType(source, R.id.department_rl, "field 'departmentRl'", RelativeLayout.class);
    // A view that is both a field and a click target is found once, cast for the field, and then
    // reused for the listener.
    view = Utils.findRequiredView(source, R.id.sort_btn, "field 'sortBtn' and method 'onViewClicked'");
    target.sortBtn = Utils.castView(view, R.id.sort_btn, "field 'sortBtn'", TextView.class);
    sortBtnView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn, "field 'departmentBtn' and method 'onViewClicked'");
    target.departmentBtn = Utils.castView(view, R.id.department_btn, "field 'departmentBtn'", TextView.class);
    departmentBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerViewFilter = Utils.findRequiredViewAsType(source, R.id.recyclerViewFilter, "field 'recyclerViewFilter'", RecyclerView.class);
    // Only a listener is bound here, and the activity tells this click apart by the view's id
    // inside onViewClicked.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.filter_choice_btn, "method 'onViewClicked'");
    filterChoiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    OnlineTreatmentListActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchTv = null;
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.recyclerViewDepartment = null;
    target.recyclerViewDepartmentIllness = null;
    target.departmentRl = null;
    target.sortBtn = null;
    target.departmentBtn = null;
    target.recyclerViewFilter = null;

    // Removing the listeners drops each anonymous listener's reference to target, so the views no
    // longer keep the activity reachable.
    sortBtnView.setOnClickListener(null);
    sortBtnView = null;
    departmentBtnView.setOnClickListener(null);
    departmentBtnView = null;
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    filterChoiceBtnView.setOnClickListener(null);
    filterChoiceBtnView = null;
  }
}
