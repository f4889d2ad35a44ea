/*
 * Shows the Facebook pages that the current access token manages in a scrolling list, fetched in
 * batches from the Graph API "me/accounts" edge, and stores the page the user taps. onCreateView
 * sends the first request, and a scroll listener asks for more each time scrolling comes to rest.
 * listFacebookPage builds each request; onCompleted parses the reply, appends rows and records the
 * paging block. The two methods share mIsLoading and mIsAllPageLoaded, which keep one request in
 * flight at a time and stop requests once a reply's paging has no next link. A tap either ends the
 * activity with RESULT_OK or only marks the row selected, depending on the argument read in
 * onCreate.
 */
package com.dranotra.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.dranotra.R;
import com.dranotra.adapter.FacebookPageSettingAdapter;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.response.FacebookAccount;
import com.dranotra.service.remote.response.FacebookPaging;
import com.dranotra.ui.base.BaseFragment;
import com.dranotra.util.PreferencesHelper;

import java.util.List;

import org.json.JSONObject;

public class FacebookPageFragment extends BaseFragment implements FacebookPageSettingAdapter.OnClickPageListener, GraphRequest.Callback {
    public static final String TAG = FacebookPageFragment.class.getName();
    /**
     * Argument key for whether a tap ends the activity; when it is absent, onCreate falls back to
     * true.
     */
    public static final String REQUEST_PARAM_IS_FINISH_ON_CLICK = TAG + ":isFinishOnClick";

    private PreferencesHelper mPreferencesHelper;
    private FacebookPageSettingAdapter mFacebookPageListAdapter;

    /**
     * Page size and running offset for follow-up requests; the offset grows by mLimit before each
     * follow-up, so with a limit of 5 the second request asks for offset 5 and the third for
     * offset 10.
     */
    private int mLimit;
    private int mOffset;
    private boolean mIsAllPageLoaded;
    /**
     * Paging block from the latest parsed reply; it stays null until the first reply arrives, so
     * the first request carries only the fields parameter.
     */
    private FacebookPaging mPaging;
    private ProgressBar mProgressBar;
    private boolean mIsLastPage;
    private boolean mIsLoading;
    private boolean mIsFinishOnClick;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFacebookPageListAdapter = new FacebookPageSettingAdapter(getContext());
        mPreferencesHelper = PreferencesHelper.getInstance(getContext());
        mIsAllPageLoaded = false;
        mOffset = 0;
        mLimit = 5;
        mIsFinishOnClick = getNonEmptyArguments().getBoolean(REQUEST_PARAM_IS_FINISH_ON_CLICK, true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_list_facebook_page_, container, false);
        mProgressBar = (ProgressBar) layout.findViewById(R.id.item_cover_progressbar);

        mFacebookPageListAdapter.setOnClickPage(this);

        ListView listFacebookPage = (ListView) layout.findViewById(R.id.list_facebook_page_list);
        listFacebookPage.setAdapter(mFacebookPageListAdapter);
        listFacebookPage.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentScrollState;
            private int currentVisibleItemCount;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;
                // Loads more only when the list has visible rows and scrolling has stopped;
                // listFacebookPage itself drops the call while a request is pending or after the
                // last batch.
                if ((this.currentVisibleItemCount > 0) && (this.currentScrollState == SCROLL_STATE_IDLE) && (!mIsLastPage)) {
                    listFacebookPage();
                }
            }
        });
        // First load, sent while mPaging is still null.
        listFacebookPage();
        return layout;
    }

    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        finishActivity();
    }

    @Override
    public void onClickPage(View view, int position) {
        FacebookAccount facebookPage = (FacebookAccount) mFacebookPageListAdapter.getItem(position);
        // The choice is stored before the branch, so it is saved whether or not the activity
        // finishes.
        mPreferencesHelper.storeFacebookPage(facebookPage);
        if (mIsFinishOnClick) {
            setResult(Activity.RESULT_OK);
            finishActivity();
        } else {
            mFacebookPageListAdapter.setSelectedAccount(facebookPage);
            mFacebookPageListAdapter.notifyDataSetChanged();
        }
    }

    private void listFacebookPage() {
        if (mIsAllPageLoaded || mIsLoading) return;
        Bundle parameters = new Bundle();
        parameters.putString("fields", "name,picture,id,access_token");
        // Follow-up requests add limit, the advanced offset and the after cursor from the previous
        // reply's paging.
        if (mPaging != null) {
            mOffset += mLimit;
            parameters.putString("limit", String.valueOf(mLimit));
            parameters.putString("offset", String.valueOf(mOffset));
            parameters.putString("__after_id", mPaging.getCursors().getAfter());
        }

        GraphRequest request = GraphRequest.newGraphPathRequest(
                AccessToken.getCurrentAccessToken(),
                "me/accounts",
                this);
        request.setParameters(parameters);
        // Set just before the async call and cleared in onCompleted; this keeps concurrent scroll
        // events from sending duplicate requests.
        mIsLoading = true;
        request.executeAsync();
    }

    @Override
    public void onCompleted(GraphResponse response) {
        // Cleared and the spinner hidden before any checks, so a failed or unparseable reply still
        // allows the next scroll to request again.
        mIsLoading = false;
        mProgressBar.setVisibility(View.GONE);
        // A null or error reply adds no rows and leaves mPaging as it was.
        if ((response != null) && (response.getError() == null)) {
            JSONObject jsonObject = response.getJSONObject();
            try {
                List<FacebookAccount> facebookAccountList = GsonFactory.getInstance()
                        .fromJson(jsonObject.get("data").toString(), new TypeReference<List<FacebookAccount>>() {
                        }.getType());
                if (facebookAccountList != null) {
                    // If no page has been stored yet, the first entry of this batch becomes the
                    // default; an empty batch stores null.
                    if (mPreferencesHelper.isFacebookPageNotExist()) {
                        // Selected first page as default if not define.
                        FacebookAccount facebookAccount = (facebookAccountList.size() > 0) ? facebookAccountList.get(0) : null;
                        mPreferencesHelper.storeFacebookPage(facebookAccount);
                    }
                    // The selection is set before the rows are added, so new rows draw with the
                    // stored page marked.
                    mFacebookPageListAdapter.setSelectedAccount(mPreferencesHelper.getFacebookPage());
                    mFacebookPageListAdapter.addAllPage(facebookAccountList);
                }
                if (jsonObject.has("paging")) {
                    mPaging = GsonFactory.getInstance()
                            .fromJson(jsonObject.getString("paging"), new TypeReference<FacebookPaging>() {
                            }.getType());
                    // A paging block with an empty next link marks the end; a reply with no paging
                    // key leaves the flag false.
                    if ((mPaging != null) && TextUtils.isEmpty(mPaging.getNext())) {
                        mIsAllPageLoaded = true;
                    }
                }
            } catch (Exception e) {
                // Any parse failure, such as a missing "data" key, shows a generic error, and rows
                // added earlier stay in the list.
                alert(R.string.error_facebook_went_wrong);
            }
        }
    }

}
