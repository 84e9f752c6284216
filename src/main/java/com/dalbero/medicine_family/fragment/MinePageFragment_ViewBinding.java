/*
 * Connects MinePageFragment to its inflated layout. The constructor looks up each required view in
 * the source view, writes it into the fragment's fields and sends clicks from 20 views to
 * onViewClicked; unbind reverses all of that. Each clickable view is also held in a private field
 * here, so unbind can detach its listener without searching again. Views that are click targets
 * only, such as user_info_rl or my_settings, get no fragment field. The object can be unbound
 * once; a second unbind throws.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dalbero.medicine_family.R;

/**
 * Links one fragment instance to its views. target is non-null from construction until unbind.
 */
public class MinePageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a repeated unbind is detected.
   */
  private MinePageFragment target;

  /**
   * Each of these fields holds one clickable view, paired with its id in the constructor. For
   * example, view2131231799 holds user_avatar and view2131231312 holds login_button.
   */
  private View view2131230752;

  private View view2131230821;

  private View view2131230975;

  private View view2131230986;

  private View view2131231101;

  private View view2131231140;

  private View view2131231160;

  private View view2131231162;

  private View view2131231193;

  private View view2131231208;

  private View view2131231312;

  private View view2131231402;

  private View view2131231406;

  private View view2131231425;

  private View view2131231498;

  private View view2131231681;

  private View view2131231725;

  private View view2131231761;

  private View view2131231799;

  private View view2131231811;

  public MinePageFragment_ViewBinding(final MinePageFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException if the layout lacks the id, so the layout and
    // the annotations must stay in step. The description string only feeds that message.
    view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onViewClicked'");
    // castView checks that the found view is a SimpleDraweeView and throws with the same
    // description if it is not.
    target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", SimpleDraweeView.class);
    view2131231799 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view on, because onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_button, "field 'loginButton' and method 'onViewClicked'");
    target.loginButton = Utils.castView(view, R.id.login_button, "field 'loginButton'", TextView.class);
    view2131231312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that need no listener use findRequiredViewAsType, which does the lookup and the type
    // check in one call, and nothing is stored for them here.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userVipLv = Utils.findRequiredViewAsType(source, R.id.user_vip_lv, "field 'userVipLv'", ImageView.class);
    target.phoneNum = Utils.findRequiredViewAsType(source, R.id.phone_num, "field 'phoneNum'", TextView.class);
    target.focusedNum = Utils.findRequiredViewAsType(source, R.id.focused_num, "field 'focusedNum'", TextView.class);
    target.couponNum = Utils.findRequiredViewAsType(source, R.id.coupon_num, "field 'couponNum'", TextView.class);
    target.healthRecordsNum = Utils.findRequiredViewAsType(source, R.id.health_records_num, "field 'healthRecordsNum'", TextView.class);
    // userInfoNameAndPhone is only bound for visibility changes; taps in the profile area arrive
    // through user_info_rl.
    target.userInfoNameAndPhone = Utils.findRequiredViewAsType(source, R.id.user_info_name_and_phone, "field 'userInfoNameAndPhone'", RelativeLayout.class);
    // theme_mode is both a fragment field and a click target, so the fragment can hide it while
    // the same view still carries the listener.
    view = Utils.findRequiredView(source, R.id.theme_mode, "field 'themeMode' and method 'onViewClicked'");
    target.themeMode = Utils.castView(view, R.id.theme_mode, "field 'themeMode'", FrameLayout.class);
    view2131231725 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Kept as a plain View, since only its visibility is ever changed.
    target.themeStyleLine = Utils.findRequiredView(source, R.id.theme_style_line, "field 'themeStyleLine'");
    // From here on the views are click targets only. They are found by id, given a listener and
    // never written into the fragment.
    view = Utils.findRequiredView(source, R.id.user_info_rl, "method 'onViewClicked'");
    view2131231811 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.focused_btn, "method 'onViewClicked'");
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_btn, "method 'onViewClicked'");
    view2131230986 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.health_records_btn, "method 'onViewClicked'");
    view2131231193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vip_btn, "method 'onViewClicked'");
    view2131231425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treatment_record, "method 'onViewClicked'");
    view2131231761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.drug_order, "method 'onViewClicked'");
    view2131231101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.constitution, "method 'onViewClicked'");
    view2131230975 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.follow, "method 'onViewClicked'");
    view2131231162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_manage, "method 'onViewClicked'");
    view2131230821 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound like every other entry; whether a click does anything is decided by the login check in
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.subscribe_courses, "method 'onViewClicked'");
    view2131231681 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "method 'onViewClicked'");
    view2131231140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'onViewClicked'");
    view2131230752 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.network_diagno, "method 'onViewClicked'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_settings, "method 'onViewClicked'");
    view2131231498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_service, "method 'onViewClicked'");
    view2131231208 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last listener set here; onViewClicked sends my_settings down the same branch as
    // user_info_rl.
    view = Utils.findRequiredView(source, R.id.my_settings, "method 'onViewClicked'");
    view2131231402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MinePageFragment target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this object already reads as unbound while they are
    // released.
    this.target = null;

    // Nulling the fields is what lets the fragment's own null checks, like the one on userName in
    // the user-info callback, see that the views are gone.
    target.userAvatar = null;
    target.loginButton = null;
    target.userName = null;
    target.userVipLv = null;
    target.phoneNum = null;
    target.focusedNum = null;
    target.couponNum = null;
    target.healthRecordsNum = null;
    target.userInfoNameAndPhone = null;
    target.themeMode = null;
    target.themeStyleLine = null;

    // Each stored view drops its listener, which refers to the fragment, so a view kept alive
    // elsewhere does not keep the fragment reachable. The stored reference is then cleared.
    view2131231799.setOnClickListener(null);
    view2131231799 = null;
    view2131231312.setOnClickListener(null);
    view2131231312 = null;
    view2131231725.setOnClickListener(null);
    view2131231725 = null;
    view2131231811.setOnClickListener(null);
    view2131231811 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131230986.setOnClickListener(null);
    view2131230986 = null;
    view2131231193.setOnClickListener(null);
    view2131231193 = null;
    view2131231425.setOnClickListener(null);
    view2131231425 = null;
    view2131231761.setOnClickListener(null);
    view2131231761 = null;
    view2131231101.setOnClickListener(null);
    view2131231101 = null;
    view2131230975.setOnClickListener(null);
    view2131230975 = null;
    view2131231162.setOnClickListener(null);
    view2131231162 = null;
    view2131230821.setOnClickListener(null);
    view2131230821 = null;
    view2131231681.setOnClickListener(null);
    view2131231681 = null;
    view2131231140.setOnClickListener(null);
    view2131231140 = null;
    view2131230752.setOnClickListener(null);
    view2131230752 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
    view2131231498.setOnClickListener(null);
    view2131231498 = null;
    view2131231208.setOnClickListener(null);
    view2131231208 = null;
    view2131231402.setOnClickListener(null);
    view2131231402 = null;
  }
}
