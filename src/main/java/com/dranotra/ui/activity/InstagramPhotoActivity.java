/*
 * Lets the user pick Instagram photos in a Gazo external-image dialog, after sending them to log
 * in first if no Instagram session is stored. onResume reads the picker extras, then either starts
 * the auth activity for a result or builds and shows the dialog. The dialog's loader pulls pages
 * of image URLs through getInstagramMediaFromUser, which keeps the paging cursor in
 * mCurrentPageInfo and detects the end of the feed through mFirstId. onPause clears that paging
 * state and dismisses the dialog, so each resume starts again from the first page. The dialog's
 * result is passed back to the caller with RESULT_OK, and an error is passed back as
 * RESULT_CANCELED; both finish this activity.
 */
package com.dranotra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;

import com.dranotra.R;
import com.dranotra.gazo.Gazo;
import com.dranotra.gazo.helper.GazoExternalImageLoader;
import com.dranotra.gazo.helper.GazoResultCallback;
import com.dranotra.ui.activity.plugin.instagram.activities.InstagramAuthActivity;
import com.dranotra.ui.activity.plugin.instagram.engine.InstagramAPIService;
import com.dranotra.ui.activity.plugin.instagram.exceptions.InstagramException;
import com.dranotra.ui.activity.plugin.instagram.interfaces.InstagramAPIResponseCallback;
import com.dranotra.ui.activity.plugin.instagram.objects.IGMedia;
import com.dranotra.ui.activity.plugin.instagram.objects.IGPagInfo;
import com.dranotra.ui.activity.plugin.instagram.objects.IGSession;
import com.dranotra.ui.activity.plugin.instagram.utils.InstagramKitLoginScope;
import com.dranotra.ui.base.BaseActivity;
import com.dranotra.util.PreferencesHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class InstagramPhotoActivity extends BaseActivity {
    public static final String TAG = "com.dranotra.ui.activity.InstagramPhotoActivity";
    public static final int REQUEST_CODE_LOGIN = 1;
    private IGSession userSession;
    private PreferencesHelper mAppPref;
    /**
     * Number of media items asked for in each getMediaForUser request.
     */
    private int mItemPerPage = 21;
    /**
     * Selection limit handed to the dialog; it stays 0 when the calling intent has no item-left
     * extra.
     */
    private int mItemLeft;
    private boolean mIsSingleSelect;
    private Gazo mGazo;
    /**
     * Id of the first item of the first page loaded; a later page that starts with the same id
     * marks the feed as exhausted.
     */
    private String mFirstId;
    private boolean mIsAllItemLoad;
    /**
     * Pagination from the last successful response; its next max id is the cursor for the
     * following request, and null means start from the beginning.
     */
    private IGPagInfo mCurrentPageInfo;
    /**
     * Login scopes sent to the auth activity as an extra.
     */
    String[] scopes = {
            InstagramKitLoginScope.BASIC
    };

    @Override
    protected int getContentLayout() {
        return com.dranotra.R.layout.activity_list_instagram_photo;
    }

    @Override
    protected void onInitial(Bundle savedInstanceState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAppPref = PreferencesHelper.getInstance(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setElevation(0);
                actionBar.setTitle(com.dranotra.R.string.instagram);
                actionBar.setHomeAsUpIndicator(com.dranotra.R.drawable.ic_action_close);
                actionBar.setDisplayShowHomeEnabled(true);
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Extras are read on every resume because showGazoDialog reads mIsSingleSelect and
        // mItemLeft when it builds the dialog.
        getCallingIntent();
        userSession = mAppPref.getIGSession();
        if (userSession == null) {
            // A cancelled login has already finished this activity, so it is not asked again.
            if (!isFinishing())
                onInitCheckSession();
        } else {
            // A new dialog is built on each resume, matching the dismiss in onPause.
            showGazoDialog();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resetting the cursor, the first id and the end flag makes the next dialog reload from
        // the first page instead of continuing, or returning nothing, from the previous one.
        mIsAllItemLoad = false;
        mCurrentPageInfo = null;
        mFirstId = null;
        if (mGazo != null) {
            mGazo.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_LOGIN:
                // Only a cancelled login is acted on here; on any other result onResume, which
                // runs after this callback, reads the session again and shows the dialog if one is
                // now stored.
                onRequestCodeLoginCancel(resultCode, data);
                break;
        }
    }

    private void onRequestCodeLoginCancel(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            finish();
        }
    }

    private void getCallingIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra(":INTENT_PICKER_SINGLE_SELECT"))
            mIsSingleSelect = intent
                    .getBooleanExtra(":INTENT_PICKER_SINGLE_SELECT", false);

        if (intent.hasExtra(":INTENT_PICKER_ITEM_LEFT"))
            mItemLeft = intent.getIntExtra(":INTENT_PICKER_ITEM_LEFT", 1);
    }

    private void onInitCheckSession() {

        Intent igIntent = new Intent(InstagramPhotoActivity.this, InstagramAuthActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an auth activity already on top of the stack instead of
        // stacking a second one.
        igIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        igIntent.putExtra(InstagramAPIService.TYPE, InstagramAPIService.TYPE_LOGIN);
        igIntent.putExtra(InstagramAPIService.SCOPE,scopes);
        startActivityForResult(igIntent, REQUEST_CODE_LOGIN);
    }

    private void showGazoDialog() {
        mGazo = new Gazo.Builder(this)
                .setType(Gazo.Type.EXTERNAL)
                .setDestinationFolderName(getString(com.dranotra.R.string.app_name))
                .setTitle(getString(com.dranotra.R.string.instagram))
                .setSingleSelect(mIsSingleSelect)
                .setSelectorLimit(mItemLeft)
                .setAddingButtonText(getString(com.dranotra.R.string.add))
                .isAddingButtonEnable(true)
                .overLimitErrorText(getString(com.dranotra.R.string.error_selected_image_over_limit))
                .setToolbarDefaultColor(com.dranotra.R.color.dranotra_red)
                .setAdapter(new GazoExternalImageLoader() {
                    @NotNull
                    @Override
                    public Observable<List<String>> loadImage() {
                        // The page numbers passed here are not used by the request; where the next
                        // page starts comes only from mCurrentPageInfo.
                        return getInstagramMediaFromUser(0);
                    }

                    @NotNull
                    @Override
                    public Observable<List<String>> onPageScroll(int scrollingPage) {
                        return getInstagramMediaFromUser(scrollingPage);
                    }
                })
                .setGazoResultCallback(new GazoResultCallback() {
                    @Override
                    public void onResultComplete(Intent data) {

                        // The dialog's result intent is forwarded unchanged to whoever started
                        // this activity.
                        setResult(Activity.RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onResultError(Exception ex) {
                        setResult(Activity.RESULT_CANCELED);
                        finish();
                    }
                })
                .build();
        mGazo.show();
    }

    private Observable<List<String>> getInstagramMediaFromUser(int scrollingPage) {
        // Once the feed has wrapped, every further scroll completes at once without emitting.
        if (mIsAllItemLoad) return Observable.empty();
        // The cursor is captured when the Observable is created, not when it is subscribed. On the
        // first call after a reset it is null.
        String maxId = mCurrentPageInfo != null ? mCurrentPageInfo.getNextMaxId() : null;
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<String>> e) throws Exception {
                // The request is made only when the dialog subscribes; each subscription sends one
                // request and emits at most one page.
                InstagramAPIService.getInstance(InstagramPhotoActivity.this).getMediaForUser(new InstagramAPIResponseCallback<List<IGMedia>>() {
                    @Override
                    public void onResponse(List<IGMedia> response, IGPagInfo pagination) {
                        // Stored before the items are checked, so the next call continues from
                        // this page even when the page itself is dropped.
                        mCurrentPageInfo = pagination;
                        List<String> urls = new ArrayList<>();

                        int listSize = response.size();
                        // An empty response emits nothing but still completes.
                        if (listSize > 0) {
                            IGMedia firstItem = response.get(0);
                            // the feed wraps around once the first item shows up again
                            if (mFirstId == null) mFirstId = firstItem != null ? firstItem.getId() : null;
                            else {
                                // Example: the first page starts with id "A" and sets mFirstId; a
                                // later response whose first item is "A" sets the flag, that page
                                // is not emitted, and all later calls return empty.
                                if (mFirstId.equals(firstItem.getId())) {
                                    mIsAllItemLoad = true;
                                }
                            }

                            if (!mIsAllItemLoad) {
                                for (int i = 0; i < listSize; i++) {
                                    // Each item adds its standard-resolution image URL, in
                                    // response order.
                                    urls.add(response.get(i).getImages().getStandardResolution().getUrl());
                                }
                                e.onNext(urls);
                            }
                        }
                        e.onComplete();
                    }

                    @Override
                    public void onFailure(InstagramException exception) {
                        // Clearing the cursor makes the next load start again from the first page;
                        // the error goes to the dialog's subscriber.
                        mCurrentPageInfo = null;
                        e.onError(exception);
                    }
                }, mItemPerPage, maxId);
            }
        });

    }
}
