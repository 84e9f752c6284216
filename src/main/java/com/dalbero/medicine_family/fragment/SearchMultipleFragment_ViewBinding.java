/*
 * Connects a SearchMultipleFragment to its inflated views. The constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches debounced click listeners that
 * forward to onViewClicked; unbind reverses all of this. The three clickable views are also kept
 * here so unbind can detach their listeners.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class SearchMultipleFragment_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, which makes a second unbind call throw instead of clearing twice.
     */
    private SearchMultipleFragment target;

    /**
     * These hold the three clickable views so unbind can detach their listeners; doctor_more and
     * article_more are reached only through these fields, since the fragment has no fields for
     * them.
     */
    private View view7f080088;
    private View view7f0800a1;
    private View view7f08016a;

    public SearchMultipleFragment_ViewBinding(final SearchMultipleFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source; the quoted text names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.baike_ll, "field 'baikeLl' and method 'onViewClicked'");
        target.baikeLl = Utils.castView(view, R.id.baike_ll, "field 'baikeLl'", LinearLayout.class);
        view7f0800a1 = view;
        // The debouncing listener drops a click that comes right after another. All three
        // listeners call the same onViewClicked, so that method must tell them apart by the
        // clicked view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Each lookup also casts to the given class and throws if the view has another type.
        target.baikeTitle = Utils.findRequiredViewAsType(source, R.id.baike_title, "field 'baikeTitle'", TextView.class);
        target.baikeDes = Utils.findRequiredViewAsType(source, R.id.baike_des, "field 'baikeDes'", TextView.class);
        target.doctorRecyclerView = Utils.findRequiredViewAsType(source, R.id.doctorRecyclerView, "field 'doctorRecyclerView'", RecyclerView.class);
        target.doctorLl = Utils.findRequiredViewAsType(source, R.id.doctor_ll, "field 'doctorLl'", LinearLayout.class);
        target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.articleRecyclerView, "field 'articleRecyclerView'", RecyclerView.class);
        target.articleLl = Utils.findRequiredViewAsType(source, R.id.article_ll, "field 'articleLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.doctor_more, "method 'onViewClicked'");
        view7f08016a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.article_more, "method 'onViewClicked'");
        view7f080088 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        SearchMultipleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.baikeLl = null;
        target.baikeTitle = null;
        target.baikeDes = null;
        target.doctorRecyclerView = null;
        target.doctorLl = null;
        target.articleRecyclerView = null;
        target.articleLl = null;

        // Removing the listeners drops the anonymous classes that capture the fragment, so these
        // views no longer hold a reference to it.
        view7f0800a1.setOnClickListener(null);
        view7f0800a1 = null;
        view7f08016a.setOnClickListener(null);
        view7f08016a = null;
        view7f080088.setOnClickListener(null);
        view7f080088 = null;
    }
}
