/*
 * Connects a FindPageFragment to its inflated layout in the constructor and disconnects it in
 * unbind. The constructor finds each view by id, casts it to its field type and stores it in the
 * fragment; for the clickable views it also keeps the view privately and attaches a debouncing
 * listener that forwards every tap to target.onViewClicked. unbind may run only once per binding,
 * after which the fragment's view fields are null and no tap reaches it.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;

/**
 * Wires FindPageFragment's fields and its eleven click targets to the inflated layout. unbind()
 * nulls the fields, which the fragment's late network replies check before touching views.
 */
public class FindPageFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private FindPageFragment target;

  /**
   * Each clickable view is kept here as well as in the fragment, so unbind can still remove its
   * listener after the fragment field is nulled; search_ll has no fragment field and lives only
   * here.
   */
  private View healthServiceBtn1View;

  private View healthServiceBtn2View;

  private View healthServiceBtn3View;

  private View healthServiceBtn4View;

  private View healthServiceBtn5View;

  private View healthServiceBtn6View;

  private View healthTopicMoreBtnView;

  private View healthTopicBtn1View;

  private View healthTopicBtn2View;

  private View healthAssessMoreBtnView;

  private View searchLlView;

  /**
   * source must be the inflated root holding every id used below: a missing id makes
   * findRequiredView throw with the quoted description, and a view of another class makes castView
   * throw, so the layout and the field types must change together.
   */
  public FindPageFragment_ViewBinding(final FindPageFragment target, View source) {
    this.target = target;

    View view;
    // banner and recyclerView are found and cast in one step and get no click listener.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    view = Utils.findRequiredView(source, R.id.health_service_btn_1, "field 'healthServiceBtn1' and method 'onViewClicked'");
    target.healthServiceBtn1 = Utils.castView(view, R.id.health_service_btn_1, "field 'healthServiceBtn1'", TextView.class);
    healthServiceBtn1View = view;
    // ButterKnife's debouncing is shared by all its listeners: after one tap, taps on any bound
    // view are dropped until the main thread runs the posted re-enable, so two fast taps on
    // different buttons deliver only the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every bound view calls the same onViewClicked, so the fragment tells them apart by p0's
        // id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_btn_2, "field 'healthServiceBtn2' and method 'onViewClicked'");
    target.healthServiceBtn2 = Utils.castView(view, R.id.health_service_btn_2, "field 'healthServiceBtn2'", TextView.class);
    healthServiceBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_btn_3, "field 'healthServiceBtn3' and method 'onViewClicked'");
    target.healthServiceBtn3 = Utils.castView(view, R.id.health_service_btn_3, "field 'healthServiceBtn3'", TextView.class);
    healthServiceBtn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_btn_4, "field 'healthServiceBtn4' and method 'onViewClicked'");
    target.healthServiceBtn4 = Utils.castView(view, R.id.health_service_btn_4, "field 'healthServiceBtn4'", TextView.class);
    healthServiceBtn4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_btn_5, "field 'healthServiceBtn5' and method 'onViewClicked'");
    target.healthServiceBtn5 = Utils.castView(view, R.id.health_service_btn_5, "field 'healthServiceBtn5'", TextView.class);
    healthServiceBtn5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_service_btn_6, "field 'healthServiceBtn6' and method 'onViewClicked'");
    target.healthServiceBtn6 = Utils.castView(view, R.id.health_service_btn_6, "field 'healthServiceBtn6'", TextView.class);
    healthServiceBtn6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_topic_btn_1, "field 'healthTopicBtn1' and method 'onViewClicked'");
    // The topic tiles are SimpleDraweeView image views, not TextViews, so the cast type differs
    // from the service buttons.
    target.healthTopicBtn1 = Utils.castView(view, R.id.health_topic_btn_1, "field 'healthTopicBtn1'", SimpleDraweeView.class);
    healthTopicBtn1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_topic_more_btn, "field 'healthTopicMoreBtn' and method 'onViewClicked'");
    target.healthTopicMoreBtn = Utils.castView(view, R.id.health_topic_more_btn, "field 'healthTopicMoreBtn'", TextView.class);
    healthTopicMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_topic_btn_2, "field 'healthTopicBtn2' and method 'onViewClicked'");
    target.healthTopicBtn2 = Utils.castView(view, R.id.health_topic_btn_2, "field 'healthTopicBtn2'", SimpleDraweeView.class);
    healthTopicBtn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.health_assess_more_btn, "field 'healthAssessMoreBtn' and method 'onViewClicked'");
    target.healthAssessMoreBtn = Utils.castView(view, R.id.health_assess_more_btn, "field 'healthAssessMoreBtn'", TextView.class);
    healthAssessMoreBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // search_ll binds only the click, with no fragment field, so the description names the method
    // alone.
    view = Utils.findRequiredView(source, R.id.search_ll, "method 'onViewClicked'");
    searchLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPageFragment target = this.target;
    // A second unbind throws instead of repeating the work, since target was nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all twelve view fields so the fragment holds no view references after unbind.
    target.banner = null;
    target.healthServiceBtn1 = null;
    target.healthServiceBtn2 = null;
    target.healthServiceBtn3 = null;
    target.healthServiceBtn4 = null;
    target.healthServiceBtn5 = null;
    target.healthServiceBtn6 = null;
    target.healthTopicBtn1 = null;
    target.healthTopicMoreBtn = null;
    target.healthTopicBtn2 = null;
    target.recyclerView = null;
    target.healthAssessMoreBtn = null;

    // Each listener is removed before its field is cleared, so a tap that lands after unbind
    // reaches no fragment whose fields are already null.
    healthServiceBtn1View.setOnClickListener(null);
    healthServiceBtn1View = null;
    healthServiceBtn2View.setOnClickListener(null);
    healthServiceBtn2View = null;
    healthServiceBtn3View.setOnClickListener(null);
    healthServiceBtn3View = null;
    healthServiceBtn4View.setOnClickListener(null);
    healthServiceBtn4View = null;
    healthServiceBtn5View.setOnClickListener(null);
    healthServiceBtn5View = null;
    healthServiceBtn6View.setOnClickListener(null);
    healthServiceBtn6View = null;
    healthTopicMoreBtnView.setOnClickListener(null);
    healthTopicMoreBtnView = null;
    healthTopicBtn1View.setOnClickListener(null);
    healthTopicBtn1View = null;
    healthTopicBtn2View.setOnClickListener(null);
    healthTopicBtn2View = null;
    healthAssessMoreBtnView.setOnClickListener(null);
    healthAssessMoreBtnView = null;
    // search_ll is cleared only here because it had no fragment field above.
    searchLlView.setOnClickListener(null);
    searchLlView = null;
  }
}
