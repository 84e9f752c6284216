/*
 * Attaches SearchDoctorFragment's refresh layout and recycler view, looked up by id and type in
 * the inflated layout, and clears them on unbind. The constructor fails if either view is missing.
 * unbind nulls both fields and the stored target; the fragment's callbacks rely on those nulls to
 * drop late responses.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchDoctorFragment_ViewBinding implements Unbinder {
    private SearchDoctorFragment target;

    public SearchDoctorFragment_ViewBinding(SearchDoctorFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchDoctorFragment target = this.target;
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
