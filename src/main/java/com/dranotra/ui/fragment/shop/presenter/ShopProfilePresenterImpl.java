/*
 * Drives a shop profile screen: it loads a shop's user record by id or by shop name, counts
 * followers and listed items, follows or unfollows the shop, and lets the owner replace the logo
 * or cover through an upload followed by a shop update. Every request goes through the
 * DataManager's API service tagged with TAG, and each listener pushes its result into the view.
 * The loaded UserModel in mUser, the ownership flag and the counters are shared state that click
 * handlers check and that onSaveInstanceState and onCreate carry across recreation. An image
 * upload depends on mMediaRequestCode being set by a click before the picker result arrives.
 */
package com.dranotra.ui.fragment.shop.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.Response;
import com.dranotra.R;
import com.dranotra.analytic.Analytics;
import com.dranotra.data.DataManager;
import com.dranotra.data.entity.base.ErrorEntity;
import com.dranotra.service.remote.event.SsEvent;
import com.dranotra.service.remote.request.CountFollowRequest;
import com.dranotra.service.remote.request.CountSellingRequest;
import com.dranotra.service.remote.request.FollowRequest;
import com.dranotra.service.remote.request.GetUserFromShopNameRequest;
import com.dranotra.service.remote.request.GetUserRequest;
import com.dranotra.service.remote.request.IsFollowRequest;
import com.dranotra.service.remote.request.UnfollowRequest;
import com.dranotra.service.remote.request.UpdateShopRequest;
import com.dranotra.service.remote.request.UploadImageRequest;
import com.dranotra.service.remote.response.FileTemp;
import com.dranotra.service.remote.response.ImageType;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.service.remote.response.User;
import com.dranotra.ui.base.BasePresenterImpl;
import com.dranotra.ui.fragment.shop.view.ShopProfileView;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.UserModel;
import com.dranotra.util.BitmapUtil;
import com.dranotra.util.PreferencesHelper;

import java.io.InputStream;
import java.util.List;

public class ShopProfilePresenterImpl extends BasePresenterImpl<ShopProfileView> implements ShopProfilePresenter<ShopProfileView> {

    // First pager (index=0) is selling list
    public static final int PAGER_SELLING_LIST = 0;

    // Second pager (index=1) is shop information
    public static final int PAGER_SHOP_INFO = 1;

    /**
     * Serves both as the request tag used for cancellation and as the prefix of every saved-state
     * key, so changing it changes all of them together.
     */
    private static final String TAG = "ShopProfilePresenterImpl";
    private static final String SAVED_USER_MODEL = TAG + ":save-user-model";
    private static final String SAVED_FOLLOWER_AMOUNT = TAG + ":save-follower-amount";
    private static final String SAVED_SELLING_AMOUNT = TAG + ":save-selling-amount";
    private static final String SAVED_MEDIA_REQUEST_CODE = TAG + ":save-media-request-code";
    private static final String SAVED_IS_OWNER = TAG + ":save-is-owner";
    private static final String SAVED_IS_SHOW_TITLE = TAG + ":save-is-show-tile";
    /**
     * Codes stored in mMediaRequestCode to remember which image the picker was opened for; -1
     * stands for no pending pick.
     */
    private static final int REQUEST_CHANGE_LOGO = 2;
    private static final int REQUEST_CHANGE_COVER = 3;

    private DataManager mDataManager;
    private Analytics mAnalytics;

    private String mUserId;
    private String mShopName;
    /**
     * Null until a shop fetch succeeds or saved state is restored; isUserValid and isShopValid
     * guard most reads.
     */
    private UserModel mUser;
    private int mFollowerAmount;
    private int mSellingAmount;
    /**
     * Saved with instance state so that a picker result delivered after the screen is recreated
     * still routes to the right upload.
     */
    private int mMediaRequestCode = -1;
    private boolean mIsOwner = false;
    /**
     * Tracks whether the toolbar currently shows the shop name, so the title is set only when the
     * collapse state actually flips.
     */
    private boolean mIsShowTitle = false;

    /**
     * Either userId or shopName identifies the shop; onCreate prefers userId when it is non-empty.
     */
    public ShopProfilePresenterImpl(ShopProfileView view, DataManager dataManager,
                                    Analytics analytics, String userId, String shopName) {
        super(view);
        this.mDataManager = dataManager;
        this.mAnalytics = analytics;
        this.mUserId = userId;
        this.mShopName = shopName;
    }

