/*
 * Looks up the web view and title bar of a ShopingActivity by id and stores them in its fields. It
 * searches the window's decor view unless another root view is passed.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.BaseWebView;
import com.dalbero.medicine_family.views.TitlesView;

public class ShopingActivity_ViewBinding implements Unbinder {
  private ShopingActivity target;

  @UiThread
  public ShopingActivity_ViewBinding(ShopingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopingActivity_ViewBinding(ShopingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // name only labels that error.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitlesView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopingActivity target = this.target;
    // The target field doubles as the bound flag, so a second unbind throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleView = null;
  }
}
