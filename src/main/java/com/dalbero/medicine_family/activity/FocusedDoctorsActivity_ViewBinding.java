/*
 * Binds FocusedDoctorsActivity's refresh layout and list fields to views found by id, and clears
 * them again. The one-argument constructor searches the activity's decor view. A lookup throws if
 * a view is missing or of the wrong type. unbind may run only once, because a second call finds
 * target null and throws.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FocusedDoctorsActivity_ViewBinding implements Unbinder {
    private FocusedDoctorsActivity target;

    public FocusedDoctorsActivity_ViewBinding(FocusedDoctorsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public FocusedDoctorsActivity_ViewBinding(FocusedDoctorsActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FocusedDoctorsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
