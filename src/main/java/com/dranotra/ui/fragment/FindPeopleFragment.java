/*
 * Hub screen with three entries (shops, stylists, trending) and a search menu item, each opening
 * another screen through navigateTo. The three recommendation screens open with one shared request
 * code, and a RESULT_OK from any of them sets mIsUpdatedFollowUser. On back, that flag decides
 * whether this screen reports RESULT_OK or RESULT_CANCELED to its own caller, which lets the
 * caller know the follow list may have changed.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranotra.R;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.ui.request.fragment.RecommendPeopleFragmentRequest;
import com.dranotra.ui.request.fragment.RecommendPeopleTrendingFragmentRequest;
import com.dranotra.ui.request.fragment.SearchFragmentRequest;

public class FindPeopleFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "com.dranotra.activity.FindPeopleActivity";

    /**
     * One code for all three recommendation screens, so onActivityResult only learns that one of
     * them reported a change, not which one.
     */
    private static final int REQUEST_CODE_RECOMMEND = 8;

    /**
     * Starts false and is never reset; once any recommendation screen returns RESULT_OK, the back
     * result is RESULT_OK.
     */
    private boolean mIsUpdatedFollowUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_find_people, container, false);

        setTitle(R.string.find_people);

        TextView recommendShopTextView = (TextView) rootView.findViewById(R.id.recommend_shop);
        TextView recommendPeopleTextView = (TextView) rootView.findViewById(R.id.recommend_people);
        TextView recommendTrendingView = (TextView) rootView.findViewById(R.id.recommend_trending);
        recommendShopTextView.setOnClickListener(this);
        recommendPeopleTextView.setOnClickListener(this);
        recommendTrendingView.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views other than these three ids fall through the switch and are ignored.
        switch (view.getId()) {

            case R.id.recommend_shop:
                onClickRecommendShop();
                break;

            case R.id.recommend_people:
                onClickRecommendPeople();
                break;

            case R.id.recommend_trending:
                onClickRecommendTrending();
                break;

        }
    }

    private void onClickRecommendTrending() {
        navigateTo(new RecommendPeopleTrendingFragmentRequest(), REQUEST_CODE_RECOMMEND);
    }

    private void onClickRecommendPeople() {
        // Shops and stylists open the same screen type, told apart only by the type string passed
        // to it.
        navigateTo(new RecommendPeopleFragmentRequest("stylist"), REQUEST_CODE_RECOMMEND);
    }

    private void onClickRecommendShop() {
        navigateTo(new RecommendPeopleFragmentRequest("shop"), REQUEST_CODE_RECOMMEND);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Turned on here so the framework calls onCreateOptionsMenu for this fragment.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.search, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                onclickSearch();
                break;
        }

        // Returns true for every item, handled or not, so the selection is always reported as
        // consumed.
        return true;
    }

    private void onclickSearch() {
        // Search opens without a request code, so whatever it does never sets
        // mIsUpdatedFollowUser.
        navigateTo(new SearchFragmentRequest("shop"));
    }

    @Override
    public void onBackPressed() {
        // An empty intent goes back either way; only the result code carries information.
        Intent data = new Intent();
        if (mIsUpdatedFollowUser) {
            setResult(Activity.RESULT_OK, data);
        } else {
            setResult(Activity.RESULT_CANCELED, data);
        }
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from the recommendation code is recorded; every other result is dropped
        // without calling super.
        if ((Activity.RESULT_OK == resultCode)) {
            if (REQUEST_CODE_RECOMMEND == requestCode) {
                mIsUpdatedFollowUser = true;
            }
        }
    }

}
