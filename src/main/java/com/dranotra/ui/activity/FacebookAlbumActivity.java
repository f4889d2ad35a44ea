/*
 * Lists the Facebook albums of one account in a RecyclerView and, when an album is tapped, opens
 * the Gazo image picker, which is fed page by page with that album's photo URLs. The account id
 * and name come from the launch intent: the id prefixes the albums graph path and the name titles
 * the toolbar. Each resume reads the picker options, rebinds the list and checks the access token,
 * logging in first when needed, before fetching albums and reopening any saved album. Album paging
 * state (mPaging, mOffset, mIsAllAlbumLoaded) and photo paging state (mPhotoPaging,
 * mIsAllPhotoLoaded) are fields shared by the request callbacks and the lifecycle methods.
 */
package com.dranotra.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.dranotra.R;
import com.dranotra.adapter.FacebookAlbumListAdapter;
import com.dranotra.data.volley.GsonFactory;
import com.dranotra.data.volley.TypeReference;
import com.dranotra.gazo.Gazo;
import com.dranotra.gazo.helper.GazoExternalImageLoader;
import com.dranotra.gazo.helper.GazoResultCallback;
import com.dranotra.service.remote.response.FacebookAlbum;
import com.dranotra.service.remote.response.FacebookPaging;
import com.dranotra.service.remote.response.FacebookPhoto;
import com.dranotra.ui.base.BaseActivity;
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener;
import com.dranotra.util.PreferencesHelper;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

/**
 * Receives album taps from FacebookAlbumListAdapter through onClickPage.
 */
