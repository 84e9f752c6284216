/*
 * Binds ShopPageFragment's web view field from its layout by id and clears it again on unbind. A
 * second unbind throws, because the first one already nulled the target.
 */
package com.dalbero.medicine_family.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.BaseWebView;

public class ShopPageFragment_ViewBinding implements Unbinder {
    private ShopPageFragment target;


    public ShopPageFragment_ViewBinding(ShopPageFragment target, View source) {
        this.target = target;

        // Throws if the layout lacks the webView id or if that view is not a BaseWebView.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", BaseWebView.class);
    }

    @Override
    public void unbind() {
        ShopPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;

    }
}
