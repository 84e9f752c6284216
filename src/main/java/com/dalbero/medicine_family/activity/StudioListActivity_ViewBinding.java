/*
 * Binds the list, refresh layout and search text fields of a StudioListActivity by id and routes
 * clicks on the search bar to its onViewClicked. The search bar view is kept in searchLlView so
 * unbind can detach the listener. unbind also nulls the fields and throws on a second call.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StudioListActivity_ViewBinding implements Unbinder {
  private StudioListActivity target;

  private View searchLlView;

  @UiThread
  public StudioListActivity_ViewBinding(StudioListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StudioListActivity_ViewBinding(final StudioListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", TextView.class);
    View view;
    // findRequiredView throws if search_ll is absent; the quoted text names the bound method in
    // that error.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, so a double tap
    // opens the search screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StudioListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.searchView = null;

    // Removing the listener stops it from holding the activity, which it captures, after unbind.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