public class FacebookAlbumActivity extends BaseActivity
        implements FacebookAlbumListAdapter.OnClickPageListener {

    public static final String TAG = "com.dranotra.activity.ListFacebookAlbumActivity";
    /**
     * Bundle key for the album whose picker is open, so that the picker reopens once the activity
     * is recreated and resumed.
     */
    public static final String STATE_FACEBOOK_ALBUM = ":STATE_FACEBOOK_ALBUM";

    /**
     * Extra keys read in onInitial; the value stored under ACCOUNT_ID becomes the prefix of the
     * albums graph path.
     */
    public static final String REQUEST_PARAM_ACCOUNT_ID = "albumId";
    public static final String REQUEST_PARAM_ACCOUNT_NAME = "albumName";

    private FacebookAlbumListAdapter mFacebookAlbumListAdapter;
    private static final int REQUEST_CODE_PICK_FROM_ALBUM = 1;

    //instantiate facebook callback manager
    private CallbackManager mCallbackManager;
    /**
     * Kept in a field so that onDestroy and the next initFacebookListView can remove this exact
     * listener instance.
     */
    private EndlessRecyclerOnScrollListener mEndlessRecyclerOnScrollListener;

    private RecyclerView mRecyclerView;
    /**
     * The album whose picker is open or should reopen. It is set on tap, saved with the instance
     * state and cleared when the picker reports an error.
     */
    private FacebookAlbum mFacebookAlbum;
    private AccessToken mAccessToken;
    /**
     * Paging block from the last album response. It is null until the first page arrives, so the
     * first nextAlbums call sends no paging parameters.
     */
    private FacebookPaging mPaging;
    /**
     * Paging block from the last photo response of the current album. Null means the next
     * nextPhotos request fetches the album's first page.
     */
    private FacebookPaging mPhotoPaging;
    private Gazo mGazo;
    /**
     * Holds only the edge suffix at first; onInitial turns it into accountId + "/albums".
     */
    private String graphPath = "/albums";
    /**
     * Replaced with albumId + "/photos" each time a picker is shown.
     */
    private String graphPhotoPath = "/photos";

    /**
     * Grows by mLimit for every album page after the first, e.g. 15, then 30.
     */
    private int mOffset;
    private int mLimit;
    private boolean mIsAllAlbumLoaded;
    private boolean mIsSingleSelect;
    /**
     * Selection limit handed to the picker; stays 0 when the intent carries no item-left extra.
     */
    private int mItemLeft;

    private String mAccountId;
    private String mAccountName;
    private boolean mIsAllPhotoLoaded;

    private boolean mIsLastPhoto;

    /**
     * Builds the launch intent; both values are read back in onInitial under the same keys.
     */
    public static Intent createIntent(Context from, String accountId, String accountName) {

        Intent requestIntent = new Intent(from, FacebookAlbumActivity.class);
        requestIntent.putExtra(REQUEST_PARAM_ACCOUNT_NAME, accountName);
        requestIntent.putExtra(REQUEST_PARAM_ACCOUNT_ID, accountId);
        return requestIntent;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_list_facebook_album;
    }

    @Override
    protected void onInitial(Bundle savedInstanceState) {
        mFacebookAlbumListAdapter = new FacebookAlbumListAdapter(this);
        mCallbackManager = CallbackManager.Factory.create();
        mIsAllAlbumLoaded = false;
        mOffset = 0;
        mLimit = 15;

        Intent requestIntent = getIntent();
        mAccountId = requestIntent.getStringExtra(REQUEST_PARAM_ACCOUNT_ID);
        mAccountName = requestIntent.getStringExtra(REQUEST_PARAM_ACCOUNT_NAME);
        // With an account id of "42" the path becomes "42/albums", which every nextAlbums request
        // then uses.
        graphPath = mAccountId + graphPath;
    }

    @Override
    protected void onCreate(Bundle savedInstances) {
        super.onCreate(savedInstances);
        // Falls back to the app name when the intent gave no account name.
        setToolbarTitle(TextUtils.isEmpty(mAccountName) ? getString(R.string.app_name) : mAccountName);
    }

    @Override
    protected void onDestroy() {
        // mRecyclerView is assigned in onResume, so this relies on a resume having run before
        // destruction.
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Photo paging is reset so that a picker shown after the next resume starts again from the
        // album's first photo page.
        mIsAllPhotoLoaded = false;
        mPhotoPaging = null;
        if (mGazo != null) {
            mGazo.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picker options must be read before checkFacebookSession, because that call can open the
        // picker straight away with mIsSingleSelect and mItemLeft.
        getCallingIntent();
        initFacebookListView();
        checkFacebookSession();
    }

    //Save current album to state
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Reopening happens in onResume via checkFacebookSession, which shows the picker for any
        // restored album.
        outState.putParcelable(STATE_FACEBOOK_ALBUM, mFacebookAlbum);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        //restore current album
        if (savedInstanceState.containsKey(STATE_FACEBOOK_ALBUM)) {
            mFacebookAlbum = savedInstanceState.getParcelable(STATE_FACEBOOK_ALBUM);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            doBack();
        }
        return super.onOptionsItemSelected(item);
    }

    //click on album and show its photos in the picker
    @Override
    public void onClickPage(View view, int position) {
        // Clearing photo paging here keeps a cursor from a previously viewed album from being sent
        // for the new one.
        mIsAllPhotoLoaded = false;
        mPhotoPaging = null;
        mFacebookAlbum = mFacebookAlbumListAdapter.getItem(position);
        showGazoDialog(mFacebookAlbum);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 reaches super. Every result reaches the Facebook callback manager.
        if (requestCode == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private void setToolbarTitle(String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout no action bar is set up and the title is not shown.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            final ActionBar actionBar = getSupportActionBar();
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

    //back to previous picker screen
    private void doBack() {
        Intent intent = new Intent();
        // Cancels with an "isBack" flag in the result intent, so a back press is marked apart from
        // a plain cancel with no data.
        intent.putExtra("isBack", true);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    //get extra intent values
    private void getCallingIntent() {
        final Intent intent = getIntent();
        // Each extra is read only when present, so an absent extra leaves the earlier value: false
        // for single select, 0 for the item limit.
        if (intent.hasExtra(":INTENT_PICKER_SINGLE_SELECT")) {
            mIsSingleSelect = intent.getBooleanExtra(":INTENT_PICKER_SINGLE_SELECT", false);
        }

        if (intent.hasExtra(":INTENT_PICKER_ITEM_LEFT")) {
            mItemLeft = intent.getIntExtra(":INTENT_PICKER_ITEM_LEFT", 1);
        }
    }

    /**
     * method for intialize the Facebook list view
     */
    private void initFacebookListView() {
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        mFacebookAlbumListAdapter.setOnClickPage(this);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_facebook_album_list);
        mRecyclerView.setAdapter(mFacebookAlbumListAdapter);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // open incremental loading to RecyclerView, in place of the one an earlier resume added
        mRecyclerView.removeOnScrollListener(mEndlessRecyclerOnScrollListener);
        // onLoadMore skips work once all albums are loaded; nextAlbums repeats that check for
        // calls from other paths.
        mEndlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                if (!mIsAllAlbumLoaded) {
                    nextAlbums();
                }
            }
        };
        mRecyclerView.addOnScrollListener(mEndlessRecyclerOnScrollListener);
    }

    private void checkFacebookSession() {

        mAccessToken = AccessToken.getCurrentAccessToken();

        // A missing or expired token starts a login; albums load only after onSuccess, so no
        // request is sent with an unusable token.
        if (mAccessToken == null || mAccessToken.isExpired()) {

            LoginManager loginManager = LoginManager.getInstance();

            //register callback
            loginManager.registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
                //on successfully save access token
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The callback manager delivers the login result here through
                    // onActivityResult; the fresh token is read before any graph request is built.
                    mAccessToken = AccessToken.getCurrentAccessToken();
                    nextAlbums();
                    if (mFacebookAlbum != null) {
                        showGazoDialog(mFacebookAlbum);
                    }
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException error) {
                    alert(error.getMessage());
                }
            });
            // Permissions are read from stored preferences and passed as a list.
            loginManager.logInWithReadPermissions(FacebookAlbumActivity.this
                    , Arrays.asList(PreferencesHelper.getInstance(this).getFacebookPermission()));
        } else {
            // With a valid token, albums load at once and a saved album's picker is reopened.
            nextAlbums();
            if (mFacebookAlbum != null) {
                Timber.i(mFacebookAlbum.getName());
                showGazoDialog(mFacebookAlbum);
            }
        }
    }

    public void nextAlbums() {
        // Also guards calls made straight from resume or login after the last page has arrived.
        if (mIsAllAlbumLoaded) {
            // prevent callback calling
            return;
        }

        Bundle params = new Bundle();

        // The first request carries no parameters. Once a response has set mPaging, each call adds
        // limit 15 and moves the offset ahead first, so the second call sends offset 15 and the
        // third offset 30, together with the after cursor.
        if (mPaging != null) {
            mOffset += mLimit;
            params.putString("limit", String.valueOf(mLimit));
            params.putString("offset", String.valueOf(mOffset));
            params.putString("__after_id", mPaging.getCursors().getAfter());
        }

        GraphRequest request = GraphRequest.newGraphPathRequest(mAccessToken, graphPath,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        // A failed response or a JSONException leaves the adapter and the paging
                        // state as they were, so the same page can be requested again.
                        if (response != null && response.getError() == null) {
                            JSONObject obj = response.getJSONObject();
                            try {
                                List<FacebookAlbum> data = GsonFactory.getInstance()
                                        .fromJson(obj.getString("data")
                                                , new TypeReference<List<FacebookAlbum>>() {
                                                }.getType());
                                // add data to list adapter
                                if (data != null && !mIsAllAlbumLoaded) {
                                    mFacebookAlbumListAdapter.appendAll(data);
                                }

                                // check paging
                                if (obj.has("paging")) {
                                    mPaging = GsonFactory.getInstance()
                                            .fromJson(obj.getString("paging"),
                                                    new TypeReference<FacebookPaging>() {
                                                    }.getType());
                                    // A paging block without a next link marks the end; a response
                                    // with no paging key leaves loading open.
                                    if (mPaging != null && TextUtils.isEmpty(mPaging.getNext())) {
                                        mIsAllAlbumLoaded = true;
                                    }
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                });
        request.setParameters(params);
        request.executeAsync();
    }

    // show image picker dialog
    private void showGazoDialog(FacebookAlbum facebookAlbum) {
        // Every photo request for this picker goes to this album's photos edge.
        graphPhotoPath = facebookAlbum.getId() + "/photos";
        mGazo = new Gazo.Builder(this)
                .setType(Gazo.Type.EXTERNAL)
                .setDestinationFolderName(getString(R.string.app_name))
                .setTitle(facebookAlbum.getName())
                .setSingleSelect(mIsSingleSelect)
                .setSelectorLimit(mItemLeft)
                .setAddingButtonText(getString(R.string.add))
                .isAddingButtonEnable(true)
                .overLimitErrorText(getString(R.string.error_selected_image_over_limit))
                .setToolbarDefaultColor(R.color.dranotra_red)
                // set custom external adapter loader
                .setAdapter(new GazoExternalImageLoader() {
                    @Override
                    @NotNull
                    public Observable<List<String>> loadImage() {
                        return nextPhotos();
                    }

                    @Override
                    @NotNull
                    public Observable<List<String>> onPageScroll(int position) {
                        return nextPhotos();
                    }
                })
                .setGazoResultCallback(new GazoResultCallback() {
                    @Override
                    public void onResultComplete(Intent result) {
                        // A completed selection is handed back with RESULT_OK and closes this
                        // screen.
                        setResult(Activity.RESULT_OK, result);
                        finish();
                    }

                    @Override
                    public void onResultError(Exception e) {
                        // Clearing the album keeps the next resume from reopening a picker that
                        // failed.
                        mFacebookAlbum = null;
                    }
                }).build();
        mGazo.show();
    }

    // load next pictures on picker dialog
    public Observable<List<String>> nextPhotos() {
        // Once the last page is known, the picker gets an empty stream that completes at once with
        // no items.
        if (mIsAllPhotoLoaded) {
            // prevent callback calling
            return Observable.empty();
        } else {
            // The request is sent only when the returned Observable is subscribed; each
            // subscription sends its own request.
            return Observable.create(subscriber -> {
                Bundle params = new Bundle();
                params.putString("fields",
                        "id,name,picture,source,images");
                // Photos are fetched 28 per page, with only the listed fields.
                params.putString("limit","28");

                // The after cursor is sent only while the last paging block had a next link;
                // otherwise the album's first page is requested.
                if (mPhotoPaging != null && !TextUtils.isEmpty(mPhotoPaging.getNext())) {
                    params.putString("after", mPhotoPaging.getCursors().getAfter());
                }

                GraphRequest request = GraphRequest.newGraphPathRequest(mAccessToken, graphPhotoPath,
                        new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                // A null or failed response reaches the subscriber as an error.
                                if (response != null && response.getError() == null) {
                                    JSONObject obj = response.getJSONObject();
                                    try {
                                        List<FacebookPhoto> data = GsonFactory.getInstance()
                                                .fromJson(obj.getString("data")
                                                        , new TypeReference<List<FacebookPhoto>>() {
                                                        }.getType());
                                        // emit image urls to the picker
                                        if (data != null) {
                                            // Each photo contributes its default image URL, so a
                                            // page of 28 photos emits one list of 28 strings
                                            // before completing.
                                            if (!mIsAllPhotoLoaded) {
                                                List<String> uriList = new ArrayList<>();
                                                for (int index = 0, size = data.size(); index < size; index++) {
                                                    uriList.add(data.get(index).getDefaultImage());
                                                }
                                                subscriber.onNext(uriList);
                                            }
                                            // Completion comes before the paging block is read
                                            // below, so mPhotoPaging is updated just after the
                                            // subscriber has finished.
                                            subscriber.onComplete();
                                        }

                                        // check paging
                                        if (obj.has("paging")) {
                                            mPhotoPaging = GsonFactory.getInstance()
                                                    .fromJson(obj.getString("paging")
                                                            , new TypeReference<FacebookPaging>() {
                                                            }.getType());
                                            // For example, when a page's paging has no next link,
                                            // the flag is set and the next nextPhotos call returns
                                            // an empty Observable.
                                            if (mPhotoPaging != null && TextUtils.isEmpty(mPhotoPaging.getNext())) {
                                                mIsAllPhotoLoaded = true;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        subscriber.onError(e);
                                    }
                                } else {
                                    subscriber.onError(new FacebookException(response != null
                                            ? response.getError().getErrorMessage() : "No response"));
                                }
                            }
                        });
                request.setParameters(params);
                request.executeAsync();
            });
        }
    }
}
