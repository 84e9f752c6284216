/*
 * Wires a HealthRecordsEditActivity to its layout views. The constructor looks up each required
 * view by id, casts it to the field's type and stores it on the activity. For three of those views
 * it also attaches debounced click listeners that forward to the activity's onViewClicked. unbind
 * later nulls the same fields and detaches those listeners, so it must follow the constructor and
 * can succeed only once. The three click views are held here, apart from the activity fields, so
 * their listeners can still be removed after the activity's references are cleared.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class HealthRecordsEditActivity_ViewBinding implements Unbinder {
    private HealthRecordsEditActivity target;

    /**
     * Views that carry click listeners; unbind detaches the listeners through these references.
     */
    private View userRelationClickView;
    private View userBirthdayClickView;
    private View okBtnClickView;

    public HealthRecordsEditActivity_ViewBinding(HealthRecordsEditActivity target) {
        // Binding against the window's decor view lets lookups reach any view in the activity's
        // content, so the content view must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public HealthRecordsEditActivity_ViewBinding(final HealthRecordsEditActivity target, View source) {
        this.target = target;

        target.userNameView = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userNameView'", EditText.class);
        View view;
        // One lookup serves both the field and the click binding; the description string is what
        // the exception reports if the id is missing from the layout.
        view = Utils.findRequiredView(source, R.id.user_relation, "field 'userRelationView' and method 'onViewClicked'");
        target.userRelationView = Utils.castView(view, R.id.user_relation, "field 'userRelationView'", TextView.class);
        userRelationClickView = view;
        // The debouncing listener ignores further clicks until it re-enables itself on the main
        // thread, so a rapid double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.sexMen = Utils.findRequiredViewAsType(source, R.id.sex_men, "field 'sexMen'", RadioButton.class);
        target.sexWomen = Utils.findRequiredViewAsType(source, R.id.sex_women, "field 'sexWomen'", RadioButton.class);
        target.sexRg = Utils.findRequiredViewAsType(source, R.id.sex_rg, "field 'sexRg'", RadioGroup.class);
        view = Utils.findRequiredView(source, R.id.user_birthday, "field 'userBirthdayView' and method 'onViewClicked'");
        target.userBirthdayView = Utils.castView(view, R.id.user_birthday, "field 'userBirthdayView'", TextView.class);
        userBirthdayClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.userPhoneView = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhoneView'", EditText.class);
        target.userHeightView = Utils.findRequiredViewAsType(source, R.id.user_height, "field 'userHeightView'", EditText.class);
        target.userWeightView = Utils.findRequiredViewAsType(source, R.id.user_weight, "field 'userWeightView'", EditText.class);
        target.allergyDesView = Utils.findRequiredViewAsType(source, R.id.allergy_des, "field 'allergyDesView'", EditText.class);
        target.anamnesisDesView = Utils.findRequiredViewAsType(source, R.id.anamnesis_des, "field 'anamnesisDesView'", EditText.class);
        target.xieyi = Utils.findRequiredViewAsType(source, R.id.xieyi, "field 'xieyi'", TextView.class);
        // okBtn is assigned without castView, which only compiles if the activity's field is
        // declared as View or a supertype.
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
        target.okBtn = view;
        okBtnClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HealthRecordsEditActivity target = this.target;
        // A second unbind fails here instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding spent before any field is touched.
        this.target = null;

        target.userNameView = null;
        target.userRelationView = null;
        target.sexMen = null;
        target.sexWomen = null;
        target.sexRg = null;
        target.userBirthdayView = null;
        target.userPhoneView = null;
        target.userHeightView = null;
        target.userWeightView = null;
        target.allergyDesView = null;
        target.anamnesisDesView = null;
        target.xieyi = null;
        target.okBtn = null;

        // Listeners are removed through the views stored here because the activity's references
        // were just nulled and these are the only handles left.
        userRelationClickView.setOnClickListener(null);
        userRelationClickView = null;
        userBirthdayClickView.setOnClickListener(null);
        userBirthdayClickView = null;
        okBtnClickView.setOnClickListener(null);
        okBtnClickView = null;
    }
}
