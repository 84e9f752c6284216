/*
 * Binds the article list activity's SmartRefreshLayout and RecyclerView by id from the decor view,
 * throwing if either is absent, and clears both on unbind. unbind can succeed only once; a second
 * call throws because target is already null.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HealthTopicArticleListActivity_ViewBinding implements Unbinder {
    private HealthTopicArticleListActivity target;

    public HealthTopicArticleListActivity_ViewBinding(HealthTopicArticleListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthTopicArticleListActivity_ViewBinding(HealthTopicArticleListActivity target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HealthTopicArticleListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once mRecyclerView is null, the activity's onSuccess guard returns for results that
        // arrive later.
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
    }
}
