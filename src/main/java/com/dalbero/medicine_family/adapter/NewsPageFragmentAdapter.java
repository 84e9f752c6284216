package com.dalbero.medicine_family.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

/**
 * Pager of the news tab: one ArticleFragment per article category. It has no titles of its own;
 * NewsPageFragment names the tabs after setupWithViewPager, so getPageTitle gives null instead of
 * reading MyFragmentAdapter's title array.
 */
public class NewsPageFragmentAdapter extends MyFragmentAdapter {

    public NewsPageFragmentAdapter(@NonNull FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }
}
