/*
 * Shows a user's profile as a two-column grid: a header with the user and follow counts, a
 * navigator row, then the saved items, loaded page by page. The fragment is the view half of a
 * presenter pair. It forwards lifecycle, scrolling, pull-to-refresh and adapter clicks to
 * ProfilePresenter, and the presenter calls back the ProfileFragmentView methods to fill the
 * ProfileAdapter or open other screens. The presenter is created in onCreate before onViewReady
 * builds the adapter and list, because every callback and load goes through it. Results from
 * screens started for a result, and events from the Otto bus, refresh the header counts or one
 * item's wish state.
 */
package com.dranotra.ui.fragment.profile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.support.v7.widget.GridLayoutManager
import com.dranotra.R
import com.dranotra.adapter.ProfileAdapter
import com.dranotra.data.DataManager
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.HomeFragment
import com.dranotra.ui.fragment.HomeFragment.WishEvent
import com.dranotra.ui.fragment.profile.presenter.ProfilePresenter
import com.dranotra.ui.fragment.profile.presenter.ProfilePresenterImpl
import com.dranotra.ui.fragment.profile.view.ProfileFragmentView
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.StuffModel
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.request.fragment.FollowFragmentRequest
import com.dranotra.ui.request.fragment.ImageViewerFragmentRequest
import com.dranotra.ui.request.fragment.LoginWithEmailFragmentRequest
import com.dranotra.ui.request.fragment.PrivateMessageFragmentRequest
import com.dranotra.ui.request.fragment.SellFragmentRequest
import com.dranotra.ui.request.fragment.ShopProfileFragmentRequest
import com.dranotra.ui.request.fragment.StuffDetailFragmentRequest
import com.dranotra.ui.request.fragment.UserDetailFragmentRequest
import com.dranotra.ui.request.fragment.cart.PointHistoryFragmentRequest
import com.dranotra.ui.request.fragment.cart.PurchaseHistoryFragmentRequest
import com.dranotra.ui.widget.recyclerview.EndlessRecyclerOnScrollListener
import com.dranotra.ui.widget.recyclerview.MarketMarginDecoration
import com.squareup.otto.Subscribe
import kotlinx.android.synthetic.main.fragment_profile.*

class ProfileFragment : BaseKotlinFragment(), ProfileFragmentView {

    // Assigned in onCreate; any use before that throws because the property is lateinit.
    private lateinit var mPresenter: ProfilePresenter<out ProfileFragmentView>
    private lateinit var mAdapter: ProfileAdapter
    // One instance is shared by the scroll listener and the RecyclerView, so paging reads
    // positions from the same list it watches.
    private val mGridLayoutManager by lazy {
        GridLayoutManager(context, GRID_SPAN_COUNT)
    }

    // The request codes tell the results apart in onActivityResult; the two ignore counts go to
    // the scroll listener and the margin decoration.
    companion object {
        private val REQUEST_CODE_FOLLOWING_RESULT = 1
        private val REQUEST_CODE_FOLLOWER_RESULT = 2
        private val REQUEST_CODE_UPDATE_STUFF = 3
        private val REQUEST_CODE_CHANGE_AVATAR_RESULT = 4
        private val REQUEST_CODE_LOGIN = 5
        private val GRID_SPAN_COUNT = 2
        private val IGNORE_ITEM_COUNT = 2
        private val IGNORE_MARGIN_DECORATION_COUNT = 2
    }