    /**
     * On first creation it fetches by user id if one was given, otherwise by shop name. On
     * recreation it restores counters and flags, then redraws from the saved user if there is one
     * and refetches if not.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            if (!TextUtils.isEmpty(mUserId)) {
                loadShopProfile(mUserId);
            } else {
                // Fetch user by shop name
                getShopProfileByName(mShopName);
            }
        } else {
            mMediaRequestCode = savedInstanceState.getInt(SAVED_MEDIA_REQUEST_CODE, -1);
            mIsShowTitle = savedInstanceState.getBoolean(SAVED_IS_SHOW_TITLE, false);
            mFollowerAmount = savedInstanceState.getInt(SAVED_FOLLOWER_AMOUNT);
            mSellingAmount = savedInstanceState.getInt(SAVED_SELLING_AMOUNT);
            // Not assigned to mIsOwner directly; updateShopProfileView sets it together with
            // mUser, and a refetch recomputes it from the response.
            boolean isOwner = savedInstanceState.getBoolean(SAVED_IS_OWNER, false);
            UserModel savedUser = savedInstanceState.<UserModel>getParcelable(SAVED_USER_MODEL);
            if (savedUser != null) {
                updateShopProfileView(savedUser, isOwner);
            } else if (!TextUtils.isEmpty(mUserId)) {
                loadShopProfile(mUserId);
            } else {
                getShopProfileByName(mShopName);
            }

            // Need to update follower amount here when device configuration change
            getView().updateShopFollowerView(mFollowerAmount);
        }
    }

    @Override
    public void onDestroyView() {
        // Disconnect Appindex Api
        getView().disconnectAppIndexApi(mUser);
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // UserModel is stored as a Parcelable; a null mUser is saved as null, and onCreate then
        // falls back to fetching again.
        outState.putParcelable(SAVED_USER_MODEL, mUser);
        outState.putInt(SAVED_FOLLOWER_AMOUNT, mFollowerAmount);
        outState.putInt(SAVED_SELLING_AMOUNT, mSellingAmount);
        outState.putInt(SAVED_MEDIA_REQUEST_CODE, mMediaRequestCode);
        outState.putBoolean(SAVED_IS_OWNER, mIsOwner);
        outState.putBoolean(SAVED_IS_SHOW_TITLE, mIsShowTitle);
    }

    /**
     * Shows the name once offset is at or below maxOffset and clears it once above. Example: with
     * maxOffset -300, offset -320 shows the title and -250 clears it; mIsShowTitle makes each
     * change fire once per crossing.
     */
    @Override
    public void onCollapsingToolbarOffsetChange(int offset, int maxOffset) {
        if (offset <= maxOffset && !mIsShowTitle) {
            // Display shop name
            getView().setCollapsingToolbarTitle(mUser == null ? "" : mUser.getShop().getName());
            mIsShowTitle = true;
        } else if (offset > maxOffset && mIsShowTitle) {
            // Hide the shop name
            getView().setCollapsingToolbarTitle("");
            mIsShowTitle = false;
        }
    }

    @Override
    public void onPageSelected(int position) {
        // This method never makes the button visible; selecting PAGER_SELLING_LIST leaves its
        // visibility as it was.
        if (position != PAGER_SELLING_LIST) {
            getView().setAddStuffButtonVisibility(false);
        }
    }

    @Override public void onCancelRequest() {
        // Cancels every queued request tagged with TAG, which covers each request this presenter
        // sends.
        mDataManager.getApiService().cancelAll(TAG);
    }

