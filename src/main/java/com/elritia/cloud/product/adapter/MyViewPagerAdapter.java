/*
 * Supplies a ViewPager with four top-level fragments chosen by page position, and reports a page
 * count fixed at construction.
 */
package com.elritia.cloud.product.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.elritia.cloud.product.ui.fragment.CarFragment;
import com.elritia.cloud.product.ui.fragment.ClassFragment;
import com.elritia.cloud.product.ui.fragment.HomeFragment;
import com.elritia.cloud.product.ui.fragment.MineFragment;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    /**
     * Holds the fragment made by the last getItem call; a position past 3 returns it again, or
     * null if no page was made yet.
     */
    private Fragment mFragment;
    private int size;
    public MyViewPagerAdapter(FragmentManager fm, int size) {
        super(fm);
        this.size = size;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                mFragment = HomeFragment.newInstance();
                break;
            case 1:
                mFragment = ClassFragment.newInstance();
                break;
            case 2:
                mFragment = CarFragment.newInstance();
                break;
            case 3:
                mFragment = MineFragment.newInstance();
                break;
            default:
                break;
        }
        return mFragment;
    }

    @Override
    public int getCount() {
        // The count comes from the constructor, so a size above 4 yields pages served by the
        // default branch of getItem.
        return size;
    }
}
