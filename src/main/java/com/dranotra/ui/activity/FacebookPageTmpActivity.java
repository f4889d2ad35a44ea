/*
 * Lists the Facebook pages of the signed-in account and lets the user open one to pick a photo
 * from its albums. Batches are requested by posting a ListPageActionRequest on the application
 * bus, and the plugin's ListPageAction answers through onListPageSuccess or onListPageError.
 * Before the first batch is shown, the current Facebook login is checked against the stored user's
 * linked account, or linked to it through a server request. Offset, limit, the last paging answer
 * and two flags are shared by the load trigger, the callbacks and the scroll listener. A result
 * picked further down the chain is passed back to this activity's caller.
 */
package com.dranotra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.dranotra.R;
import com.dranotra.SsApplication;
import com.dranotra.adapter.FacebookPageListAdapter;
import com.dranotra.service.remote.APIService;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.LinkUserFacebookRequest;
import com.dranotra.service.remote.response.FacebookAccount;
import com.dranotra.service.remote.response.FacebookPaging;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.activity.plugin.facebook.FacebookErrorEntity;
import com.dranotra.ui.activity.plugin.facebook.FacebookPlugin;
import com.dranotra.ui.activity.plugin.facebook.ListPageAction;
import com.dranotra.ui.activity.plugin.facebook.ListPageActionRequest;
import com.dranotra.ui.base.BaseActivity;
import com.dranotra.ui.model.FacebookModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.dranotra.util.PreferencesHelper;

import java.util.List;

public class FacebookPageTmpActivity extends BaseActivity implements FacebookPageListAdapter.OnClickPageListener, ListPageAction.ListPageListener {
    /**
     * Tags the link request so that cancelAll in onDestroy drops it when the activity goes away.
     */
    public static final String TAG = "com.dranotra.ui.activity.ListFacebookPageActivity";

    public static final int REQUEST_CODE_PICK_FROM_ALBUM = 1;
    private FacebookPageListAdapter mFacebookPageListAdapter;
    /**
     * Start of the next batch; updateAdapter advances it by mLimit after each shown batch.
     */
    private int mOffset;
    private int mLimit;
    /**
     * Last paging answer, sent back with the next request so the action can continue from it.
     */
    private FacebookPaging mPaging;
    /**
     * Set once a paging answer has no next link; after that no request is posted and no batch is
     * appended.
     */
    private boolean mIsAllPageLoaded;
    /**
     * True once a first batch has passed the account check; later batches skip that check.
     */
    private boolean mIsFirstListLoaded;

    private TextView mTextViewErrorFacebookPage;
    private RecyclerView mRecyclerView;
    private PreferencesHelper mPreferencesHelper;
    private RequestQueue mRequestQueue;

    @Override
    protected int getContentLayout() {
        return R.layout.activity_list_facebook_page;
    }

    @Override
    protected void onInitial(Bundle savedInstanceState) {
        mFacebookPageListAdapter = new FacebookPageListAdapter();
        mIsAllPageLoaded = false;
        mIsFirstListLoaded = false;
        mOffset = 0;
        mLimit = 10;
        // The ListPageAction reports back to this activity through onListPageSuccess and
        // onListPageError.
        addPlugin(new FacebookPlugin(this, new FacebookPlugin.Action[] { new ListPageAction(this) }));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so onDestroy can cancel this screen's requests by TAG.
        mRequestQueue = APIService.getInstance(this).getRequestQueue();
        mPreferencesHelper = PreferencesHelper.getInstance(this);

        setToolbarTitle(getString(R.string.facebook_page));
        mRecyclerView = (RecyclerView) findViewById(R.id.list_facebook_page_list);
        mTextViewErrorFacebookPage = (TextView) findViewById(R.id.textview_facebook_page_list);
        setupRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRequestQueue.cancelAll(TAG);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first batch is requested here; later batches come from the scroll listener in
        // setupRecyclerView.
        listFacebookPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        if (iId == android.R.id.home) {
            doBack();
        }
        return super.onOptionsItemSelected(item);
    }

