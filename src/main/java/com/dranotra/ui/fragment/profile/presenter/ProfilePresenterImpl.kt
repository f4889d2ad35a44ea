/*
 * Presents a user's profile screen: it works out whose profile is shown, loads that user, the
 * follower and following counts, the follow state and the saved-stuff list, and forwards each
 * answer to the view. Fields such as mUser, mUserId, mIsOwner, mIsFollowed and the two counts are
 * shared state, written by the network callbacks and the Rx observers and read back whenever the
 * view is redrawn. Volley requests carry TAG so that onCancelRequest can drop them together, while
 * Rx loads are registered with addDisposable. The avatar flow needs onChooseAvatar to run before
 * onActionResultPhoto, because the first stores the camera file's Uri in mImageUri and the second
 * reads it.
 */
package com.dranotra.ui.fragment.profile.presenter

import android.app.Activity
import android.content.ComponentName
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.LabeledIntent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils

import com.android.volley.Response
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.base.ErrorEntity
import com.dranotra.data.manager.countWishedStuff
import com.dranotra.data.manager.listWishedStuff
import com.dranotra.data.manager.userFollowAmount
import com.dranotra.data.manager.userProfileDataById
import com.dranotra.data.manager.userProfileDataByUserName
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.FollowRequest
import com.dranotra.service.remote.request.IsFollowRequest
import com.dranotra.service.remote.request.SaveStuffRequest
import com.dranotra.service.remote.request.UnfollowRequest
import com.dranotra.service.remote.request.UnsaveStuffRequest
import com.dranotra.service.remote.request.UpdateAvatarRequest
import com.dranotra.service.remote.response.ImageType
import com.dranotra.service.remote.response.InterestType
import com.dranotra.service.remote.response.User
import com.dranotra.service.remote.response.Wish
import com.dranotra.ui.activity.plugin.authen.CheckLoginPlugin
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.ProfileHolderFragment
import com.dranotra.ui.fragment.profile.view.ProfileFragmentView
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.UserModel
import com.dranotra.util.AppUtil
import com.dranotra.util.BitmapUtil
import com.dranotra.util.LoadOption
import com.dranotra.util.PreferencesHelper

import java.io.ByteArrayInputStream
import java.io.File

import timber.log.Timber

/**
 * Each call to setUserData passes the current counts and flags, so every callback redraws from the
 * latest shared state.
 */
