/*
 * Shows article categories as swipeable tabs. On view setup it fetches the category list and
 * builds one ArticleFragment per category, each given its category id, inside a ViewPager tied to
 * the TabLayout. When the device is offline nothing is loaded and the pager stays empty. The
 * search bar opens SearchActivity.
 */
package com.dalbero.medicine_family.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.activity.SearchActivity;
import com.dalbero.medicine_family.adapter.NewsPageFragmentAdapter;
import com.dalbero.medicine_family.bean.CategoryBean;
import com.dalbero.medicine_family.http.MarkLoader;
import com.dalbero.medicine_family.http.reftrofit.ProgressSubscriber;
import com.dalbero.medicine_family.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <h2>资讯页</h2>
 */
public class NewsPageFragment extends BaseLazyFragment {
    @BindView(R.id.tab_bar)
    TabLayout tabBar;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    @Override
    int getLayoutId() {
        return R.layout.fragment_news;
    }

    /**
     * Intentionally empty; all loading starts from initView.
     */
    @Override
    protected void initData() {

    }

    /**
     * 初始化沉浸栏
     */
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar)
                .statusBarDarkFont(!Utils.isNightMode(mContext), 0.2f)
                .init();
    }

    @Override
    protected void initView() {
        initImmersionBar();
        getArticleCategory();
    }

    private void getArticleCategory() {
        // When offline, the request is skipped outright and nothing here retries it later.
        if (!Utils.isConnectNetWork(getContext())) {
            return;
        }

        MarkLoader.getInstance().getArticleCategory(new ProgressSubscriber<List<CategoryBean>>(mContext, false) {
            @Override
            public void onSuccess(List<CategoryBean> categoryBeans) {
                super.onSuccess(categoryBeans);
                // unbind nulls tabBar, so a reply arriving after the views were released is
                // ignored.
                if (tabBar == null)
                    return;

                ArrayList<Fragment> fragments = new ArrayList<>();

                // One page per category, in list order. An empty list gives a pager with no pages.
                for (int i = 0; i < categoryBeans.size(); i ++) {
                    ArticleFragment fragment = new ArticleFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("category_id", categoryBeans.get(i).getId());
                    fragment.setArguments(bundle);
                    fragments.add(fragment);
                }

                // The child fragment manager keeps the pages owned by this fragment.
                // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page and holds
                // the others at STARTED.
                NewsPageFragmentAdapter adapter = new NewsPageFragmentAdapter(getChildFragmentManager(),  FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
                adapter.setFragments(fragments);
                fragmentViewpager.setAdapter(adapter);
                // setupWithViewPager creates the tabs from the adapter, so the titles are set
                // after it. fragments and categoryBeans have equal sizes, so index i names tab i;
                // three categories give three tabs titled with names 0, 1 and 2.
                tabBar.setupWithViewPager(fragmentViewpager);

                for (int i = 0; i < fragments.size(); i++) {
                    TabLayout.Tab tabAt = tabBar.getTabAt(i);
                    if (tabAt == null)
                        continue;
                    tabAt.setText(categoryBeans.get(i).getName());
                }
            }
        });
    }

    @OnClick(R.id.search_ll)
    public void onViewClicked() {
        //搜索框
        SearchActivity.startActivity(mContext, null, "", 1);
    }
}
