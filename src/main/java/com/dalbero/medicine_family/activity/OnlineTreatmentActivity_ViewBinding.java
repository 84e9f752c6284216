/*
 * Connects the activity's bound fields and click handler to a layout. The constructor looks up
 * each id in the source view, casts it to the field's type and assigns it. For clickable ids it
 * also installs a debouncing listener that forwards to onViewClicked. Views that carry listeners
 * are kept in private fields so unbind can detach them. unbind sets every bound activity field and
 * every listener to null and may run only once, since a second call throws.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.dalbero.medicine_family.R;

public class OnlineTreatmentActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already cleared.
   */
  private OnlineTreatmentActivity target;

  /**
   * Held only so unbind can remove the listeners; the two "all" buttons have no activity field, so
   * these fields are their only references.
   */
  private View searchLlView;
  private View departmentBtn1View;
  private View departmentBtn2View;
  private View departmentBtn3View;
  private View departmentBtn4View;
  private View departmentBtn5View;
  private View departmentBtn6View;
  private View departmentBtn7View;
  private View departmentBtn8View;
  private View focusDoctorBtnView;
  private View studioAllBrnView;
  private View doctorAllBrnView;

  /**
   * Binds against the window's decor view, which covers the whole activity layout, so the content
   * view must already be set or the required lookups fail.
   */
  public OnlineTreatmentActivity_ViewBinding(OnlineTreatmentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OnlineTreatmentActivity_ViewBinding(final OnlineTreatmentActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description, which names the field and method, when the id
    // is absent from source; castView throws when the view is not the given type.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'searchView' and method 'onViewClicked'");
    target.searchView = Utils.castView(view, R.id.search_ll, "field 'searchView'", FrameLayout.class);
    searchLlView = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same pattern repeats for each department button; all twelve listeners call one
    // onViewClicked, which chooses by view id.
    view = Utils.findRequiredView(source, R.id.department_btn_1, "field 'departmentBtn1' and method 'onViewClicked'");
    target.departmentBtn1 = Utils.castView(view, R.id.department_btn_1, "field 'departmentBtn1'", TextView.class);
    departmentBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn_2, "field 'departmentBtn2' and method 'onViewClicked'");
    target.departmentBtn2 = Utils.castView(view, R.id.department_btn_2, "field 'departmentBtn2'", TextView.class);
    departmentBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn_3, "field 'departmentBtn3' and method 'onViewClicked'");
    target.departmentBtn3 = Utils.castView(view, R.id.department_btn_3, "field 'departmentBtn3'", TextView.class);
    departmentBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn_4, "field 'departmentBtn4' and method 'onViewClicked'");
    target.departmentBtn4 = Utils.castView(view, R.id.department_btn_4, "field 'departmentBtn4'", TextView.class);
    departmentBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn_5, "field 'departmentBtn5' and method 'onViewClicked'");
    target.departmentBtn5 = Utils.castView(view, R.id.department_btn_5, "field 'departmentBtn5'", TextView.class);
    departmentBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn_6, "field 'departmentBtn6' and method 'onViewClicked'");
    target.departmentBtn6 = Utils.castView(view, R.id.department_btn_6, "field 'departmentBtn6'", TextView.class);
    departmentBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.department_btn_7, "field 'departmentBtn7' and method 'onViewClicked'");
    target.departmentBtn7 = Utils.castView(view, R.id.department_btn_7, "field 'departmentBtn7'", TextView.class);
    departmentBtn7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Button 8 is bound and clickable like the others, even though the activity leaves it out of
    // its button array.
    view = Utils.findRequiredView(source, R.id.department_btn_8, "field 'departmentBtn8' and method 'onViewClicked'");
    target.departmentBtn8 = Utils.castView(view, R.id.department_btn_8, "field 'departmentBtn8'", TextView.class);
    departmentBtn8View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler use findRequiredViewAsType, which combines the lookup and the
    // cast and keeps no private View field.
    target.departmentGl = Utils.findRequiredViewAsType(source, R.id.department_gl, "field 'departmentGl'", GridLayout.class);
    target.myDoctor1 = Utils.findRequiredViewAsType(source, R.id.my_doctor_1, "field 'myDoctor1'", SimpleDraweeView.class);
    target.myDoctor2 = Utils.findRequiredViewAsType(source, R.id.my_doctor_2, "field 'myDoctor2'", SimpleDraweeView.class);
    target.myDoctor3 = Utils.findRequiredViewAsType(source, R.id.my_doctor_3, "field 'myDoctor3'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.focus_doctor_btn, "field 'focusDoctorBtn' and method 'onViewClicked'");
    target.focusDoctorBtn = Utils.castView(view, R.id.focus_doctor_btn, "field 'focusDoctorBtn'", RelativeLayout.class);
    focusDoctorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tabBar = Utils.findRequiredViewAsType(source, R.id.tab_bar, "field 'tabBar'", TabLayout.class);
    target.fragmentViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_viewpager, "field 'fragmentViewpager'", ViewPager.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // This id has only a method binding, so no activity field is set; the view is kept just to
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.studio_all_brn, "method 'onViewClicked'");
    studioAllBrnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.doctor_all_brn, "method 'onViewClicked'");
    doctorAllBrnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied into a local before the field is cleared, so the activity's fields can still be
    // nulled through it.
    OnlineTreatmentActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the null target and the
    // already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's network callbacks check searchView and mRecyclerView for null to detect that
    // this step has run.
    target.searchView = null;
    target.departmentBtn1 = null;
    target.departmentBtn2 = null;
    target.departmentBtn3 = null;
    target.departmentBtn4 = null;
    target.departmentBtn5 = null;
    target.departmentBtn6 = null;
    target.departmentBtn7 = null;
    target.departmentBtn8 = null;
    target.departmentGl = null;
    target.myDoctor1 = null;
    target.myDoctor2 = null;
    target.myDoctor3 = null;
    target.focusDoctorBtn = null;
    target.tabBar = null;
    target.fragmentViewpager = null;
    target.mRecyclerView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the target activity.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
    departmentBtn1View.setOnClickListener(null);
    departmentBtn1View = null;
    departmentBtn2View.setOnClickListener(null);
    departmentBtn2View = null;
    departmentBtn3View.setOnClickListener(null);
    departmentBtn3View = null;
    departmentBtn4View.setOnClickListener(null);
    departmentBtn4View = null;
    departmentBtn5View.setOnClickListener(null);
    departmentBtn5View = null;
    departmentBtn6View.setOnClickListener(null);
    departmentBtn6View = null;
    departmentBtn7View.setOnClickListener(null);
    departmentBtn7View = null;
    departmentBtn8View.setOnClickListener(null);
    departmentBtn8View = null;
    focusDoctorBtnView.setOnClickListener(null);
    focusDoctorBtnView = null;
    studioAllBrnView.setOnClickListener(null);
    studioAllBrnView = null;
    doctorAllBrnView.setOnClickListener(null);
    doctorAllBrnView = null;
  }
}
