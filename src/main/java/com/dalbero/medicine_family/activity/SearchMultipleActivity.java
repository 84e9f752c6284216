/*
 * Shows the results for one keyword across four tabbed fragments in a ViewPager, opening on the
 * tab given at launch. Each fragment gets the keyword in its arguments before the adapter is
 * built. Tapping the keyword box reopens SearchActivity with the keyword; a search made there
 * finishes this screen and starts a fresh copy with the new text.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.MyFragmentAdapter;
import com.dalbero.medicine_family.fragment.ArticleFragment;
import com.dalbero.medicine_family.fragment.SearchBaikeFragment;
import com.dalbero.medicine_family.fragment.SearchDoctorFragment;
import com.dalbero.medicine_family.fragment.SearchMultipleFragment;
import com.dalbero.medicine_family.utils.SpUtil;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;

public class SearchMultipleActivity extends BaseActivity {
    @BindView(R.id.searchid)
    TextView searchid;
    @BindView(R.id.tab_bar)
    TabLayout tabBar;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    private String keywords;
    /**
     * Created with the activity. The order here is the tab order and must match mTitles in
     * initView, whose length drives the loop.
     */
    private Fragment[] searchFragments = {new SearchMultipleFragment(), new SearchDoctorFragment(), new SearchBaikeFragment(), new ArticleFragment()};
    private int page_position = 0;

    /**
     * Leaves page_position out, so the first tab opens.
     */
    public static void startActivity(Context context, String keywords) {
        context.startActivity(new Intent(context, SearchMultipleActivity.class)
                .putExtra("keywords", keywords));
    }

    public static void startActivity(Context context, int page_position, String keywords) {
        context.startActivity(new Intent(context, SearchMultipleActivity.class)
                .putExtra("keywords", keywords)
                .putExtra("page_position", page_position));
    }

    @Override
    protected void getBundleExtras(Bundle extras) {
        // Falls back to 0 when the extra is absent, as with the single-text startActivity.
        // SearchActivity with jump_id 1 passes 3, the fourth tab.
        page_position = extras.getInt("page_position", 0);
        keywords = extras.getString("keywords");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_multiple;
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    public void initView() {
        // The page id is the stored value for this class's name, or 55 if none is stored.
        setPageId(SpUtil.getInt(getApplicationContext(), getClass().getName(), 55), 54);
        String[] mTitles = {getResources().getString(R.string.synthetical), getResources().getString(R.string.doctor), getResources().getString(R.string.baike), getResources().getString(R.string.news2)};
        searchid.setText(keywords);
        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 0; i < mTitles.length; i++) {
            Fragment fragment = searchFragments[i];
            // Each fragment gets a new Bundle holding only the keywords, set before the adapter
            // receives the fragment.
            Bundle bundle = new Bundle();
            bundle.putString("keywords", keywords);
            fragment.setArguments(bundle);
            list.add(fragment);
        }
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), 1);
        adapter.setFragments(list);
        adapter.setTitles(mTitles);
        fragmentViewpager.setAdapter(adapter);
        // Linked after setAdapter, so the tab bar is filled from the adapter's pages.
        tabBar.setupWithViewPager(fragmentViewpager);
        // Set after the adapter so the index refers to an existing page; with four pages, the
        // valid values are 0 to 3.
        fragmentViewpager.setCurrentItem(page_position);
    }

    @OnClick({R.id.searchid, R.id.search_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.searchid:
                // Passes a null title, the current keywords and jump_id 0, so a new search comes
                // back here with the first tab showing.
                SearchActivity.startActivity(this, null, keywords, 0);
                break;
        }
    }

    public void jumpPage(int position) {
        // fragmentViewpager is null once the binding is cleared, so a call then does nothing.
        if (fragmentViewpager != null) {
            fragmentViewpager.setCurrentItem(position);
        }
    }
}
