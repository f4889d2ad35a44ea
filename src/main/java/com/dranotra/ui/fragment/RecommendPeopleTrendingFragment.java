/*
 * Hosts the popular and recent recommendation lists as child fragments switched by a radio group,
 * under a fixed trending title. Checking the recent radio while building the view fires
 * onCheckedChanged, so the recent list is shown first. Both children are created without arguments
 * and reused by tag on later switches. A true UPDATE_WHO_TO_FOLLOW event from the bus sets the
 * flag that makes onBackPressed report RESULT_OK instead of RESULT_CANCELED.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dranotra.R;
import com.dranotra.event.SsUiEvent;
import com.dranotra.ui.base.BaseFragment;
import com.squareup.otto.Subscribe;

import java.util.List;

public class RecommendPeopleTrendingFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "com.dranotra.activity.RecommendTrendingActivity";
    private RadioGroup mRadioGroup;
    private RadioButton mSelectedRadio;

    private Fragment currentFragment;
    private boolean mIsUpdatedFollowUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_who_to_follow, container, false);
        setTitle(R.string.recommend_trending);

        mRadioGroup = (RadioGroup) rootView.findViewById(R.id.who_to_follow_radio_group);
        mSelectedRadio = (RadioButton) rootView.findViewById(R.id.who_to_follow_recent_radio);
        mRadioGroup.setOnCheckedChangeListener(this);
        // Checked after the listener is attached, so this change shows the recent list.
        mSelectedRadio.setChecked(true);

        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int selectedRadioId) {
        // Ids other than the two radios are ignored.
        switch (selectedRadioId) {
            case R.id.who_to_follow_popular_radio:
                showPopularFragment();
                break;
            case R.id.who_to_follow_recent_radio:
                showRecentFragment();
                break;
        }
    }

    /**
     * The result carries an empty Intent; only its code tells the caller whether a follow
     * happened.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        if (mIsUpdatedFollowUser) {
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED, data);
        }

        super.onBackPressed();
    }

    /**
     * Both children get null arguments.
     */
    private void showPopularFragment() {
        switchFragment(RecommendPopularFragment.class, "com.dranotra.activity.fragment.WhoToFollowPopularFragment",
                null);
    }

    private void showRecentFragment() {
        switchFragment(RecommendRecentFragment.class, "com.dranotra.activity.fragment.WhoToFollowRecentFragment", null);
    }

    /**
     * @return True if fragment created.
     */
    private boolean switchFragment(Class<? extends Fragment> fragmentClass, String tag,
                                   Bundle args) {
        // The first transaction hides every visible child and is executed at once, so a target
        // that was showing reports not visible afterwards and is shown again. A child found by tag
        // that is not being removed or detached is reused and false is returned; otherwise a new
        // one is added to who_to_follow_content and true is returned.
        FragmentManager manager = getChildFragmentManager();
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();

        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                if (f.isVisible()) {
                    transaction.hide(f);
                }
            }
        }

        transaction.commit();
        manager.executePendingTransactions();
        transaction = manager.beginTransaction();

        /** If the fragment is already created and just hidden */
        if (fragment != null && !fragment.isRemoving() && !fragment.isDetached()) {
            // Only a hidden fragment needs a show; otherwise the second transaction is dropped
            // uncommitted.
            if (!fragment.isVisible()) {
                transaction.show(fragment);
                transaction.commit();
            }
            currentFragment = fragment;
            return false;
        } else {
            fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
            transaction.add(R.id.who_to_follow_content, fragment, tag);
            transaction.commit();
            currentFragment = fragment;

            return true;
        }
    }

    /**
     * The latest UPDATE_WHO_TO_FOLLOW message, cast to Boolean, decides the back result; other
     * event types are ignored.
     */
    @Subscribe
    public void onEvent(SsUiEvent event) {
        switch (event.getType()) {
            case UPDATE_WHO_TO_FOLLOW:
                mIsUpdatedFollowUser = (Boolean) event.getMessage();
                break;
        }
    }
}