    private void doBack() {
        Intent intent = new Intent();
        intent.putExtra("isBack", true);
        // The isBack extra marks that the user closed the screen rather than picking a photo.
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the album screen is passed on, and this screen finishes too; a
        // cancel with data keeps the page list open, and null data under this code goes to super.
        if (REQUEST_CODE_PICK_FROM_ALBUM == requestCode && data != null) {
            if (RESULT_OK == resultCode) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClickPage(View view, int position) {
        Intent intent = getIntent();
        FacebookAccount account = mFacebookPageListAdapter.getItem(position);
        if (account != null) {
            Intent facebookAlbumIntent = FacebookAlbumActivity.createIntent(FacebookPageTmpActivity.this, account.getId(), account.getName());
            // Forwards the picker options from the intent that opened this screen, defaulting to
            // single select off and one item left.
            facebookAlbumIntent.putExtra(":INTENT_PICKER_SINGLE_SELECT",
                    intent.getBooleanExtra(":INTENT_PICKER_SINGLE_SELECT", false));
            facebookAlbumIntent.putExtra(":INTENT_PICKER_ITEM_LEFT",
                    intent.getIntExtra(":INTENT_PICKER_ITEM_LEFT", 1));
            startActivityForResult(facebookAlbumIntent, REQUEST_CODE_PICK_FROM_ALBUM);
        }
    }

    @Override
    public void onListPageSuccess(final List<FacebookAccount> pages, final FacebookPaging paging) {
        if (pages != null) {
            // Once the first batch has been accepted, later batches are appended without checking
            // the account again.
            if (mIsFirstListLoaded) {
                mIsFirstListLoaded = true;
                updateAdapter(pages, paging);
            } else {
                // First batch: it is shown only after the login is confirmed as the user's linked
                // account or newly linked; with no current access token nothing is shown.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                if (accessToken != null) {
                    String userFacebookToken = accessToken.getToken();
                    UserModel userModel = mPreferencesHelper.getUser();
                    FacebookModel facebookModel = null;
                    if (userModel != null) {
                        facebookModel = userModel.getFacebook();
                    }

                    // Already linked: the Facebook user id must equal the stored one, otherwise an
                    // error naming the linked email is shown and the Facebook login is dropped.
                    if (userModel.isLinkFacebook()) {
                        if (!facebookModel.getId().equals(accessToken.getUserId())) {
                            showViewError(getString(R.string.error_reactivate_link_facebook, facebookModel.getEmail()));
                            LoginManager.getInstance().logOut();
                        }  else{
                            mIsFirstListLoaded = true;
                            updateAdapter(pages, paging);
                        }
                    } else {
                        // Not yet linked: the Facebook token is sent to the server, and the batch
                        // appears only when the server accepts the link.
                        LinkUserFacebookRequest linkUserFacebookRequest = new LinkUserFacebookRequest();
                        linkUserFacebookRequest.setTag(TAG);
                        linkUserFacebookRequest.setToken(userFacebookToken);
                        linkUserFacebookRequest.setListener(new Response.Listener<SsEvent<User>>() {
                            @Override
                            public void onResponse(SsEvent<User> response) {
                                // A refused link shows the already-linked error, clears the list
                                // and logs out of Facebook.
                                if (response.isError()) {
                                    showViewError(getString(R.string.error_already_link_facebook));
                                    LoginManager.getInstance().logOut();
                                } else {
                                    // The stored user is replaced with one built from the response
                                    // message before the batch is shown.
                                    updateUserPreference(new UserModel(response.getMessage()));
                                    mIsFirstListLoaded = true;
                                    updateAdapter(pages, paging);
                                }
                            }
                        });
                        mRequestQueue.add(linkUserFacebookRequest);
                    }
                }
            }
        } else {
            // A null page list counts as a failure, and the null message selects the generic error
            // text.
            showViewError(null);
        }
    }

    @Override
    public void onListPageError(FacebookErrorEntity facebookErrorEntity) {
        showViewError(facebookErrorEntity != null ? facebookErrorEntity.getMessage() : null);
    }

    /**
     * With mLimit 10, mOffset goes 0, 10, 20 over three batches. The flag is tested before the
     * next link is read, so the final batch is still appended and only later ones are dropped.
     */
    private void updateAdapter(final List<FacebookAccount> pages, final FacebookPaging paging) {
        mPaging = paging;
        mOffset += mLimit;
        if (!mIsAllPageLoaded) {
            mFacebookPageListAdapter.appendAll(pages);
        }

        if (TextUtils.isEmpty(mPaging.getNext())) {
            mIsAllPageLoaded = true;
        }
        showViewFromModelCount(mFacebookPageListAdapter.getItemCount());
    }

    /**
     * Shows the given message, or the generic text for null, and empties the adapter so no stale
     * pages stay under the error.
     */
    private void showViewError(String errorMessage) {
        mTextViewErrorFacebookPage.setVisibility(View.VISIBLE);
        if (errorMessage != null) {
            mTextViewErrorFacebookPage.setText(errorMessage);
        } else {
            mTextViewErrorFacebookPage.setText(R.string.error_facebook_went_wrong);
        }
        mFacebookPageListAdapter.empty();
    }

    /**
     * The error TextView doubles as the empty-list notice; a count of 0 shows the empty text, any
     * positive count hides it.
     */
    private void showViewFromModelCount(int modelCount) {
        if (modelCount <= 0) {
            mTextViewErrorFacebookPage.setVisibility(View.VISIBLE);
            mTextViewErrorFacebookPage.setText(R.string.facebook_page_empty);
        } else {
            mTextViewErrorFacebookPage.setVisibility(View.GONE);
        }
    }

    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mFacebookPageListAdapter.setOnClickPage(this);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mFacebookPageListAdapter);
        mRecyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Page 1 is skipped because onPostCreate already requested the first batch; the
                // flag stops requests after the last page.
                if (!mIsAllPageLoaded && current_page > 1) {
                    listFacebookPage();
                }
            }
        });
    }

    private void setToolbarTitle(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
                // The up button shows a close icon; pressing it reaches doBack through
                // onOptionsItemSelected.
                actionBar.setHomeAsUpIndicator(R.drawable.ic_action_close);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(title);
            }
        }
    }

    private void listFacebookPage() {
        if (!mIsAllPageLoaded) {
            // Limit, offset and the last paging answer go into the request; nothing is posted once
            // every page is loaded.
            ListPageAction.Paging paging = new ListPageAction.Paging(mLimit, mOffset, mPaging);
            ListPageActionRequest event = new ListPageActionRequest(paging);
            SsApplication.BusProvider.getInstance().post(event);
        }
    }

    private void updateUserPreference(UserModel response) {
        // Persists the user built from the link response.
        mPreferencesHelper.storeUser(response);
    }
}
