/*
 * Shows three coupon tabs, each a CouponFragment given a "tags" argument from 1 to 3, paged by a
 * ViewPager whose tabs come from the adapter's titles. It runs inside BaseSecondActivity, which
 * supplies the title bar and binds the tab bar and pager before initContentView runs.
 */
package com.dalbero.medicine_family.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.dalbero.medicine_family.R;
import com.dalbero.medicine_family.adapter.MyFragmentAdapter;
import com.dalbero.medicine_family.fragment.CouponFragment;

import java.util.ArrayList;

/**
 * 优惠券
 */

public class CouponActivity extends BaseSecondActivity {

    @BindView(R.id.tab_bar)
    TabLayout tabBar;
    @BindView(R.id.fragment_viewpager)
    ViewPager fragmentViewpager;

    @Override
    protected String getFragmentTitle() {
        return getResources().getString(R.string.coupon);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_coupon;
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, CouponActivity.class));
    }


    @Override
    protected void initContentView() {
        // Title order must match the tags loop below: index 0 unused, 1 used, 2 expired.
        String[] titles = {
                getResources().getString(R.string.coupon_unused),
                getResources().getString(R.string.coupon_used),
                getResources().getString(R.string.coupon_expired)};

        ArrayList<Fragment> list = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            CouponFragment couponFragment = new CouponFragment();
            Bundle bundle = new Bundle();
            // Tag i pairs with titles[i-1], so tag 1 is the unused tab.
            bundle.putInt("tags", i);
            couponFragment.setArguments(bundle);
            list.add(couponFragment);
        }
        // With this behaviour only the visible fragment reaches the resumed state; the others stay
        // started.
        MyFragmentAdapter myFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        myFragmentAdapter.setFragments(list);
        myFragmentAdapter.setTitles(titles);
        fragmentViewpager.setAdapter(myFragmentAdapter);
        // The tab bar reads its labels from the adapter's titles.
        tabBar.setupWithViewPager(fragmentViewpager);
    }
}
