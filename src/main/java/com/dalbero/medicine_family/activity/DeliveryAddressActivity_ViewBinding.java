/*
 * Wires the address management screen. It finds each required view by id, assigns it to the
 * matching field of the activity, and gives five clickable views debounced listeners that all call
 * the same onViewClicked(View), which then switches on the view's id. unbind() reverses this: it
 * sets the activity's fields to null and detaches every listener it set. The activity's network
 * callbacks test mRecyclerView for null to skip their work after this teardown.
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

public class DeliveryAddressActivity_ViewBinding implements Unbinder {
  private DeliveryAddressActivity target;

  private View viewCreateAddress;

  private View viewAllSelected;

  private View viewAllDeleteBtn;

  private View viewDeleteAddressBtn;

  private View viewTitleBack;

  public DeliveryAddressActivity_ViewBinding(DeliveryAddressActivity target) {
    // Searches the whole window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddressActivity_ViewBinding(final DeliveryAddressActivity target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // When the id is missing from the layout, findRequiredView throws an exception naming the
    // field and method instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.create_address, "field 'createAddress' and method 'onViewClicked'");
    target.createAddress = Utils.castView(view, R.id.create_address, "field 'createAddress'", TextView.class);
    viewCreateAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.all_selected, "field 'allSelected' and method 'onViewClicked'");
    target.allSelected = Utils.castView(view, R.id.all_selected, "field 'allSelected'", TextView.class);
    viewAllSelected = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deleteAddressRl = Utils.findRequiredViewAsType(source, R.id.delete_address_rl, "field 'deleteAddressRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.all_delete_btn, "field 'allDeleteBtn' and method 'onViewClicked'");
    target.allDeleteBtn = Utils.castView(view, R.id.all_delete_btn, "field 'allDeleteBtn'", TextView.class);
    viewAllDeleteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_address_btn, "field 'deleteAddressBtn' and method 'onViewClicked'");
    target.deleteAddressBtn = Utils.castView(view, R.id.delete_address_btn, "field 'deleteAddressBtn'", TextView.class);
    viewDeleteAddressBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button only gets a click listener and has no field on the activity, so only this
    // class keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    viewTitleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DeliveryAddressActivity target = this.target;
    // Clearing target first makes any later unbind() call throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.createAddress = null;
    target.allSelected = null;
    target.deleteAddressRl = null;
    target.allDeleteBtn = null;
    target.deleteAddressBtn = null;

    // Listeners are removed from the saved views because each anonymous listener holds the
    // activity as its target.
    viewCreateAddress.setOnClickListener(null);
    viewCreateAddress = null;
    viewAllSelected.setOnClickListener(null);
    viewAllSelected = null;
    viewAllDeleteBtn.setOnClickListener(null);
    viewAllDeleteBtn = null;
    viewDeleteAddressBtn.setOnClickListener(null);
    viewDeleteAddressBtn = null;
    viewTitleBack.setOnClickListener(null);
    viewTitleBack = null;
  }
}
