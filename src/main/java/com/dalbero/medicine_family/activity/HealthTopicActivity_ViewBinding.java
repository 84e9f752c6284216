/*
 * Binds HealthTopicActivity's single RecyclerView field by id and clears it again on unbind.
 * Lookup throws if the view is missing, and a second unbind throws because target is already null.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class HealthTopicActivity_ViewBinding implements Unbinder {
    private HealthTopicActivity target;

    public HealthTopicActivity_ViewBinding(HealthTopicActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthTopicActivity_ViewBinding(HealthTopicActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HealthTopicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With this field null, the activity's onSuccess guard drops any late network result.
        target.mRecyclerView = null;
    }
}
