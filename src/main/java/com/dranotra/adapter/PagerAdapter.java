/*
 * Backs a ViewPager with fragments and tab titles kept in two parallel lists: addFragment appends
 * to both, and getItem, getCount and getPageTitle read them by the same position.
 */
package com.dranotra.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments given up front, each with its tab title, in the order they are added.
 */
public class PagerAdapter extends FragmentPagerAdapter {
    /**
     * Index i here pairs with index i in mTitles; addFragment is the only writer and always adds
     * to both.
     */
    private final List<Fragment> mFragments = new ArrayList<>();
    private final List<String> mTitles = new ArrayList<>();

    public PagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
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
        return mTitles.get(position);
    }
}
