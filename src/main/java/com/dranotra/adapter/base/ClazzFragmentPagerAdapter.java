/*
 * Builds ViewPager pages from a list of Pager descriptors, creating each fragment by class name
 * with its arguments and labeling each tab from a string resource. Each created fragment is
 * remembered under its position through a soft reference, so getFragment and getCurrentFragment
 * return it while it is still reachable, or null if it was collected or never created. The current
 * position is whatever setCurrent last stored, starting at 0, and postBusToCurrentFragment relies
 * on it.
 */
package com.dranotra.adapter.base;

import android.content.Context;
import android.support.v4.app.FixedFragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import com.squareup.otto.Bus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class ClazzFragmentPagerAdapter extends FixedFragmentStatePagerAdapter {

    private Context mContext;
    /**
     * Maps position to a soft reference of the fragment built there; nothing here removes entries,
     * so a referent may be null.
     */
    private SparseArray<SoftReference<Fragment>> mFragments;
    private List<Pager> mPages;
    private int mCurrent;

    public ClazzFragmentPagerAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
        mFragments = new SparseArray<>();
        mPages = new ArrayList<>();
        mCurrent = 0;
    }

    @Override
    public Fragment getItem(int position) {
        Pager pager = mPages.get(position);
        Fragment fragment = Fragment.instantiate(
                mContext,
                pager.getFragmentClass().getName(),
                pager.getArguments());

        // Recorded on every instantiation, so a re-created fragment replaces the earlier entry for
        // that position.
        mFragments.append(position, new SoftReference<>(fragment));
        return fragment;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getString(mPages.get(position).getLabelRes());
    }

    public void addPager(Pager pager) {
        mPages.add(pager);
    }

    public void addPagers(List<Pager> pagers) {
        // Stores the given list itself in place of the current pages, so later addPager calls and
        // outside changes act on that same list.
        mPages = pagers;
    }

    public Pager getPager(int position) {
        return mPages.get(position);
    }

    public void setCurrent(int current) {
        mCurrent = current;
    }

    public int findPagerPosition(Class<? extends Fragment> clazz) {
        int length = mPages.size();
        for (int i = 0; i < length; i += 1) {
            if (mPages.get(i).getFragmentClass().equals(clazz)) {
                return i;
            }
        }

        return -1;
    }

    public Fragment getCurrentFragment() {
        return getFragment(mCurrent);
    }

    public Fragment getFragment(int fragmentPosition) {
        SoftReference<Fragment> reference = mFragments.get(fragmentPosition);
        return reference != null ? reference.get() : null;
    }

    /**
     * Unregisters every cached fragment other than the current one, posts, then registers them
     * again, so among these fragments only the current one receives the event; collected fragments
     * are skipped both times.
     */
    public void postBusToCurrentFragment(Bus bus, Object event) {
        int length = mFragments.size();
        for (int i = 0; i < length; i += 1) {
            Fragment fragment = mFragments.valueAt(i).get();
            if (mFragments.keyAt(i) != mCurrent && fragment != null) {
                bus.unregister(fragment);
            }
        }

        bus.post(event);

        length = mFragments.size();
        for (int i = 0; i < length; i += 1) {
            Fragment fragment = mFragments.valueAt(i).get();
            if (mFragments.keyAt(i) != mCurrent && fragment != null) {
                bus.register(fragment);
            }
        }

    }
}
