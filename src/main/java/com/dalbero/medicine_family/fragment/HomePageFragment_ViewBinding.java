/*
 * Connects the home page fragment to its inflated layout. The constructor looks up each required
 * view under the source view and stores it in a fragment field. It also gives the clickable views
 * debounced listeners that all forward the tapped view to the fragment's single onViewClicked
 * method. Each view that gets a listener is also kept in a private field here, so that unbind can
 * later detach the listeners and null every reference; unbind runs at most once, after the
 * constructor.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.ArticleItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being filled in; unbind sets it to null, and that null also marks the bindings as
   * already cleared.
   */
  private HomePageFragment target;

  /**
   * One field per clickable view, kept only so unbind can remove the listener set on it; the last
   * eight of these belong to views that have no field in the fragment.
   */
  private View searchLlClickView;

  private View dateClickView;

  private View articleItem1ClickView;

  private View articleItem2ClickView;

  private View articleItem3ClickView;

  private View regimenClickView;

  private View askDoctorBtnClickView;

  private View physiqueBtnClickView;

  private View drugstoreClickView;

  private View shopClickView;

  private View teachingVideoClickView;

  private View findHospitalClickView;

  private View recommendMoreClickView;

  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source layout, and its error message
    // names the description string. This view is both a field and a click source, so it is looked
    // up once and then cast.
    view = Utils.findRequiredView(source, R.id.search_ll, "field 'searchLl' and method 'onViewClicked'");
    target.searchLl = Utils.castView(view, R.id.search_ll, "field 'searchLl'", FrameLayout.class);
    searchLlClickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the main thread has run
    // again, so a quick double tap acts once. doClick passes the tapped view, so the shared
    // onViewClicked can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onViewClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    dateClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views used only as fields go through findRequiredViewAsType, which looks up and casts in one
    // step and sets no listener, so they need no entry among the click-view fields.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.lunarCalendar = Utils.findRequiredViewAsType(source, R.id.lunar_calendar, "field 'lunarCalendar'", TextView.class);
    target.regimenDes = Utils.findRequiredViewAsType(source, R.id.regimen_des, "field 'regimenDes'", TextView.class);
    target.regimenTime = Utils.findRequiredViewAsType(source, R.id.regimen_time, "field 'regimenTime'", TextView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.articleLl = Utils.findRequiredViewAsType(source, R.id.article_ll, "field 'articleLl'", LinearLayout.class);
    target.articleSkeleton = Utils.findRequiredViewAsType(source, R.id.article_skeleton, "field 'articleSkeleton'", LinearLayout.class);
    // The three article items are both fields and click targets; castView fails if the layout
    // element is not an ArticleItemView.
    view = Utils.findRequiredView(source, R.id.article_item_1, "field 'articleItem1' and method 'onViewClicked'");
    target.articleItem1 = Utils.castView(view, R.id.article_item_1, "field 'articleItem1'", ArticleItemView.class);
    articleItem1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_item_2, "field 'articleItem2' and method 'onViewClicked'");
    target.articleItem2 = Utils.castView(view, R.id.article_item_2, "field 'articleItem2'", ArticleItemView.class);
    articleItem2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_item_3, "field 'articleItem3' and method 'onViewClicked'");
    target.articleItem3 = Utils.castView(view, R.id.article_item_3, "field 'articleItem3'", ArticleItemView.class);
    articleItem3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    // From here on the views only forward clicks: no fragment field is set, only the reference
    // unbind needs to detach the listener.
    view = Utils.findRequiredView(source, R.id.regimen, "method 'onViewClicked'");
    regimenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ask_doctor_btn, "method 'onViewClicked'");
    askDoctorBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.physique_btn, "method 'onViewClicked'");
    physiqueBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drugstore, "method 'onViewClicked'");
    drugstoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop, "method 'onViewClicked'");
    shopClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.teaching_video, "method 'onViewClicked'");
    teachingVideoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.find_hospital, "method 'onViewClicked'");
    findHospitalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.recommend_more, "method 'onViewClicked'");
    recommendMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields lets the fragment stop holding the old view tree, and lets
    // late callbacks detect the unbinding with a null check.
    target.searchLl = null;
    target.date = null;
    target.refreshLayout = null;
    target.lunarCalendar = null;
    target.regimenDes = null;
    target.regimenTime = null;
    target.banner = null;
    target.articleLl = null;
    target.articleSkeleton = null;
    target.articleItem1 = null;
    target.articleItem2 = null;
    target.articleItem3 = null;
    target.scrollView = null;

    // Each listener is an anonymous class that holds the fragment, so it is removed before the
    // view reference is dropped; otherwise that view could still call into the fragment after
    // unbind.
    searchLlClickView.setOnClickListener(null);
    searchLlClickView = null;
    dateClickView.setOnClickListener(null);
    dateClickView = null;
    articleItem1ClickView.setOnClickListener(null);
    articleItem1ClickView = null;
    articleItem2ClickView.setOnClickListener(null);
    articleItem2ClickView = null;
    articleItem3ClickView.setOnClickListener(null);
    articleItem3ClickView = null;
    regimenClickView.setOnClickListener(null);
    regimenClickView = null;
    askDoctorBtnClickView.setOnClickListener(null);
    askDoctorBtnClickView = null;
    physiqueBtnClickView.setOnClickListener(null);
    physiqueBtnClickView = null;
    drugstoreClickView.setOnClickListener(null);
    drugstoreClickView = null;
    shopClickView.setOnClickListener(null);
    shopClickView = null;
    teachingVideoClickView.setOnClickListener(null);
    teachingVideoClickView = null;
    findHospitalClickView.setOnClickListener(null);
    findHospitalClickView = null;
    recommendMoreClickView.setOnClickListener(null);
    recommendMoreClickView = null;
  }
}
