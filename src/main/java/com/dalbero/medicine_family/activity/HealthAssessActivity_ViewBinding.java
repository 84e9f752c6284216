/*
 * Binds HealthAssessActivity's RecyclerView field to the view with id recyclerView, searching the
 * decor view when only the activity is given, and sets it back to null in unbind. A missing view
 * makes the lookup throw. A second unbind also throws, because target was already cleared.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class HealthAssessActivity_ViewBinding implements Unbinder {
    private HealthAssessActivity target;

    public HealthAssessActivity_ViewBinding(HealthAssessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public HealthAssessActivity_ViewBinding(HealthAssessActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        HealthAssessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
