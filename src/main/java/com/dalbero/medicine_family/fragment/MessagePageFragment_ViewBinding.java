/*
 * Binds the message fragment's refresh layout, list and notification bar. It routes taps on the
 * help-service and notification buttons to onViewClicked, and a long press on the help button to
 * onViewLongClicked. unbind, allowed once, nulls those fields and removes every listener set here.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MessagePageFragment_ViewBinding implements Unbinder {
  private MessagePageFragment target;

  private View helpServiceBtnView;

  private View pushNotificationBtnView;

  public MessagePageFragment_ViewBinding(final MessagePageFragment target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.pushNotificationLl = Utils.findRequiredViewAsType(source, R.id.push_notification_ll, "field 'pushNotificationLl'", LinearLayout.class);
    // The help button carries two listeners, so its description names both methods and unbind must
    // clear both.
    view = Utils.findRequiredView(source, R.id.help_service_btn, "method 'onViewClicked' and method 'onViewLongClicked'");
    helpServiceBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passes back the fragment's result, so a true value consumes the press and no click
        // follows.
        return target.onViewLongClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_notification_btn, "method 'onViewClicked'");
    pushNotificationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MessagePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls are what the fragment's request callbacks test to tell that its views are gone.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.pushNotificationLl = null;

    helpServiceBtnView.setOnClickListener(null);
    helpServiceBtnView.setOnLongClickListener(null);
    helpServiceBtnView = null;
    pushNotificationBtnView.setOnClickListener(null);
    pushNotificationBtnView = null;
  }
}
