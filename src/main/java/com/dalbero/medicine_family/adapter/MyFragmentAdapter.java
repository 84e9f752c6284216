/*
 * Serves a list of fragments and their tab titles to a ViewPager. Both come from setters that must
 * be called before the pager asks for pages, since getCount and getItem read the fragment list.
 * getPageTitle indexes the titles array by the same position, so it needs at least as many titles
 * as fragments.
 */
package com.dalbero.medicine_family.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class MyFragmentAdapter extends FragmentPagerAdapter {

    private String[] mTitles;
    private ArrayList<Fragment> mFragmentList;

    public void setFragments(ArrayList<Fragment> fragments) {
        mFragmentList = fragments;
    }

    public void setTitles(String[] titles) {
        mTitles = titles;
    }

    public MyFragmentAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    /**
     * The int is handed to FragmentPagerAdapter as its behavior flag.
     */
    public MyFragmentAdapter(@NonNull FragmentManager fm, int FragmentPagerAdapter) {
        super(fm, FragmentPagerAdapter);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles[position];
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