class ProfilePresenterImpl(
    view: ProfileFragmentView,
    private val ctx: Context,
    private val mDataManager: DataManager
) : BasePresenterImpl<ProfileFragmentView>(view),
    ProfilePresenter<ProfileFragmentView> {
    /**
     * The loaded profile; null until UserDataObserver delivers a user, unless it comes from the
     * saved state or the stored user.
     */
    private var mUser: UserModel? = null
    private var mUserId: String? = null
    private var mUsername: String? = null
    private var mPreferencesHelper: PreferencesHelper? = null
    /**
     * Decides whether the avatar click opens the photo chooser or only shows the image.
     */
    private var mIsOwner = false
    private var mIsShop = false
    private var mTotalPoint = 0
    /**
     * Set to -1 on a fresh start and replaced by the count observers; the follow callbacks change
     * it by one.
     */
    private var mFollowerAmount = 0
    private var mFollowingAmount = 0
    /**
     * Holds the camera output file from onChooseAvatar, or the gallery Uri once a pick comes back.
     */
    private var mImageUri: Uri? = null
    /**
     * Not written to the saved state, so after a restore it stays false until loadIsFollowed
     * answers.
     */
    private var mIsFollowed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        mPreferencesHelper = PreferencesHelper.getInstance(ctx)
        // A restore rebuilds the ids and flags from the saved user and does not start any load
        // here.
        if (savedInstanceState != null) {
            mUser = savedInstanceState.getParcelable(SAVED_STATE_USER)
            if (mUser != null) {
                mUsername = mUser!!.username
                mUserId = mUser!!.id
                // Ownership is true only when the stored signed-in user's id equals the restored
                // profile id; a missing stored user gives false.
                mIsOwner = mPreferencesHelper?.user?.id?.equals(mUserId) ?: false
                mIsShop = mUser!!.isShop
                mTotalPoint = mUser!!.totalPoint
            }
            mFollowerAmount = savedInstanceState.getInt(SAVED_STATE_FOLLOWER_COUNT)
            mFollowingAmount = savedInstanceState.getInt(SAVED_STATE_FOLLOWING_COUNT)
            mImageUri = savedInstanceState.getParcelable(SAVED_STATE_IMAGE_URI)
        } else {
            // A fresh start first assumes the signed-in user's own profile, taken from
            // preferences.
            mUser = mPreferencesHelper?.user
            mUserId = mUser?.id
            mUsername = mUser?.username
            mIsOwner = mUser?.isOwner(mUserId)!!
            mIsShop = mUser?.isShop!!
            mFollowerAmount = -1
            mFollowingAmount = -1
            mTotalPoint = if (mUser != null) mUser!!.totalPoint else 0
            mImageUri = null
            // The argument defaults to true, so the profile is treated as the owner's unless the
            // caller says otherwise; missing arguments throw.
            val isOwner = view?.nonEmptyArguments?.getBoolean(ProfilePresenterImpl.REQUEST_PARAM_IS_OWNER, true)
                    ?: throw NullPointerException()
            // Another user's profile takes its id and username from the arguments, with empty
            // strings as defaults, replacing the stored user's values.
            if (!isOwner) {
                mIsOwner = false
                mUserId = view?.nonEmptyArguments
                    ?.getString(ProfilePresenterImpl.REQUEST_PARAM_USER_ID, "")
                mUsername = view?.nonEmptyArguments
                    ?.getString(ProfilePresenterImpl.REQUEST_PARAM_USERNAME, "")
                // The follow state and the profile are requested at the same time and answer
                // separately; a follow state that comes second redraws the loaded user.
                loadIsFollowed()
                onLoadUserDataById()
            }
        }
    }

    /**
     * Only the two counts, the image Uri and the user are stored; onCreate reads the same four
     * keys back.
     */
    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        if (outState != null) {
            outState.putInt(ProfilePresenterImpl.SAVED_STATE_FOLLOWER_COUNT, mFollowerAmount)
            outState.putInt(ProfilePresenterImpl.SAVED_STATE_FOLLOWING_COUNT, mFollowingAmount)
            outState.putParcelable(ProfilePresenterImpl.SAVED_STATE_IMAGE_URI, mImageUri)
            outState.putParcelable(ProfilePresenterImpl.SAVED_STATE_USER, mUser)
        }
    }

    override fun onCancelRequest() {
        super.onCancelRequest()
        // Removes every queued Volley request tagged with TAG, which covers each request this
        // class sends.
        mDataManager.apiService.cancelAll(ProfilePresenterImpl.TAG)
    }

    /**
     * Always asks for page 0 and replaces the list; later pages go through loadMoreSavedList.
     */
    override fun loadSaveList() {
        if (mUserId != null) {
            addDisposable(mDataManager.listWishedStuff(mUserId!!, 0).subscribeWith(ListWishedStuffObserver()))
        }
    }

    /**
     * Sent even when mUserId is still null or empty; when the id is learned later,
     * UserDataObserver calls this again.
     */
    override fun loadIsFollowed() {
        val request = IsFollowRequest(mUserId)
        request.setTag(ProfilePresenterImpl.TAG)
        request.setListener(object : Response.Listener<SsEvent<Boolean>> {
            override fun onResponse(event: SsEvent<Boolean>) {
                if (!event.isError) {
                    // An error answer leaves mIsFollowed unchanged.
                    mIsFollowed = event.message!!
                    // Redraws only when the loaded user is the one asked about; otherwise the flag
                    // waits for UserDataObserver to draw it.
                    if (mUser != null && mUser!!.id == mUserId) {
                        view?.setUserData(mUser, mFollowerAmount, mFollowingAmount, mIsOwner, mIsFollowed)
                    }
                }
            }
        })
        mDataManager.apiService.add(request)
    }

    /**
     * Observed by MoreWishedStuffObserver, which appends rather than replaces and hides the
     * loading indicator when done.
     */
    override fun loadMoreSavedList(page: Int) {
        if (mUserId != null) {
            addDisposable(mDataManager.listWishedStuff(mUserId!!, page).subscribeWith(MoreWishedStuffObserver()))
        }
    }

    /**
     * With no user yet, only a non-empty username can start a load, so nothing happens when both
     * are missing.
     */
    override fun loadUserData() {
        if (mUser == null) {
            if (!TextUtils.isEmpty(mUsername)) onLoadUserDataFromUsername()
        } else {
            onLoadUserDataById()
        }
    }

    override fun loadCountWishedList() {
        if (mUserId != null) {
            addDisposable(mDataManager.countWishedStuff(mUserId!!).subscribeWith(CountWishedStuffObserver()))
        }
    }

    /**
     * Sends two separate requests; each answer is routed by countFollowRequest to the observer for
     * its own field.
     */
    override fun loadCountFollowAmount() {
        if (mUserId != null) {
            countFollowRequest(mUserId!!, InterestType.FOLLOWER)
            countFollowRequest(mUserId!!, InterestType.FOLLOWING)
        }
    }

    override fun onChooseAvatar(packageManager: PackageManager?) {
        val state = Environment.getExternalStorageState()
        // Without mounted external storage the chooser is never shown and mImageUri keeps its old
        // value.
        if (Environment.MEDIA_MOUNTED != state) {
            return
        }
        var isMakeSuccess = true
        // The file name comes from the current time, so each call makes a new empty file for the
        // camera to write into.
        val dest = File(
                AppUtil.getPictureDirectoryPath(),
                "IMG_" + AppUtil.getCurrentTime() + ".jpeg"
        )
        try {
            if (!dest.exists()) {
                dest.parentFile.mkdirs()
                dest.createNewFile()
            }
        } catch (e: Exception) {
            Timber.i("Cannot create file : %s", dest.absolutePath)
            isMakeSuccess = false
        }
        if (isMakeSuccess) {
            val outputFileUri = Uri.fromFile(dest)
            // Stored before the chooser opens so the camera result, which carries no data Uri, can
            // still be found.
            mImageUri = outputFileUri
            val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri)
            // Gallery
            val galleryIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            // Extra chooser entries for every app that can pick from the gallery.
            val resInfoList = packageManager?.queryIntentActivities(galleryIntent, 0) ?: throw NullPointerException()
            val intentArray = arrayOfNulls<Intent>(resInfoList.size)
            run {
                var i = 0
                while (i < resInfoList.size) {
                    val res = resInfoList[i]
                    val packageName = res.activityInfo.packageName
                    val className = res.activityInfo.name
                    // Each entry is an explicit ACTION_PICK intent aimed at one gallery activity,
                    // labelled with that app's own label and icon.
                    val intent = Intent()
                    intent.component = ComponentName(packageName, className)
                    intent.action = Intent.ACTION_PICK
                    intent.data = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    intentArray[i] = LabeledIntent(intent, packageName, res.labelRes, res.icon)
                    i++
                }
            }
            // The camera capture is the chooser's main intent, and the gallery apps are added
            // through EXTRA_INITIAL_INTENTS.
            val chooserIntent = Intent.createChooser(
                    captureIntent,
                    "Where do you want to select your picture from?"
            )
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray)
            view?.navigateToChooser(chooserIntent)
        }
    }

    override fun onActionResultPhoto(resultCode: Int, data: Intent?, contentResolver: ContentResolver, applicationContext: Context) {
        if (Activity.RESULT_OK == resultCode) {
            try {
                // A gallery pick returns its Uri in data and replaces the camera file Uri; a
                // camera shot returns no data, so the file from onChooseAvatar is used.
                data?.data?.let { mImageUri = it }
                val imageType = ImageType("user")
                if (mImageUri != null) {
                    // Decoded at the height and width given by ImageType for "user".
                    val bitmap = BitmapUtil
                            .decodeInputStream(contentResolver, mImageUri!!, LoadOption.create(imageType.height, imageType.width))
                    val orientation = BitmapUtil.getOrientation(applicationContext, mImageUri!!)
                    val finalBitmap: Bitmap
                    // Only 90, 180 and 270 are rotated: 90 by 90, 180 by 180, and 270 by -90,
                    // since it is the only value above 180. Any other value keeps the bitmap as
                    // is.
                    if (orientation == 90 || orientation == 180 || orientation == 270) {
                        finalBitmap = BitmapUtil.rotateBitmap(
                                bitmap,
                                if (orientation > 180) -90 else orientation
                        )
                    } else {
                        finalBitmap = bitmap
                    }
                    view?.showLoading()
                    // The bitmap is compressed into bytes here, so the request holds its own copy
                    // before the decoded bitmap is recycled below.
                    val updateAvatarRequest = UpdateAvatarRequest(
                            ByteArrayInputStream(BitmapUtil.convertBitmapToByteArray(finalBitmap, 80))
                    )
                    updateAvatarRequest.setTag(ProfilePresenterImpl.TAG)
                    updateAvatarRequest.setListener(object : Response.Listener<SsEvent<User>> {
                        override fun onResponse(event: SsEvent<User>) {
                            if (event.message != null) {
                                // A returned user replaces mUser, is stored in preferences and is
                                // posted on the bus so that other screens show the new avatar.
                                mUser = UserModel(event.message!!)
                                if (mPreferencesHelper != null) {
                                    mPreferencesHelper!!.storeUser(mUser)
                                }
                                if (view?.bus != null) {
                                    view?.bus?.post(SsUiEvent(EventUiType.UPDATE_USER, mUser))
                                }
                                view?.setUserData(
                                        mUser,
                                        mFollowerAmount,
                                        mFollowingAmount,
                                        mIsOwner,
                                        mIsFollowed
                                )
                                view?.showCompleted(R.string.user_avatar_upload_completed)
                            } else {
                                view?.showFailure(R.string.error_avatar_fail)
                            }
                        }
                    })
                    mDataManager.apiService.add(updateAvatarRequest)
                    // Recycled right after queueing; the bytes were taken already. A rotated
                    // result is a separate bitmap and is not recycled here.
                    if (!bitmap.isRecycled) {
                        bitmap.recycle()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                hideLoading()
                view?.showFailure(R.string.error_avatar_fail)
            }
        } else {
            // On cancel the empty file made by onChooseAvatar is deleted, using the path of
            // whatever Uri mImageUri holds.
            if (mImageUri != null) {
                val mFile = File(mImageUri!!.path)
                if (mFile.exists()) mFile.delete()
            }
        }
    }

    /**
     * The argument is only checked for null; the request always targets mUserId, and mIsFollowed
     * chooses follow or unfollow.
     */
    override fun onClickButtonFollowing(mUserModel: UserModel?) {
        if (mUserModel != null) {
            if (!mIsFollowed) {
                val followRequest = FollowRequest(mUserId)
                followRequest.setTag(ProfilePresenterImpl.TAG)
                followRequest.setListener(object : Response.Listener<SsEvent<List<String>>> {
                    override fun onResponse(event: SsEvent<List<String>>) {
                        onDoneFollowUser(event)
                    }
                })
                mDataManager.apiService.add(followRequest)
            } else {
                val unFollowRequest = UnfollowRequest(mUserId)
                unFollowRequest.setTag(ProfilePresenterImpl.TAG)
                unFollowRequest.setListener(object : Response.Listener<SsEvent<List<String>>> {
                    override fun onResponse(event: SsEvent<List<String>>) {
                        onDoneUnFollowUser(event)
                    }
                })
                mDataManager.apiService.add(unFollowRequest)
            }
        }
    }

    override fun onCLickFollower() {
        if (mUserId != null) {
            view?.navigateToFollowerFragment(mUserId!!)
        }
    }

    /**
     * The owner changes the avatar; a visitor can only open it, and only when an avatar string
     * exists.
     */
    override fun onClickAvatar() {
        if (mIsOwner) {
            view?.chooseAvatarPhoto()
        } else if (!TextUtils.isEmpty(mUser?.avatar)) {
            view?.navigateToImageViewer(mUser?.avatar!!)
        }
    }

    override fun onClickFollowing() {
        if (mUserId != null) {
            view?.navigateToFollowingFragment(mUserId!!)
        }
    }

    override fun onClickMyOrderButton() {
        if (mUserId != null) {
            view?.navigateToMyOrderFragment(mUserId!!)
        }
    }

    override fun onClickMyPointButton() {
        if (mUserId != null) {
            view?.navigateToPointHistoryFragment(mUserId!!)
        }
    }

    /**
     * A user with a shop goes to the shop profile, any other user goes to the sell-item screen;
     * nothing happens before a user is loaded.
     */
    override fun onClickMyShopButton() {
        if (mUser != null) {
            if (mUser!!.isShop) {//has shop
                view?.navigateToShopProfileFragment(mUserId!!)
            } else {
                view?.navigateToSellItemFragment()
            }
        }
    }

    /**
     * A checked toggle saves the stuff and an unchecked one removes it; the view is updated only
     * on success.
     */
    override fun onWishedToggle(stuffId: String, isChecked: Boolean) {
        val request = if (isChecked) {
            val request = SaveStuffRequest(stuffId)
            request.setListener(object : Response.Listener<SsEvent<Wish>> {
                override fun onResponse(event: SsEvent<Wish>) {
                    if (event.isSuccess) {
                        view?.wish(stuffId)
                    } else {
                        onWishInvalidSession(event.error)
                    }
                }
            })
            request
        } else {
            val request = UnsaveStuffRequest(stuffId)
            request.setListener(object : Response.Listener<SsEvent<Wish>> {
                override fun onResponse(event: SsEvent<Wish>) {
                    if (event.isSuccess) {
                        view?.unWish(stuffId)
                    } else {
                        onWishInvalidSession(event.error)
                    }
                }
            })
            request
        }
        // Tagged after either branch so onCancelRequest also drops wish requests.
        request.setTag(ProfilePresenterImpl.TAG)
        mDataManager.apiService.add(request)
    }

    /**
     * Ownership is worked out from the given model against mUserId, not taken from mIsOwner, while
     * the point total comes from mTotalPoint.
     */
    override fun onUpdateUserData(mUserModel: UserModel) {
        view?.setUserData(
                mUserModel,
                mFollowerAmount,
                mFollowingAmount,
                mUserModel.isOwner(mUserId),
                mIsFollowed
        )
        view?.setNavigator(
                mTotalPoint,
                mUserModel.shop?.name,
                mUserModel.isShop,
                mUserModel.isOwner(mUserId)
        )
    }

    private fun onLoadUserDataFromUsername() {
        if (mUsername != null) {
            // The username is non-null here, so the empty-string fallback is never passed.
            addDisposable(
                    mDataManager.userProfileDataByUserName(mUsername ?: "").subscribeWith(UserDataObserver())
            )
        }
    }

    /**
     * Used on a fresh start for another user and whenever loadUserData runs with a user already
     * loaded.
     */
    private fun onLoadUserDataById() {
        if (!TextUtils.isEmpty(mUserId)) {
            addDisposable(
                    mDataManager.userProfileDataById(mUserId!!).subscribeWith(UserDataObserver())
            )
        } else {
            // Opened by username alone (a /user/<name> link), so the id is empty.
            onLoadUserDataFromUsername()
        }
    }

    /**
     * The posted event carries the follower count from before the increment, while the view gets
     * the incremented value. For example, 10 followers posts 10 and shows 11.
     */
    private fun onDoneFollowUser(event: SsEvent<List<String>>) {
        if (event.isSuccess) {
            val updatedSeller = ProfileHolderFragment.UpdatedSeller()
            updatedSeller.sellerId = mUser?.id
            updatedSeller.isFollowStatus = true
            updatedSeller.followerAmount = mFollowerAmount
            mIsFollowed = true
            mFollowerAmount++
            if (view?.bus != null) {
                view?.bus?.post(SsUiEvent(EventUiType.UPDATED_SELLER, updatedSeller))
            }
            view?.setUserData(mUser, mFollowerAmount, mFollowingAmount, mIsOwner, mIsFollowed)
        } else {
            // Only an invalid session is handled, by posting a login check on the bus; other
            // errors change nothing.
            val error: ErrorEntity?
            if (null != event.error) {
                error = event.error
                if (ErrorEntity.ERROR_SESSION_INVALID_CODE == error?.code) {
                    if (view?.bus != null) view?.bus?.post(CheckLoginPlugin.CheckLoginAction(error?.message))
                }
            }
        }
    }

    /**
     * Mirrors onDoneFollowUser: for example, 10 followers posts 10, shows 9 and clears the follow
     * flag.
     */
    private fun onDoneUnFollowUser(event: SsEvent<List<String>>) {
        if (event.isSuccess) {
            val updatedSeller = ProfileHolderFragment.UpdatedSeller()
            updatedSeller.sellerId = mUser?.id
            updatedSeller.isFollowStatus = false
            updatedSeller.followerAmount = mFollowerAmount
            mIsFollowed = false
            mFollowerAmount--
            if (view?.bus != null) {
                view?.bus?.post(SsUiEvent(EventUiType.UPDATED_SELLER, updatedSeller))
            }
            view?.setUserData(mUser, mFollowerAmount, mFollowingAmount, mIsOwner, mIsFollowed)
        } else {
            val error: ErrorEntity?
            if (null != event.error) {
                error = event.error
                if (null != error && ErrorEntity.ERROR_SESSION_INVALID_CODE == error.code) {
                    if (view?.bus != null) view?.bus?.post(CheckLoginPlugin.CheckLoginAction(error.message))
                }
            }
        }
    }

    /**
     * The type string goes to the request and also picks the observer, so FOLLOWER answers update
     * mFollowerAmount and every other type updates mFollowingAmount.
     */
    private fun countFollowRequest(userId: String, type: InterestType) {
        if (InterestType.FOLLOWER == type) {
            addDisposable(mDataManager.userFollowAmount(type.toString(), userId).subscribeWith(CountUserFollowerObserver()))
        } else {
            addDisposable(mDataManager.userFollowAmount(type.toString(), userId).subscribeWith(CountUserFollowingObserver()))
        }
    }

    /**
     * Used by both wish callbacks; failures with any other code are silent.
     */
    private fun onWishInvalidSession(error: ErrorEntity?) {
        if (null != error && error.code == ErrorEntity.ERROR_SESSION_INVALID_CODE) {
            view?.sessionInvalidRequest()
        }
    }

    private fun hideLoading() {
        view?.hideLoading()
    }

    /**
     * Errors are only logged and never shown to the user.
     */
    private fun showError(errorMessage: String?) {
        Timber.i(errorMessage ?: "Unknown error")
    }

    inner class CountWishedStuffObserver : DefaultObserver<Int>() {
        override fun onNext(res: Int) {
            view?.setCountWishedStuff(res)
        }
    }

    /**
     * Shared base that hides the loading indicator when a paged load ends, whether it completes or
     * fails.
     */
    abstract inner class MoreWishedObserver : DefaultObserver<List<MarketStuffModel>>() {
        override fun onComplete() {
            hideLoading()
        }

        override fun onError(e: Throwable) {
            hideLoading()
            showError(e.message)
        }
    }

    inner class MoreWishedStuffObserver : MoreWishedObserver() {
        /**
         * An empty page appends nothing, so the existing list stays as it is.
         */
        override fun onNext(res: List<MarketStuffModel>) {
            if (res.isNotEmpty()) {
                view?.appendSavedList(res)
            }
        }
    }

    /**
     * An empty first page hides the list's loading state instead of setting an empty list.
     */
    inner class ListWishedStuffObserver : DefaultObserver<List<MarketStuffModel>>() {
        override fun onNext(res: List<MarketStuffModel>) {
            if (res.isNotEmpty()) {
                view?.setSavedList(res)
            } else {
                view?.setHiddenLoadingSavedList()
            }
        }
    }

    /**
     * Shared by the id and username loads; a null user leaves mUser null and the view untouched.
     */
    inner class UserDataObserver : DefaultObserver<UserModel?>() {
        override fun onNext(user: UserModel?) {
            mUser = user
            if (mUser != null) {
                // Opened by username alone: the id comes with the user, and what is asked by id follows.
                if (TextUtils.isEmpty(mUserId)) {
                    mUserId = mUser!!.id
                    loadIsFollowed()
                    loadCountFollowAmount()
                    loadCountWishedList()
                    loadSaveList()
                }
                // mIsOwner is not recomputed here, and the navigator uses the loaded user's own
                // point total instead of mTotalPoint.
                view?.setUserData(mUser, mFollowerAmount, mFollowingAmount, mIsOwner, mIsFollowed)
                view?.setNavigator(
                        mUser!!.totalPoint,
                        mUser!!.shop?.name,
                        mUser!!.isShop,
                        mIsOwner
                )
            }
        }
    }

    /**
     * Stores the count first, so later redraws and the follow callbacks' plus or minus one start
     * from the server value.
     */
    inner class CountUserFollowerObserver : DefaultObserver<Int>() {
        override fun onNext(res: Int) {
            mFollowerAmount = res
            view?.setFollowerAmount(res)
        }
    }

    inner class CountUserFollowingObserver : DefaultObserver<Int>() {
        override fun onNext(res: Int) {
            mFollowingAmount = res
            view?.setFollowingAmount(res)
        }
    }

    companion object {
        /**
         * Used both as the Volley cancel tag and as the prefix of the argument keys.
         */
        private val TAG = "com.dranotra.activity.fragment.ProfileFragment"
        @JvmField
        var REQUEST_PARAM_USER_ID = TAG + ":userId"
        @JvmField
        var REQUEST_PARAM_IS_OWNER = TAG + ":isOwner"
        @JvmField
        var REQUEST_PARAM_USERNAME = TAG + ":username"
        /**
         * These keys must match between onSaveInstanceState and onCreate, which both read them
         * only through these constants.
         */
        private val SAVED_STATE_FOLLOWER_COUNT = "followingCount"
        private val SAVED_STATE_FOLLOWING_COUNT = "followerCount"
        private val SAVED_STATE_IMAGE_URI = "imageUri"
        private val SAVED_STATE_USER = "user"
    }
}
