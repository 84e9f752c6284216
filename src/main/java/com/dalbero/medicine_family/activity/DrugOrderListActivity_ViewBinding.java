/*
 * Binds DrugOrderListActivity's refresh layout and recycler view from the window's decor view and
 * clears them on unbind. No click listeners are installed, so unbind only nulls the two fields;
 * the activity's success callback checks for that null recycler view.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DrugOrderListActivity_ViewBinding implements Unbinder {
    private DrugOrderListActivity target;

    public DrugOrderListActivity_ViewBinding(DrugOrderListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DrugOrderListActivity_ViewBinding(DrugOrderListActivity target, View source) {
        this.target = target;

        // Throws with the quoted field name if the id is missing or the view is not a
        // SmartRefreshLayout.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DrugOrderListActivity target = this.target;
        // A second unbind fails because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
