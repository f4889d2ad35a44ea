/*
 * Hosts the men and women recommendation lists as child fragments switched by a radio group, and
 * passes its recommend type down to them. The title depends on that type: "stylist" gets the
 * people title, and any other value, null included, gets the shop title. Checking the men radio
 * while building the view fires onCheckedChanged, so the men list is shown first. A true
 * UPDATE_WHO_TO_FOLLOW event from a child sets the flag that makes onBackPressed report RESULT_OK.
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

public class RecommendPeopleFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public static final String TAG = "com.dranotra.activity.RecommendPeopleActivity";
    /**
     * Key for both the incoming argument and the saved state; each child list is given the type
     * under its own key.
     */
    public static final String REQUEST_PARAM_RECOMMEND_TYPE = TAG + "recommendType";
    public static final String RECOMMEND_TYPE_STYLIST = "stylist";
    public static final String RECOMMEND_TYPE_SHOP = "shop";
    private boolean mIsUpdatedFollowUser;
    private String mType;
    private Fragment currentFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString without a default leaves mType null when the argument is absent.
        mType = getNonEmptyArguments().getString(REQUEST_PARAM_RECOMMEND_TYPE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_recommend_people, container, false);
        if (RECOMMEND_TYPE_STYLIST.equals(mType)) {
            setTitle(getString(R.string.recommend_people));
        } else {
            setTitle(getString(R.string.recommend_shop));
        }

        RadioGroup radioGroup = (RadioGroup) rootView.findViewById(R.id.recommend_radio_group);
        RadioButton recommendMenRadio = (RadioButton) rootView.findViewById(R.id.recommend_men_radio);
        radioGroup.setOnCheckedChangeListener(this);
        // Checked after the listener is attached, so this change shows the men list.
        recommendMenRadio.setChecked(true);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(REQUEST_PARAM_RECOMMEND_TYPE, mType);
    }

    /**
     * Replaces the type read in onCreate with the saved one; this runs after onCreateView, so the
     * title set there came from the argument value.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            mType = savedInstanceState.getString(REQUEST_PARAM_RECOMMEND_TYPE);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // Ids other than the two radios are ignored.
        switch (checkedId) {
            case R.id.recommend_men_radio:
                showMenFragment();
                break;
            case R.id.recommend_women_radio:
                showWomenFragment();
                break;
        }
    }

    /**
     * Reports RESULT_OK if the last UPDATE_WHO_TO_FOLLOW event carried true, otherwise
     * RESULT_CANCELED, with an empty Intent either way.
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

    private void showWomenFragment() {
        Bundle bundle = new Bundle();
        // The argument key and fragment tag are written as literal strings.
        bundle.putString("com.dranotra.activity.RecommendWomenFragmentrecommendType", mType);
        switchFragment(RecommendWomenFragment.class, "com.dranotra.activity.RecommendWomenFragment", bundle);
    }

    private void showMenFragment() {
        Bundle bundle = new Bundle();
        bundle.putString(RecommendMenFragment.REQUEST_PARAM_RECOMMEND_TYPE, mType);
        switchFragment(RecommendMenFragment.class, RecommendMenFragment.TAG, bundle);
    }

    /**
     * @return True if fragment created.
     */
    private boolean switchFragment(Class<? extends Fragment> fragmentClass, String tag,
                                   Bundle args) {
        // Runs two transactions. The first hides every visible child and is executed at once, so
        // in the second the target, if it was the one showing, reports not visible and is shown
        // again. A child found by tag that is not being removed or detached is reused with its
        // state and false is returned; otherwise a new instance with args is added to
        // recommend_content under tag and true is returned.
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
            // Only a hidden fragment needs a show; when nothing is committed, the second
            // transaction is simply dropped.
            if (!fragment.isVisible()) {
                transaction.show(fragment);
                transaction.commit();
            }
            currentFragment = fragment;
            return false;
        } else {
            fragment = Fragment.instantiate(getActivity(), fragmentClass.getName(), args);
            transaction.add(R.id.recommend_content, fragment, tag);
            transaction.commit();
            currentFragment = fragment;
            return true;
        }
    }

    /**
     * Receives bus events; the latest UPDATE_WHO_TO_FOLLOW message, cast to Boolean, decides the
     * back result, and other event types are ignored.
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
