/*
 * Connects UserInfoEditActivity's annotated view fields to views found under a source view and
 * sends clicks on nine views to onViewClicked, each through a debouncing listener. The constructor
 * must run before any of those fields are used. unbind reverses all of it, nulling the five fields
 * and removing the nine listeners. The private View fields keep the clickable views only so unbind
 * can reach them, since seven of the nine have no field in the activity.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  private View recommendBtnView;
  private View accountLogOffBtnView;
  private View userAvatarBtnView;
  private View userNameBtnView;
  private View userPhoneBtnView;
  private View passwordEditBtnView;
  private View userThirdBindingBtnView;
  private View pushSettingsBtnView;
  private View logoutBtnView;

  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    // Looks views up in the activity's whole window decor view, so the layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the field when the id is missing or has
    // the wrong type, instead of leaving a null field.
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userPhone = Utils.findRequiredViewAsType(source, R.id.user_phone, "field 'userPhone'", TextView.class);
    // recommend_btn and account_log_off_btn are both stored in the activity and given click
    // listeners, so one lookup serves both uses; castView checks the type.
    view = Utils.findRequiredView(source, R.id.recommend_btn, "field 'recommend_btn' and method 'onViewClicked'");
    target.recommend_btn = Utils.castView(view, R.id.recommend_btn, "field 'recommend_btn'", ImageView.class);
    recommendBtnView = view;
    // The listener passes the clicked view on, and onViewClicked dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_log_off_btn, "field 'account_log_off_btn' and method 'onViewClicked'");
    target.account_log_off_btn = Utils.castView(view, R.id.account_log_off_btn, "field 'account_log_off_btn'", LinearLayout.class);
    accountLogOffBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // From here on the views are only click sources, kept in private fields for unbind.
    view = Utils.findRequiredView(source, R.id.user_avatar_btn, "method 'onViewClicked'");
    userAvatarBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_name_btn, "method 'onViewClicked'");
    userNameBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_phone_btn, "method 'onViewClicked'");
    userPhoneBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_edit_btn, "method 'onViewClicked'");
    passwordEditBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_third_binding_btn, "method 'onViewClicked'");
    userThirdBindingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_settings_btn, "method 'onViewClicked'");
    pushSettingsBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logout_btn, "method 'onViewClicked'");
    logoutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // The target is cleared first, so a second unbind hits this check and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, the activity's network callbacks see userName as null and return early.
    target.userAvatar = null;
    target.userName = null;
    target.userPhone = null;
    target.recommend_btn = null;
    target.account_log_off_btn = null;

    // Removing each listener drops the anonymous instances that hold the activity, so the views no
    // longer reference it.
    recommendBtnView.setOnClickListener(null);
    recommendBtnView = null;
    accountLogOffBtnView.setOnClickListener(null);
    accountLogOffBtnView = null;
    userAvatarBtnView.setOnClickListener(null);
    userAvatarBtnView = null;
    userNameBtnView.setOnClickListener(null);
    userNameBtnView = null;
    userPhoneBtnView.setOnClickListener(null);
    userPhoneBtnView = null;
    passwordEditBtnView.setOnClickListener(null);
    passwordEditBtnView = null;
    userThirdBindingBtnView.setOnClickListener(null);
    userThirdBindingBtnView = null;
    pushSettingsBtnView.setOnClickListener(null);
    pushSettingsBtnView = null;
    logoutBtnView.setOnClickListener(null);
    logoutBtnView = null;
  }
}