    // The listener passes a page number to onLoadMore; pull-to-refresh resets it, so paging starts
    // again after a reload.
    private val mProfileScrollListener = object : EndlessRecyclerOnScrollListener(mGridLayoutManager) {
        override fun onLoadMore(page: Int) {
            loadMoreSavedList(page)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter receives this view, a context and the DataManager singleton, and gets the
        // saved state here, paired with onSaveInstanceState below.
        mPresenter = ProfilePresenterImpl(this, context, DataManager.getInstance(context))
        mPresenter.onCreate(savedInstanceState)
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_profile
    }

    // The adapter must exist first, because initRecyclerView reads its span lookup; data is
    // requested last, so results land in an attached adapter.
    override fun onViewReady(savedInstanceState: Bundle?) {
        initAdapter(context)
        initRecyclerView(context)
        loadUserData()
    }

    // Removes the scroll listener, adapter, layout manager and refresh listener, so the list keeps
    // no callbacks into this fragment after its view is gone.
    override fun onDestroyView() {
        super.onDestroyView()
        userProfileListView.removeOnScrollListener(mProfileScrollListener)
        userProfileListView.adapter = null
        userProfileListView.layoutManager = null
        pullToRefreshLayout.setOnRefreshListener(null)
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        // Puts the adapter into its loading state, restarts paging and reloads everything; the
        // refresh indicator is stopped at once rather than when data arrives.
        pullToRefreshLayout.setOnRefreshListener {
            mAdapter.loading()
            mProfileScrollListener.reset()
            loadUserData()
            pullToRefreshLayout.setRefreshComplete()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // After returning from either follow list, the header is reloaded whatever the result
        // code, since follow counts may have changed there.
        if (requestCode == REQUEST_CODE_FOLLOWING_RESULT) {
            updateUserProfileHeader()
        } else if (requestCode == REQUEST_CODE_FOLLOWER_RESULT) {
            updateUserProfileHeader()
        } else if (requestCode == REQUEST_CODE_CHANGE_AVATAR_RESULT) {
            // The avatar is handled only when the chooser returned RESULT_OK.
            if (Activity.RESULT_OK == resultCode) {
                onActionResultPhoto(resultCode, data)
            }
        } else if (requestCode == REQUEST_CODE_UPDATE_STUFF) {
            if (Activity.RESULT_OK == resultCode) {
                // Reads the edited StuffModel under its class-name key, then syncs its wish state
                // in the list and the wished count.
                val stuff: StuffModel = data?.getParcelableExtra<Parcelable>("com.dranotra.ui.model.StuffModel") as StuffModel
                updateStuff(stuff.id, stuff.isWished)
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)
        mPresenter.onSaveInstanceState(outState)
    }

    /**
     * Retrieve user info, followers/following amounts, wished count
     *  and user saved list.
     *
     */
    override fun loadUserData() {
        // Header data (follow counts and user) comes first, then the wished count, then the first
        // page of the saved list.
        updateUserProfileHeader()
        mPresenter.loadCountWishedList()
        mPresenter.loadSaveList()
    }

    override fun hideLoading() {
        pullToRefreshLayout.setRefreshComplete()
    }

    // The title is set only for someone else's profile; it falls back to the other_profile string
    // when the user or name is missing.
    override fun setUserData(user: UserModel?, followerAmount: Int, followingAmount: Int, isOwner: Boolean, isChecked: Boolean) {
        if (!isOwner) {
            setTitle(user?.getFullname(true) ?: getString(R.string.other_profile))
        }
        mAdapter.setUserProfileHeader(userModel = user,
                followerAmount = followerAmount,
                followingAmount = followingAmount,
                isOwner = isOwner,
                isChecked = isChecked)
    }

    override fun setSavedList(stuffList: List<MarketStuffModel>) {
        // An empty list leaves the adapter unchanged; setHiddenLoadingSavedList is what clears the
        // loading row.
        if (stuffList.isNotEmpty()) {
            mAdapter.setSavedList(stuffList)
        }
    }

    override fun appendSavedList(stuffList: List<MarketStuffModel>) {
        if (stuffList.isNotEmpty()) {
            mAdapter.appendSavedList(stuffList)
        }
    }

    override fun setCountWishedStuff(wishedAmount: Int) {
        mAdapter.setSavedAmount(wishedAmount)
    }

    override fun setNavigator(totalPoint: Int, userName: String?, isShopOwner: Boolean, isOwner: Boolean) {
        // A null or empty user name reaches the adapter as "", so it always gets a non-null
        // string.
        if (userName.isNullOrEmpty()) {
            mAdapter.setUserProfileNavigator(totalPoint, "", isShopOwner, isOwner)
        } else {
            mAdapter.setUserProfileNavigator(totalPoint, userName!!, isShopOwner, isOwner)
        }
    }

    override fun setHiddenLoadingSavedList() {
        mAdapter.empty()
    }

    override fun chooseAvatarPhoto() {
        mPresenter.onChooseAvatar(activity.packageManager)
    }

    // The event goes on the bus; a WISH_STUFF event delivered to onEvent below updates the
    // matching item and the wished count.
    override fun wish(stuffId: String) {
        val event = WishEvent(stuffId, true)
        bus.post(SsUiEvent(EventUiType.WISH_STUFF, event))
    }

    override fun unWish(stuffId: String) {
        val event: WishEvent = HomeFragment.WishEvent(stuffId, false)
        bus.post(SsUiEvent(EventUiType.WISH_STUFF, event))
    }

    override fun setFollowerAmount(followerAmount: Int) {
        mAdapter.setUserFollowerAmount(followerAmount)
    }

    override fun setFollowingAmount(followingAmount: Int) {
        mAdapter.setUserFollowingAmount(followingAmount)
    }

    // Opens the email login screen for a result under REQUEST_CODE_LOGIN.
    override fun sessionInvalidRequest() {
        startActivityForResult(LoginWithEmailFragmentRequest().buildIntent(context), REQUEST_CODE_LOGIN)
    }

    // The presenter builds the chooser intent in onChooseAvatar; its result returns through the
    // avatar branch of onActivityResult.
    override fun navigateToChooser(intent: Intent) {
        startActivityForResult(intent, REQUEST_CODE_CHANGE_AVATAR_RESULT)
    }

    override fun navigateToFollowingFragment(userId: String) {
        // The "following" or "followers" string selects the list to show, and the request code
        // makes the header reload on return.
        navigateTo(FollowFragmentRequest("following", userId), REQUEST_CODE_FOLLOWING_RESULT)
    }

    override fun navigateToFollowerFragment(userId: String) {
        navigateTo(FollowFragmentRequest("followers", userId), REQUEST_CODE_FOLLOWER_RESULT)
    }

    override fun navigateToImageViewer(userAvatar: String) {
        navigateTo(ImageViewerFragmentRequest(userAvatar))
    }

    override fun navigateToPointHistoryFragment(userId: String) {
        navigateTo(PointHistoryFragmentRequest(userId))
    }

    // The userId argument is not passed on; the request takes no arguments.
    override fun navigateToMyOrderFragment(userId: String) {
        navigateTo(PurchaseHistoryFragmentRequest())
    }

    override fun navigateToShopProfileFragment(userId: String) {
        navigateTo(ShopProfileFragmentRequest(userId))
    }

    override fun navigateToSellItemFragment() {
        navigateTo(SellFragmentRequest())
    }

    private fun navigateToPrivateMessage(userId: String?) {
        // A null or empty id does nothing.
        if (!userId.isNullOrEmpty()) {
            navigateTo(PrivateMessageFragmentRequest(userId))
        }
    }

    private fun navigateToMoreInfo(userModel: UserModel?) {
        if (userModel != null) {
            navigateTo(UserDetailFragmentRequest(userModel))
        }
    }

    // Otto delivers every SsUiEvent here. Events flagged with errorEntity are ignored for
    // UPDATE_USER and WISH_STUFF, and types without a branch fall through to the empty else.
    @Subscribe
    fun onEvent(event: SsUiEvent) {
        when (event.type) {
            EventUiType.UPDATE_USER -> {
                if (!event.errorEntity) {
                    val user = event.message as UserModel
                    mPresenter.onUpdateUserData(user)
                }
            }

            EventUiType.RELOAD_USER -> updateUserProfileHeader()

            // Position 0 is the first adapter row, at the top of the grid.
            EventUiType.SCROLL_TO_TOP -> userProfileListView.smoothScrollToPosition(0)

            EventUiType.WISH_STUFF -> if (!event.errorEntity) {
                val wishEvent = event.message as WishEvent
                updateStuff(wishEvent.stuffId, wishEvent.iswished())
            }

            else -> {
            }
        }
    }

    /**============================================================================================
     * Private methods
     *===========================================================================================*/

    private fun updateUserProfileHeader() {
        mPresenter.loadCountFollowAmount()
        mPresenter.loadUserData()
    }

    private fun loadMoreSavedList(page: Int) {
        mPresenter.loadMoreSavedList(page)
    }

    // Changes the item locally, then asks the presenter for the wished count again, so the header
    // total matches the list.
    private fun updateStuff(stuffId: String, isWished: Boolean) {
        mAdapter.wishStuff(stuffId, isWished)
        mPresenter.loadCountWishedList()
    }

    private fun onActionResultPhoto(resultCode: Int, data: Intent?) {
        // The presenter is called only when both the content resolver and the application context
        // are non-null.
        activity.contentResolver?.let { contentResolver ->
            activity.applicationContext?.let { applicationContext ->
                mPresenter.onActionResultPhoto(resultCode, data, contentResolver, applicationContext)
            }
        }
    }

    private fun initRecyclerView(ctx: Context) {
        // The adapter's lookup decides how many of the two columns each row takes.
        mGridLayoutManager.spanSizeLookup = mAdapter.getSpanSizeLookup()
        userProfileListView.addOnScrollListener(mProfileScrollListener)
        // The first two items are left out of the load-more count.
        mProfileScrollListener.setIgnoreItemCount(IGNORE_ITEM_COUNT)
        userProfileListView.addItemDecoration(
                MarketMarginDecoration(ctx, R.dimen.grid_market_stuff_space, IGNORE_MARGIN_DECORATION_COUNT))
        // Clears any view animation set on the list.
        userProfileListView.setAnimation(null)
        userProfileListView.layoutManager = mGridLayoutManager
        userProfileListView.adapter = mAdapter
    }

    private fun initAdapter(ctx: Context) {
        // Most callbacks forward to the presenter. Item clicks, private messages and the
        // description open screens directly. An item's detail opens for a result under
        // REQUEST_CODE_UPDATE_STUFF, so a wish change made there is synced on return.
        mAdapter = ProfileAdapter(ctx).apply {
            onClickFollower = {
                mPresenter.onCLickFollower()
            }

            onClickFollowing = {
                mPresenter.onClickFollowing()
            }

            onClickButtonMyShop = {
                mPresenter.onClickMyShopButton()
            }

            onClickButtonMyOrder = {
                mPresenter.onClickMyOrderButton()
            }

            onClickButtonMyPoint = {
                mPresenter.onClickMyPointButton()
            }

            wishToggleListener = { stuffId, isChecked ->
                mPresenter.onWishedToggle(stuffId, isChecked)
            }

            // The parameter is destructured, and only its first component is used as the id for
            // the detail screen.
            stuffClickListener = { (stuffId) ->
                navigateTo(StuffDetailFragmentRequest(stuffId), REQUEST_CODE_UPDATE_STUFF)
            }

            onClickUserProfileAvatar = {
                mPresenter.onClickAvatar()
            }
            onButtonFollowingClickListener = {
                mPresenter.onClickButtonFollowing(it)
            }
            onButtonPrivateMessageClickListener = {
                navigateToPrivateMessage(it?.id)
            }
            // The shop navigator and the My Shop button both call the same presenter method.
            onClickShopNavigator = {
                mPresenter.onClickMyShopButton()
            }
            onClickUserProfileDescription = {
                navigateToMoreInfo(it)
            }
            // Matches the span count given to the grid layout manager, so the adapter's span sizes
            // agree with the grid.
            setSpanCount(GRID_SPAN_COUNT)
        }
    }
}
