/*
 * Looks up the web view and title bar by id in the given root view, or the window's decor view,
 * and assigns them to the activity's fields. unbind clears those fields; a second call throws
 * IllegalStateException.
 */
package com.dalbero.medicine_family.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.BaseWebView;
import com.dalbero.medicine_family.views.TitlesView;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // Without an explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitlesView.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // target is nulled on the first unbind, so this check rejects repeated calls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.titleView = null;
  }
}
