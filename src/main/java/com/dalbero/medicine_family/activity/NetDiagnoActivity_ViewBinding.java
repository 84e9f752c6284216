/*
 * Binds the network diagnosis screen's result text view to its activity and sends clicks from its
 * three buttons to the activity's onViewClicked, which tells them apart by view id. The three
 * button views are kept here so unbind can remove their listeners after clearing the activity's
 * field.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class NetDiagnoActivity_ViewBinding implements Unbinder {
    private NetDiagnoActivity target;

    /**
     * The three button views are stored only so unbind can detach their listeners; the result view
     * has no listener and is not kept.
     */
    private View view7f080148;
    private View view7f080147;
    private View view7f080145;

    public NetDiagnoActivity_ViewBinding(NetDiagnoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NetDiagnoActivity_ViewBinding(final NetDiagnoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if diagno_result is missing or is not a TextView, with the
        // given description in the message.
        target.diagnoResult = Utils.findRequiredViewAsType(source, R.id.diagno_result, "field 'diagnoResult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.diagno_upload_btn, "method 'onViewClicked'");
        view7f080148 = view;
        // The debouncing listener filters rapid repeat clicks before forwarding them to
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diagno_start_btn, "method 'onViewClicked'");
        view7f080147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.diagno_copy_btn, "method 'onViewClicked'");
        view7f080145 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NetDiagnoActivity target = this.target;
        // Calling unbind a second time throws, because the target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.diagnoResult = null;

        // Detaching the listeners releases the anonymous listeners, which hold the activity, from
        // the button views.
        view7f080148.setOnClickListener(null);
        view7f080148 = null;
        view7f080147.setOnClickListener(null);
        view7f080147 = null;
        view7f080145.setOnClickListener(null);
        view7f080145 = null;
    }
}
