/*
 * Screen-side operations for the profile page: presenting user data and counts, filling or
 * appending the saved list, toggling wish state, hiding loading indicators, and opening other
 * screens such as following, followers, shop, orders, point history and the image viewer.
 */
package com.dranotra.ui.fragment.profile.view

import android.content.Intent

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.UserModel

interface ProfileFragmentView : BaseView {

    fun loadUserData()

    /**
     * The user is nullable, so implementations must cope with a missing user while still receiving
     * the counts and the owner and checked flags.
     */
    fun setUserData(user: UserModel?, followerAmount: Int, followingAmount: Int, isOwner: Boolean, isChecked: Boolean)

    fun setNavigator(totalPoint: Int, userName: String?, isShopOwner: Boolean, isOwner: Boolean)

    fun navigateToFollowingFragment(userId: String)

    fun navigateToFollowerFragment(userId: String)

    fun navigateToSellItemFragment()

    fun navigateToShopProfileFragment(userId: String)

    fun navigateToImageViewer(userAvatar: String)

    fun chooseAvatarPhoto()

    fun navigateToChooser(intent: Intent)

    fun sessionInvalidRequest()

    fun wish(stuffId: String)

    fun unWish(stuffId: String)

    fun setFollowingAmount(followingAmount: Int)

    fun setFollowerAmount(followerAmount: Int)

    fun setCountWishedStuff(wishedAmount: Int)

    fun setSavedList(stuffList: List<MarketStuffModel>)

    fun appendSavedList(stuffList: List<MarketStuffModel>)

    fun hideLoading()

    fun setHiddenLoadingSavedList()

    fun navigateToMyOrderFragment(userId: String)

    fun navigateToPointHistoryFragment(userId: String)
}
