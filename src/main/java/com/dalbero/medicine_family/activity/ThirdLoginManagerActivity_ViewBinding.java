/*
 * Looks up six views of ThirdLoginManagerActivity in a root view and sends clicks on the three
 * binding buttons to the activity's one onViewClicked handler. The one-argument constructor uses
 * the window's decor view as the root. The two-argument constructor does the lookups and stores
 * the button views, so that unbind can later remove their listeners. Call unbind only once after
 * construction, because a second call throws.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;

public class ThirdLoginManagerActivity_ViewBinding implements Unbinder {
  private ThirdLoginManagerActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the wechat binding button; the
   * other two view fields serve the qq and weibo buttons in the same way.
   */
  private View view7f08045e;

  private View view7f08030c;

  private View view7f080462;

  @UiThread
  public ThirdLoginManagerActivity_ViewBinding(ThirdLoginManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ThirdLoginManagerActivity_ViewBinding(final ThirdLoginManagerActivity target, View source) {
    this.target = target;

    View view;
    target.wechatName = Utils.findRequiredViewAsType(source, R.id.wechat_name, "field 'wechatName'", TextView.class);
    target.qqName = Utils.findRequiredViewAsType(source, R.id.qq_name, "field 'qqName'", TextView.class);
    target.weiboName = Utils.findRequiredViewAsType(source, R.id.weibo_name, "field 'weiboName'", TextView.class);
    target.wechatImg = Utils.findRequiredViewAsType(source, R.id.wechat_img, "field 'wechatImg'", ImageView.class);
    target.qqImg = Utils.findRequiredViewAsType(source, R.id.qq_img, "field 'qqImg'", ImageView.class);
    target.weiboImg = Utils.findRequiredViewAsType(source, R.id.weibo_img, "field 'weiboImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.wechat_binding_btn, "method 'onViewClicked'");
    view7f08045e = view;
    // All three buttons forward to the same onViewClicked, so that handler has to tell them apart
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_binding_btn, "method 'onViewClicked'");
    view7f08030c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_binding_btn, "method 'onViewClicked'");
    view7f080462 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThirdLoginManagerActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wechatName = null;
    target.qqName = null;
    target.weiboName = null;
    target.wechatImg = null;
    target.qqImg = null;
    target.weiboImg = null;

    // The anonymous listeners capture target, so removing them stops the views from holding on to
    // the activity.
    view7f08045e.setOnClickListener(null);
    view7f08045e = null;
    view7f08030c.setOnClickListener(null);
    view7f08030c = null;
    view7f080462.setOnClickListener(null);
    view7f080462 = null;
  }
}