    /**
     * The response goes through onGetShopCompleted; the follower count is requested separately by
     * loadShopProfile.
     */
    @Override
    public void getShopByIdProfile(String userId) {
        GetUserRequest getUserRequest = new GetUserRequest();
        getUserRequest.setTag(TAG);
        getUserRequest.setUserId(userId);
        getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                onGetShopCompleted(response);
            }
        });
        mDataManager.getApiService().add(getUserRequest);
    }

    /**
     * Unlike the id path, the follower count has to wait for this response, since the user id is
     * only known once the name resolves.
     */
    @Override
    public void getShopProfileByName(String shopName) {
        GetUserFromShopNameRequest getUserRequest = new GetUserFromShopNameRequest();
        getUserRequest.setTag(TAG);
        getUserRequest.setShopName(shopName);
        getUserRequest.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                // Update shop profile view
                onGetShopCompleted(response);
                // Skips the count when no user has been loaded yet.
                if (isUserValid()) {
                    getFollowerAmount(mUser.getId());
                }
            }
        });
        mDataManager.getApiService().add(getUserRequest);
    }

    @Override
    public void getFollowerAmount(String userId) {
        // The view is prepared before sending; an error response leaves both mFollowerAmount and
        // the view unchanged.
        getView().prepareShopFollowerView();
        CountFollowRequest countFollowRequest = new CountFollowRequest(userId, InterestType.FOLLOWER);
        countFollowRequest.setTag(TAG);
        countFollowRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
            @Override
            public void onResponse(SsEvent<Integer> response) {
                if (!response.isError()) {
                    mFollowerAmount = response.getMessage();
                    getView().updateShopFollowerView(mFollowerAmount);
                }
            }
        });
        mDataManager.getApiService().add(countFollowRequest);
    }

    /**
     * The stored count is later handed on by clickManageShop; an error response keeps the previous
     * value.
     */
    @Override
    public void getSellingAmount(String userId) {
        CountSellingRequest countSellingRequest = new CountSellingRequest();
        countSellingRequest.setOwnerId(userId);
        countSellingRequest.setTag(TAG);
        countSellingRequest.setListener(new Response.Listener<SsEvent<Integer>>() {
            @Override
            public void onResponse(SsEvent<Integer> response) {
                if (!response.isError()) {
                    mSellingAmount = response.getMessage();
                    getView().updateSellingAmountView(mSellingAmount);
                }            }
        });
        mDataManager.getApiService().add(countSellingRequest);
    }

    /**
     * Needs mUser loaded, as its id identifies the shop; the view gets the follow state only on a
     * successful response.
     */
    @Override
    public void checkIsFollow() {
        IsFollowRequest isFollowRequest = new IsFollowRequest(mUser.getId());
        isFollowRequest.setTag(TAG);
        isFollowRequest.setListener(new Response.Listener<SsEvent<Boolean>>() {
            @Override
            public void onResponse(SsEvent<Boolean> response) {
                if (!response.isError()) {
                    getView().setIsFollow(response.getMessage());
                }
            }
        });
        mDataManager.getApiService().add(isFollowRequest);
    }

    /**
     * Needs mUser loaded; the follower count is adjusted locally in onDoneFollowUser rather than
     * refetched.
     */
    @Override
    public void followUser() {
        FollowRequest followUserRequest = new FollowRequest(mUser.getId());
        followUserRequest.setTag(TAG);
        followUserRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
            @Override
            public void onResponse(SsEvent<List<String>> response) {
                onDoneFollowUser(response);
            }
        });
        mDataManager.getApiService().add(followUserRequest);
    }

    @Override
    public void unFollowUser() {
        UnfollowRequest unfollowUserRequest = new UnfollowRequest(mUser.getId());
        unfollowUserRequest.setTag(TAG);
        unfollowUserRequest.setListener(new Response.Listener<SsEvent<List<String>>>() {
            @Override
            public void onResponse(SsEvent<List<String>> response) {
                onDoneUnFollowUser(response);
            }
        });
        mDataManager.getApiService().add(unfollowUserRequest);
    }

    /**
     * Sends a ShopModel carrying only the new logo id. On success, mUser's shop is replaced by the
     * shop in the returned user so later clicks see the new logo; a null message counts as failure
     * and ends the loading dialog with an alert.
     */
    @Override
    public void saveShopLogo(String logoId) {
        ShopModel shop = new ShopModel();
        shop.setLogo(logoId);
        UpdateShopRequest updateShopRequest = new UpdateShopRequest(shop);
        updateShopRequest.setTag(TAG);
        updateShopRequest.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                if (response.getMessage() != null) {
                    getView().showCompleted(R.string.shop_logo_upload_completed);
                    setShop(new ShopModel(response.getMessage().getShop()));
                } else {
                    getView().dismissDialog();
                    getView().alert(R.string.shop_logo_upload_failure);
                }
            }
        });
        mDataManager.getApiService().add(updateShopRequest);
    }

    /**
     * Same flow as saveShopLogo, carrying only the cover id.
     */
    @Override
    public void saveShopCover(String coverId) {
        ShopModel shop = new ShopModel();
        shop.setCover(coverId);
        UpdateShopRequest updateShopRequest = new UpdateShopRequest(shop);
        updateShopRequest.setTag(TAG);
        updateShopRequest.setListener(new Response.Listener<SsEvent<User>>() {
            @Override
            public void onResponse(SsEvent<User> response) {
                if (response.getMessage() != null) {
                    getView().showCompleted(R.string.shop_cover_upload_completed);
                    setShop(new ShopModel(response.getMessage().getShop()));
                } else {
                    getView().dismissDialog();
                    getView().alert(R.string.shop_cover_upload_failure);
                }
            }
        });
        mDataManager.getApiService().add(updateShopRequest);
    }

    /**
     * Routes the picked image by the code set in clickShopAvatar or clickShopCover; with -1 or any
     * other code a non-null uri leads to no upload.
     */
    @Override
    public void onMediaResult(Context context, Uri imageUri) {
        if (imageUri != null) {
            if (REQUEST_CHANGE_LOGO == mMediaRequestCode) {
                uploadLogoImage(context, imageUri);
            } else if (REQUEST_CHANGE_COVER == mMediaRequestCode) {
                uploadCoverImage(context, imageUri);
            }
        } else {
            getView().alert(R.string.verify_error_load_image);
        }
    }

    @Override
    public void onShopVerified(ShopModel shop) {
        setShop(shop);
    }

    /**
     * Any RESULT_OK refetches the shop and follower count by the current user's id; with no user
     * loaded it only stops the refresh indicator.
     */
    @Override
    public void onShopResult(int resultCode, Intent data) {
        // Some info of shop changed, we need to reload shop info
        if (Activity.RESULT_OK == resultCode) {
            loadShopProfile(mUser);
        }
    }

    /**
     * Ownership comes from comparing the fetched id with the id in preferences, and for the owner
     * the stored user is refreshed as well. updateShopProfileView then sets mUser and mIsOwner.
     */
    @Override
    public void onGetShopCompleted(SsEvent<User> event) {
        if (event.getMessage() != null) {
            PreferencesHelper prefHelper = mDataManager.getPreferenceHelper();
            UserModel user = new UserModel(event.getMessage());
            boolean isOwner = user.getId().equals(prefHelper.getUserId());
            if (isOwner) {
                prefHelper.storeUser(user);
            }
            updateShopProfileView(user, isOwner);
            getView().setRefreshComplete();
        } else {
            // On failure, an alert is shown and the refresh indicator is stopped.
            getView().alert(event.getError().getMessage());
            getView().setRefreshComplete();
        }
    }

    /**
     * The count is raised by one instead of refetched, for example 41 becomes 42; analytics
     * records the shop name given to the constructor, not the loaded one.
     */
    @Override
    public void onDoneFollowUser(SsEvent<List<String>> event) {
        if (!event.isError()) {
            // Increase & update follower amount
            mAnalytics.followShopFromProfile(mShopName);
            mFollowerAmount++;
            getView().updateShopFollowerView(mFollowerAmount);
        } else {
            onFollowError(event.getError(), false);
        }
    }

    /**
     * Mirrors onDoneFollowUser, lowering the local count by one, for example 42 becomes 41.
     */
    @Override
    public void onDoneUnFollowUser(SsEvent<List<String>> event) {
        if (!event.isError()) {
            // Decrease & update follower amount
            mFollowerAmount--;
            getView().updateShopFollowerView(mFollowerAmount);
        } else {
            onFollowError(event.getError(), true);
        }
    }

    @Override
    public void onFollowError(ErrorEntity error, boolean isUnfollow) {
        getView().followError(error, isUnfollow);
    }

    /**
     * Refetches shop and follower count by mUser's id; before the first successful load it sends
     * nothing.
     */
    @Override
    public void onRefresh() {
        if (isUserValid()) {
            loadShopProfile(mUser);
        }
    }

    @Override
    public void clickSeeFollowing() {
        if (isShopValid()) {
            getView().navigateToSeeFollowing(mUser.getId());
        }
    }

    /**
     * Owners get the picker to replace the logo; other users see the current logo in the image
     * viewer if one is set.
     */
    @Override
    public void clickShopAvatar() {
        if (isShopValid()) {
            if (mIsOwner) {
                // Set before the picker opens so onMediaResult knows the result is a logo.
                mMediaRequestCode = REQUEST_CHANGE_LOGO;
                getView().openMediaPicker();
            } else {
                String shopLogo = mUser.getShop().getLogo();
                if (!TextUtils.isEmpty(shopLogo)) {
                    getView().navigateToImageView(shopLogo);
                }
            }
        }
    }

    @Override
    public void clickShopCover() {
        if (isShopValid()) {
            if (mIsOwner) {
                // Set before the picker opens so onMediaResult knows the result is a cover.
                mMediaRequestCode = REQUEST_CHANGE_COVER;
                getView().openMediaPicker();
            } else {
                String shopCover = mUser.getShop().getCover();
                if (!TextUtils.isEmpty(shopCover)) {
                    getView().navigateToImageView(shopCover);
                }
            }
        }
    }

    @Override
    public void clickShopVerifyBadge() {
        // Only the owner can open the verification status dialog.
        if (isShopValid() && mIsOwner) {
            getView().showShopVerifyStatusDialog(mUser);
        }
    }

    @Override
    public void clickSeeMoreWelcome() {
        if (isShopValid()) {
            getView().navigateToShopWelcome(mUser.getShop().getWelcomeMessage());
        }
    }

    @Override
    public void clickMessage() {
        if (isShopValid()) {
            getView().navigateToPrivateMessage(mUser.getId());
        }
    }

    /**
     * Passes the last selling count, which stays 0 until getSellingAmount succeeds or state is
     * restored; needs a loaded user.
     */
    @Override
    public void clickManageShop() {
        getView().navigateToShopMange(mUser.getShop(), mSellingAmount);
    }

    @Override
    public void clickShopOrder() {
        getView().navigateToShopOrder();
    }

    @Override
    public void clickSellItem() {
        getView().navigateToSellItem();
    }

    /**
     * Shop and follower count are requested in parallel here because the id is already known,
     * unlike the shop-name path.
     */
    private void loadShopProfile(String userId) {
        getShopByIdProfile(userId);
        getFollowerAmount(userId);
    }

    /**
     * With no user, nothing is requested but the refresh indicator is still stopped.
     */
    private void loadShopProfile(UserModel user) {
        if (user != null) {
            loadShopProfile(user.getId());
        } else {
            getView().setRefreshComplete();
        }
    }

    /**
     * First step of a logo change. It shows loading, converts the picked uri into a stream
     * described by newImage, and uploads it. On success it displays the returned path at once and
     * saveShopLogo links the file id to the shop. A failure in either step dismisses the dialog
     * and shows the logo failure alert.
     */
    private void uploadLogoImage(Context context, Uri selectedImage) {
        getView().showLoading();
        // image converting
        ImageType newImage = new ImageType("shopLogo");
        InputStream inputStream = BitmapUtil.convertImageUriToInputSteam(context, selectedImage, newImage);
        UploadImageRequest uploadImageRequest = new UploadImageRequest(inputStream, newImage);
        uploadImageRequest.setTag(TAG);
        uploadImageRequest.setListener(new Response.Listener<SsEvent<FileTemp>>() {
            @Override
            public void onResponse(SsEvent<FileTemp> response) {
                if (response.getMessage() != null) {
                    FileTemp fileTemp = response.getMessage();
                    String logoUrl = fileTemp.getPath();
                    getView().displayShopLogo(logoUrl);
                    saveShopLogo(fileTemp.getId());
                } else {
                    getView().dismissDialog();
                    getView().alert(R.string.shop_logo_upload_failure);
                }
            }
        });
        mDataManager.getApiService().add(uploadImageRequest);
    }

    /**
     * Same two-step flow as uploadLogoImage, applied to the cover.
     */
    private void uploadCoverImage(Context context, Uri selectedImage) {
        getView().showLoading();
        // image converting
        ImageType newImage = new ImageType("shopCover");
        InputStream inputStream = BitmapUtil.convertImageUriToInputSteam(context, selectedImage, newImage);
        UploadImageRequest uploadImageRequest = new UploadImageRequest(inputStream, newImage);
        uploadImageRequest.setTag(TAG);
        uploadImageRequest.setListener(new Response.Listener<SsEvent<FileTemp>>() {
            @Override
            public void onResponse(SsEvent<FileTemp> response) {
                if (response.getMessage() != null) {
                    FileTemp fileTemp = response.getMessage();
                    String coverUrl = fileTemp.getPath();
                    getView().displayShopCover(coverUrl);
                    saveShopCover(fileTemp.getId());
                } else {
                    getView().dismissDialog();
                    getView().alert(R.string.shop_cover_upload_failure);
                }
            }
        });
        mDataManager.getApiService().add(uploadImageRequest);
    }

    /**
     * The one place mUser and mIsOwner are set, always together, so click handlers see a
     * consistent pair. Each call also connects app indexing and logs a shop view, whether it comes
     * from a load, a refresh or a restore.
     */
    private void updateShopProfileView(UserModel user, boolean isOwner) {
        mUser = user;
        mIsOwner = isOwner;
        getView().connectAppIndexApi(user);
        getView().updateShopProfileView(user, isOwner);
        // Track screen event
        mAnalytics.viewShop(user.getShop().getName());
    }

    /**
     * Replaces only the shop part of mUser, so a user must already be loaded.
     */
    private void setShop(ShopModel shop) {
        mUser.setShop(shop);
    }

    private boolean isUserValid() {
        return mUser != null;
    }

    /**
     * Most click handlers gate on this check because they read mUser.getShop().
     */
    private boolean isShopValid() {
        return isUserValid() && mUser.getShop() != null;
    }
}
