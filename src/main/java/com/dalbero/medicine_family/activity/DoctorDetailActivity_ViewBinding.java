/*
 * Binds DoctorDetailActivity's fields to views in its layout and routes clicks from eight views to
 * the activity's single onViewClicked. Most of the lookups are display views that are only stored
 * in fields. Five clickable views are also stored, and three are bound for clicks alone without a
 * field. Every clickable view is kept in a view field here so unbind can detach its listener after
 * the activity's fields are cleared. Construction must come first, and unbind runs once.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.DoctorServiceItemView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DoctorDetailActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind. Its null state is how unbind detects a repeated call.
     */
    private DoctorDetailActivity target;

    /**
     * One field per click-bound view, including back, share and gift, which have no activity field
     * and can only be reached here.
     */
    private View view2131296433;
    private View view2131296434;
    private View view2131296435;
    private View view2131296488;
    private View view2131296573;
    private View view2131296428;
    private View view2131296332;
    private View view2131296771;

    public DoctorDetailActivity_ViewBinding(DoctorDetailActivity target) {
        // Searches from the window's decor view, so ids in any part of the window's hierarchy
        // resolve.
        this(target, target.getWindow().getDecorView());
    }

    public DoctorDetailActivity_ViewBinding(final DoctorDetailActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted description if the id is absent or the type
        // differs. A renamed or removed layout view stops binding at this point.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
        target.doctorInfo = Utils.findRequiredViewAsType(source, R.id.doctor_info, "field 'doctorInfo'", FrameLayout.class);
        target.doctorName = Utils.findRequiredViewAsType(source, R.id.doctor_name, "field 'doctorName'", TextView.class);
        target.doctorSign = Utils.findRequiredViewAsType(source, R.id.doctor_sign, "field 'doctorSign'", TextView.class);
        target.doctorAvatar = Utils.findRequiredViewAsType(source, R.id.doctor_avatar, "field 'doctorAvatar'", SimpleDraweeView.class);
        target.doctorAbilityTags = Utils.findRequiredViewAsType(source, R.id.doctor_ability_tags, "field 'doctorAbilityTags'", TextView.class);
        // The ability tags are cast to TagFlowLayout, so the layout must use that class at this id
        // or the cast check fails.
        target.abilityTags = Utils.findRequiredViewAsType(source, R.id.ability_tags, "field 'abilityTags'", TagFlowLayout.class);
        // The description string names both the field and the method, and it appears in the
        // exception message if the view is missing.
        view = Utils.findRequiredView(source, R.id.doctorServiceBtn1, "field 'doctorServiceBtn1' and method 'onViewClicked'");
        // castView checks the found view against DoctorServiceItemView, so the same View object
        // ends up in both the activity field and view2131296433.
        target.doctorServiceBtn1 = Utils.castView(view, R.id.doctorServiceBtn1, "field 'doctorServiceBtn1'", DoctorServiceItemView.class);
        view2131296433 = view;
        // All eight listeners call the same onViewClicked with the clicked view. The activity
        // therefore has to tell the sources apart from the view it receives, typically by its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Runs through DebouncingOnClickListener, which ignores quick repeat taps, so a
                // double tap on a service button produces one call.
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.doctorServiceBtn2, "field 'doctorServiceBtn2' and method 'onViewClicked'");
        target.doctorServiceBtn2 = Utils.castView(view, R.id.doctorServiceBtn2, "field 'doctorServiceBtn2'", DoctorServiceItemView.class);
        view2131296434 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.doctorServiceBtn3, "field 'doctorServiceBtn3' and method 'onViewClicked'");
        target.doctorServiceBtn3 = Utils.castView(view, R.id.doctorServiceBtn3, "field 'doctorServiceBtn3'", DoctorServiceItemView.class);
        view2131296435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Display-only views interleave with clickable ones in layout order; their order has no
        // effect because each lookup is independent.
        target.serviceDes = Utils.findRequiredViewAsType(source, R.id.service_des, "field 'serviceDes'", TextView.class);
        // The follow button is both stored and click-bound, so the activity can change its text or
        // state and react to taps.
        view = Utils.findRequiredView(source, R.id.focused_btn, "field 'focusedBtn' and method 'onViewClicked'");
        target.focusedBtn = Utils.castView(view, R.id.focused_btn, "field 'focusedBtn'", TextView.class);
        view2131296488 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These nine text views are stored only. unbind nulls each of them, but none has a
        // listener to remove.
        target.doctorDepartment = Utils.findRequiredViewAsType(source, R.id.doctor_department, "field 'doctorDepartment'", TextView.class);
        target.doctorHospital = Utils.findRequiredViewAsType(source, R.id.doctor_hospital, "field 'doctorHospital'", TextView.class);
        target.doctorTreatmentNum = Utils.findRequiredViewAsType(source, R.id.doctor_treatment_num, "field 'doctorTreatmentNum'", TextView.class);
        target.doctorCommentNum = Utils.findRequiredViewAsType(source, R.id.doctor_comment_num, "field 'doctorCommentNum'", TextView.class);
        target.doctorConsultationNum = Utils.findRequiredViewAsType(source, R.id.doctor_consultation_num, "field 'doctorConsultationNum'", TextView.class);
        target.doctorSpeciality = Utils.findRequiredViewAsType(source, R.id.doctor_speciality, "field 'doctorSpeciality'", TextView.class);
        target.doctorDes = Utils.findRequiredViewAsType(source, R.id.doctor_des, "field 'doctorDes'", TextView.class);
        target.doctorNotice = Utils.findRequiredViewAsType(source, R.id.doctor_notice, "field 'doctorNotice'", TextView.class);
        target.doctorVisitInfo = Utils.findRequiredViewAsType(source, R.id.doctor_visit_info, "field 'doctorVisitInfo'", TextView.class);
        // The confirm button follows the same pattern as the service buttons: it is stored, kept
        // for unbinding and routed to onViewClicked.
        view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
        target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", TextView.class);
        view2131296573 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Bound for clicks only: the activity has no field for the back button, so view2131296332
        // is the one reference used to clear its listener.
        view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
        view2131296332 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The share view is bound for clicks only and kept in view2131296771.
        view = Utils.findRequiredView(source, R.id.share_doctor, "method 'onViewClicked'");
        view2131296771 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The gift view is assigned to view2131296428, which is declared before view2131296332 but
        // filled last; unbind relies on the field, not on declaration order.
        view = Utils.findRequiredView(source, R.id.send_gift, "method 'onViewClicked'");
        view2131296428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DoctorDetailActivity target = this.target;
        // Throws if unbind already ran, because the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears all twenty-two activity view fields so the activity no longer refers to views
        // from this layout.
        target.mTitle = null;
        target.doctorInfo = null;
        target.doctorName = null;
        target.doctorSign = null;
        target.doctorAvatar = null;
        target.doctorAbilityTags = null;
        target.abilityTags = null;
        target.doctorServiceBtn1 = null;
        target.doctorServiceBtn2 = null;
        target.doctorServiceBtn3 = null;
        target.serviceDes = null;
        target.focusedBtn = null;
        target.doctorDepartment = null;
        target.doctorHospital = null;
        target.doctorTreatmentNum = null;
        target.doctorCommentNum = null;
        target.doctorConsultationNum = null;
        target.doctorSpeciality = null;
        target.doctorDes = null;
        target.doctorNotice = null;
        target.doctorVisitInfo = null;
        target.okBtn = null;

        // Each of the eight listeners captured target, so detaching them stops the views from
        // keeping the activity reachable; the fields are then nulled too.
        view2131296433.setOnClickListener(null);
        view2131296433 = null;
        view2131296434.setOnClickListener(null);
        view2131296434 = null;
        view2131296435.setOnClickListener(null);
        view2131296435 = null;
        view2131296488.setOnClickListener(null);
        view2131296488 = null;
        view2131296573.setOnClickListener(null);
        view2131296573 = null;
        view2131296332.setOnClickListener(null);
        view2131296332 = null;
        view2131296771.setOnClickListener(null);
        view2131296771 = null;
        view2131296428.setOnClickListener(null);
        view2131296428 = null;
    }
}
