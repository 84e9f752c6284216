/*
 * Binds SearchMultipleActivity's three view fields and routes clicks on the keyword box and the
 * back button to its onViewClicked(View). Both listeners drop a tap that follows another too
 * quickly. unbind() nulls the fields and removes the listeners, and throws if the bindings are
 * already cleared.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalbero.medicine_family.R;

public class SearchMultipleActivity_ViewBinding implements Unbinder {
  private SearchMultipleActivity target;

  /**
   * These two fields hold the clicked views only so that unbind() can detach their listeners.
   */
  private View view7f080363;

  private View view7f080353;

  public SearchMultipleActivity_ViewBinding(SearchMultipleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SearchMultipleActivity_ViewBinding(final SearchMultipleActivity target, View source) {
    this.target = target;

    View view;
    // searchid is both a field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.searchid, "field 'searchid' and method 'onViewClicked'");
    target.searchid = Utils.castView(view, R.id.searchid, "field 'searchid'", TextView.class);
    view7f080363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabLayout.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    // The back button is bound for its click only; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.search_back, "method 'onViewClicked'");
    view7f080353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SearchMultipleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchid = null;
    target.tabBar = null;
    target.fragmentViewpager = null;

    view7f080363.setOnClickListener(null);
    view7f080363 = null;
    view7f080353.setOnClickListener(null);
    view7f080353 = null;
  }
}
