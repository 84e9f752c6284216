/*
 * Binds NewsPageFragment's tab bar and pager from the layout and forwards clicks on search_ll to
 * onViewClicked. unbind clears both fields and removes the listener, and throws if called twice.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.dalbero.medicine_family.R;

public class NewsPageFragment_ViewBinding implements Unbinder {
  private NewsPageFragment target;

  /**
   * Held only so unbind can remove the search bar's listener.
   */
  private View view2131231579;

  public NewsPageFragment_ViewBinding(final NewsPageFragment target, View source) {
    this.target = target;

    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabLayout.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    view2131231579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no arguments, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewsPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabBar = null;
    target.fragmentViewpager = null;

    // Removing the listener drops its reference to the fragment before the view itself is
    // released.
    view2131231579.setOnClickListener(null);
    view2131231579 = null;
  }
}
