/*
 * A FragmentPagerAdapter that takes its pages from the given fragment list, so the count follows
 * the list size. Titles come from a separate array that may be null, shorter than the list, or
 * replaced later.
 */
package com.elritia.cloud.product.shortvideo.common.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages over a fixed list of fragments; the titles may be null or set later.
 */
public class QuickFragmentPageAdapter<T extends Fragment> extends FragmentPagerAdapter {
    private List<T> mFragments;
    private String[] mStrings;

    public QuickFragmentPageAdapter(FragmentManager fm, List<T> fragments, String[] titles) {
        super(fm);
        mFragments = fragments;
        mStrings = titles;
    }

    public void setmStrings(String[] titles) {
        mStrings = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null array, or a position past its end, gives null. With three fragments and two
        // titles, for example, the third tab has no title.
        return mStrings == null || position >= mStrings.length ? null : mStrings[position];
    }
}
