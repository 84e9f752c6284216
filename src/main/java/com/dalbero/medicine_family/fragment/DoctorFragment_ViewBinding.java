/*
 * Wires DoctorFragment's two annotated view fields to their views in the inflated layout, failing
 * at bind time if either id is missing or of the wrong type. unbind sets both fields back to null,
 * which is why DoctorFragment's callbacks check them for null before use.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DoctorFragment_ViewBinding implements Unbinder {
    private DoctorFragment target;

    public DoctorFragment_ViewBinding(DoctorFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        DoctorFragment target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
