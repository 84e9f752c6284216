/*
 * Connects a DiseaseDesActivity's view fields to views in its layout and sends clicks on the two
 * tongue pictures and the next button to the activity's onViewClicked. The constructor finds each
 * required view under one root view, casts it, stores it in the activity and installs a listener
 * for the clickable ones. unbind undoes this by nulling the activity's fields and detaching
 * listeners from the three views kept here. It is valid only once, after construction.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.ImageUploadView;

public class DiseaseDesActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first thing in unbind; a null here means the bindings are
     * already gone.
     */
    private DiseaseDesActivity target;

    /**
     * These three hold the clickable views so unbind can still reach them after the activity's own
     * fields have been nulled.
     */
    private View view2131296720;
    private View view2131296723;
    private View view2131296630;

    public DiseaseDesActivity_ViewBinding(DiseaseDesActivity target) {
        // Uses the window's decor view as the search root, so every bound id must exist somewhere
        // in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    public DiseaseDesActivity_ViewBinding(final DiseaseDesActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a layout mismatch fails here at bind time rather than later as a null.
        target.diseaseTitle1 = Utils.findRequiredViewAsType(source, R.id.disease_title_1, "field 'diseaseTitle1'", TextView.class);
        target.diseaseDes = Utils.findRequiredViewAsType(source, R.id.disease_des, "field 'diseaseDes'", EditText.class);
        target.diseaseTitle2 = Utils.findRequiredViewAsType(source, R.id.disease_title_2, "field 'diseaseTitle2'", TextView.class);
        // Found as a plain View first so one object can be both cast into the activity field and
        // kept for listener removal.
        view = Utils.findRequiredView(source, R.id.picture_tongue_1, "field 'pictureTongue1' and method 'onViewClicked'");
        target.pictureTongue1 = Utils.castView(view, R.id.picture_tongue_1, "field 'pictureTongue1'", ImageUploadView.class);
        view2131296720 = view;
        // The anonymous listener captures target; DebouncingOnClickListener drops rapid repeat
        // clicks before passing the view on.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.picture_tongue_2, "field 'pictureTongue2' and method 'onViewClicked'");
        target.pictureTongue2 = Utils.castView(view, R.id.picture_tongue_2, "field 'pictureTongue2'", ImageUploadView.class);
        view2131296723 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.photoRecyclerView = Utils.findRequiredViewAsType(source, R.id.photoRecyclerView, "field 'photoRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onViewClicked'");
        target.nextBtn = Utils.castView(view, R.id.next_btn, "field 'nextBtn'", TextView.class);
        view2131296630 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DiseaseDesActivity target = this.target;
        // Nulling target before the clearing work makes a second call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.diseaseTitle1 = null;
        target.diseaseDes = null;
        target.diseaseTitle2 = null;
        target.pictureTongue1 = null;
        target.pictureTongue2 = null;
        target.photoRecyclerView = null;
        target.nextBtn = null;

        // Detaching the listeners drops the views' references to the anonymous listeners, which
        // hold the activity.
        view2131296720.setOnClickListener(null);
        view2131296720 = null;
        view2131296723.setOnClickListener(null);
        view2131296723 = null;
        view2131296630.setOnClickListener(null);
        view2131296630 = null;
    }
}
