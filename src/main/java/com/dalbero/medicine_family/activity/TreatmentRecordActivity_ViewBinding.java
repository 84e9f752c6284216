/*
 * Binds the refresh layout and the recycler view of TreatmentRecordActivity by id and clears them
 * again on unbind; no click listeners are set.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TreatmentRecordActivity_ViewBinding implements Unbinder {
  private TreatmentRecordActivity target;

  @UiThread
  public TreatmentRecordActivity_ViewBinding(TreatmentRecordActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TreatmentRecordActivity_ViewBinding(TreatmentRecordActivity target, View source) {
    this.target = target;

    // The two ids must exist with these types, or ButterKnife throws and the activity cannot
    // start.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TreatmentRecordActivity target = this.target;
    // Guards against a second unbind; a null target marks the bindings as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's asynchronous callbacks see null views; TreatmentRecordActivity
    // checks mRecyclerView for null before using them.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
