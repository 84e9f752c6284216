/*
 * Health shop screen: a title bar whose left back icon closes the activity, above a web view that
 * loads a fixed web address.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;

import butterknife.BindView;

import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.views.BaseWebView;
import com.dalbero.medicine_family.views.TitlesView;

/**
 * 健康商店
 */
public class ShopingActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ShopingActivity.class));
    }


    @BindView(R.id.title_view)
    TitlesView titleView;
    @BindView(R.id.webView)
    BaseWebView mWebView;

    @Override
    public void initView() {
        titleView.showTitle(R.drawable.ico_back, getResources().getString(R.string.health_shop));
        titleView.getImage_left().setOnClickListener(view -> {
            finish();
        });
        // The address is fixed in code; nothing passed to startActivity changes what is loaded.
        mWebView.loadUrl("https://www.baidu.com/");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shoping;
    }
}
