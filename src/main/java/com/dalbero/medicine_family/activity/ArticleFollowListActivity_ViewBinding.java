/*
 * Connects ArticleFollowListActivity's annotated fields and its click handler to views found under
 * a root view. Five views are written into activity fields. Four views (select-all, edit, delete
 * and back) forward clicks to onViewClicked(View), which switches on the clicked id. unbind() can
 * succeed once: it nulls the five fields and detaches the four listeners.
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

public class ArticleFollowListActivity_ViewBinding implements Unbinder {
  private ArticleFollowListActivity target;

  /**
   * One field per clickable view so unbind() can clear each listener. title_back has no activity
   * field, so this is its only reference.
   */
  private View allSelectedClick;

  private View allDeleteClick;

  private View deleteAddressClick;

  private View titleBackClick;

  public ArticleFollowListActivity_ViewBinding(ArticleFollowListActivity target) {
    // Uses the decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public ArticleFollowListActivity_ViewBinding(final ArticleFollowListActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // A view that is both a field and a click target is found once, cast to TextView for the
    // field, then given its listener.
    view = Utils.findRequiredView(source, R.id.all_selected, "field 'allSelected' and method 'onViewClicked'");
    target.allSelected = Utils.castView(view, R.id.all_selected, "field 'allSelected'", TextView.class);
    allSelectedClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view along so the activity's switch can tell which control fired.
        target.onViewClicked(p0);
      }
    });
    target.deleteAddressRl = Utils.findRequiredViewAsType(source, R.id.delete_address_rl, "field 'deleteAddressRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.all_delete_btn, "field 'allDeleteBtn' and method 'onViewClicked'");
    target.allDeleteBtn = Utils.castView(view, R.id.all_delete_btn, "field 'allDeleteBtn'", TextView.class);
    allDeleteClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_address_btn, "field 'deleteAddressBtn' and method 'onViewClicked'");
    target.deleteAddressBtn = Utils.castView(view, R.id.delete_address_btn, "field 'deleteAddressBtn'", TextView.class);
    deleteAddressClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    titleBackClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ArticleFollowListActivity target = this.target;
    // Calling unbind() a second time throws instead of touching cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.allSelected = null;
    target.deleteAddressRl = null;
    target.allDeleteBtn = null;
    target.deleteAddressBtn = null;

    // Each anonymous listener holds the activity, so removing them frees that reference from the
    // views.
    allSelectedClick.setOnClickListener(null);
    allSelectedClick = null;
    allDeleteClick.setOnClickListener(null);
    allDeleteClick = null;
    deleteAddressClick.setOnClickListener(null);
    deleteAddressClick = null;
    titleBackClick.setOnClickListener(null);
    titleBackClick = null;
  }
}
