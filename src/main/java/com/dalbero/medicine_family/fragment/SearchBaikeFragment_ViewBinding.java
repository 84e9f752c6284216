/*
 * Attaches SearchBaikeFragment's refresh layout and recycler view, found by id and type in the
 * inflated layout, and clears them again. The constructor fails if either view is missing. unbind
 * nulls both fields and the target, which is why the fragment's callbacks check for null views.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchBaikeFragment_ViewBinding implements Unbinder {
    private SearchBaikeFragment target;

    public SearchBaikeFragment_ViewBinding(SearchBaikeFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SearchBaikeFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
