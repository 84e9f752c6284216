/*
 * Shows the shop tab as a web view inflated from fragment_shop; initView loads a fixed page and
 * initData reloads whatever the view currently shows.
 */
package com.dalbero.medicine_family.fragment;

import butterknife.BindView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.BaseWebView;

public class ShopPageFragment extends BaseLazyFragment {

	@BindView(R.id.webView)
	BaseWebView mWebView;

	@Override
	int getLayoutId() {
		return R.layout.fragment_shop;
	}

	@Override
	protected void initView() {
		mWebView.loadUrl("https://www.baidu.com/");
	}

	@Override
	protected void initData() {
		mWebView.reload();
	}
}
