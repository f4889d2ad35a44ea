/*
 * Shows the photos of one Facebook album in a grid and returns the tapped photo to the caller. The
 * album id from the launching intent forms the Graph path, and onCreate makes sure a usable access
 * token exists, logging in with read permissions when it is missing or expired, before the first
 * batch is loaded. Further batches of 28 are fetched through the Graph API when scrolling stops,
 * each following the after cursor of the previous paging answer. A loading flag keeps one request
 * in flight, and an all-loaded flag stops fetching after the last batch.
 */
package com.dranotra.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dranotra.R;
import com.dranotra.adapter.FacebookPhotoListAdapter;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.service.remote.response.FacebookPaging;
import com.dranotra.service.remote.response.FacebookPhoto;
import com.dranotra.ui.base.BaseActivity;
import com.dranotra.util.PreferencesHelper;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FacebookPhotoActivity extends BaseActivity implements FacebookPhotoListAdapter.OnClickPhotoListener {
    public static final String TAG = "com.dranotra.activity.ListFacebookAlbumActivity";

    public static final String REQUEST_PARAM_ALBUM_ID = "albumId";
    public static final String REQUEST_PARAM_ALBUM_NAME = "albumName";
    private static final String PENDING_ACTION_BUNDLE_KEY = "com.dranotra.activity.ListFacebookAlbumActivity:PendingAction";
    private FacebookPhotoListAdapter mFacebookPhotoListAdapter;
    private String mAlbumId;
    private GridView mGridView;
    private FacebookPaging mPaging;
    private boolean mIsAllPhotoLoaded;
    private boolean mIsLoadingPhotos;
    private View mProgressBar;
    /**
     * Replaced in onInitial by the album id followed by /photos.
     */
    private String graphPath = "/photos";
    private AccessToken mAccessToken;
    private String mAlbumName;
    private CallbackManager mCallbackManager;

    /**
     * The album id and name put here are read back in onInitial.
     */
    public static Intent createIntent(Context context, String albumId, String albumName) {
        Intent intent = new Intent(context, FacebookPhotoActivity.class);
        intent.putExtra(REQUEST_PARAM_ALBUM_ID, albumId);
        intent.putExtra(REQUEST_PARAM_ALBUM_NAME, albumName);
        return intent;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_list_facebook_photo;
    }

    @Override
    protected void onInitial(Bundle savedInstanceState) {
        mFacebookPhotoListAdapter = new FacebookPhotoListAdapter();
        mCallbackManager = CallbackManager.Factory.create();

        Intent intent = getIntent();
        mAlbumId = intent.getStringExtra(REQUEST_PARAM_ALBUM_ID);
        mAlbumName = intent.getStringExtra(REQUEST_PARAM_ALBUM_NAME);
        mIsAllPhotoLoaded = false;
        graphPath = mAlbumId + "/photos";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to the app name when the album name is null or empty.
        setToolbarTitle(TextUtils.isEmpty(mAlbumName) ? getString(R.string.app_name) : mAlbumName);

        // initView must run before checkFacebookSession, which shows mProgressBar.
        initView();
        checkFacebookSession();
        initFacebookAlbumGridView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int iId = item.getItemId();
        if (iId == android.R.id.home) {
            doBack();
        }
        return super.onOptionsItemSelected(item);
    }

    private void setToolbarTitle(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
                actionBar.setHomeAsUpIndicator(R.drawable.ic_action_bar_back);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setTitle(title);
            }
        }
    }

    private void doBack() {
        // The isBack extra marks that the user left with the back button rather than picking a
        // photo.
        Intent intent = new Intent();
        intent.putExtra("isBack", true);
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    private void initView() {
        mGridView = (GridView) findViewById(R.id.list_facebook_photo_grid_view);
        mProgressBar = findViewById(R.id.item_cover_progressbar);
    }

    private void initFacebookAlbumGridView() {
        mFacebookPhotoListAdapter.setClickPhotoListener(this);
        mGridView.setAdapter(mFacebookPhotoListAdapter);
        // More photos are requested every time scrolling settles with any item visible, not only
        // near the end; the flags in nextPhotos stop overlapping or extra requests.
        mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int currentVisibleItemCount;
            private int currentScrollState;

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.currentVisibleItemCount = visibleItemCount;
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.currentScrollState = scrollState;

                if (this.currentVisibleItemCount > 0 && this.currentScrollState == SCROLL_STATE_IDLE) {
                    nextPhotos();
                }
            }
        });
    }

    private void checkFacebookSession() {
        mProgressBar.setVisibility(View.VISIBLE);
        mAccessToken = AccessToken.getCurrentAccessToken();
        // A missing or expired token starts a login; on success the new current token is stored
        // and the first batch loaded. A cancel leaves the progress bar showing and the grid empty.
        if (mAccessToken == null || mAccessToken.isExpired()) {
            LoginManager loginManager = LoginManager.getInstance();
            loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    mAccessToken = AccessToken.getCurrentAccessToken();
                    nextPhotos();
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    // Login failures are shown to the user through alert.
                    FacebookPhotoActivity.this.alert(error.getMessage());
                }
            });
            loginManager.logInWithReadPermissions(this, Arrays.asList(PreferencesHelper.getInstance(this).getFacebookPermission()));
        } else {
            nextPhotos();
        }
    }

    public void nextPhotos() {
        // Returns at once while a request is in flight or after the last batch.
        if (!mIsAllPhotoLoaded && !mIsLoadingPhotos) {
            mIsLoadingPhotos = true;
            Bundle parameters = new Bundle();
            parameters.putString("fields", "id,name,picture,source");

            parameters.putString("limit", "28");
            // The after cursor is sent only when the previous paging had a next link, so the first
            // request starts at the beginning of the album.
            if (mPaging != null && !TextUtils.isEmpty(mPaging.getNext())) {
                parameters.putString("after", mPaging.getCursors().getAfter());
            }

            GraphRequest graphRequest = GraphRequest.newGraphPathRequest(mAccessToken, graphPath, new GraphRequest.Callback() {
                @Override
                public void onCompleted(GraphResponse response) {
                    // The bar is hidden and the loading flag cleared before the error check, so a
                    // failed request does not block a retry on the next scroll stop.
                    mProgressBar.setVisibility(View.GONE);
                    mIsLoadingPhotos = false;
                    if (response != null) {
                        FacebookRequestError error = response.getError();
                        if (error == null) {
                            JSONObject json = response.getJSONObject();

                            try {
                                String data = json.getString("data");
                                // The data array is parsed with Gson into FacebookPhoto objects
                                // and appended to the grid.
                                List<FacebookPhoto> photos = GsonFactory.getInstance().fromJson(data, new TypeReference<List<FacebookPhoto>>() {
                                }.getType());
                                if (photos != null) {
                                    mFacebookPhotoListAdapter.addAllPage(photos);
                                }

                                // Without a paging object mPaging and the flag stay as they were;
                                // a paging answer with no next link marks the album fully loaded.
                                // A JSONException ends processing with nothing added.
                                if (json.has("paging")) {
                                    String paging = json.getString("paging");
                                    mPaging = GsonFactory.getInstance().fromJson(paging, new TypeReference<FacebookPaging>() {
                                    }.getType());
                                    if (mPaging != null) {
                                        if (TextUtils.isEmpty(mPaging.getNext())) {
                                            mIsAllPhotoLoaded = true;
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                            }
                        }
                    }
                }
            });
            graphRequest.setParameters(parameters);
            graphRequest.executeAsync();
        }
    }

    @Override
    public void onClickPhoto(View view, int position) {
        // Returns the photo's source as pickedPhoto and its name as pickedPhotoDescription with
        // RESULT_OK; a null item is ignored and the screen stays open.
        FacebookPhoto item = mFacebookPhotoListAdapter.getItem(position);
        if (item != null) {
            String source = item.getSource();

            String  name = item.getName();
            Intent intent = new Intent();
            intent.putExtra("pickedPhoto", source);
            intent.putExtra("pickedPhotoDescription", name);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
