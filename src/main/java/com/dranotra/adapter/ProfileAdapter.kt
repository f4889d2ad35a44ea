/*
 * Lays out a profile screen as one list: three fixed rows (header, navigator, saved count) are
 * added at construction, and saved-item cards follow them. The header and navigator setters
 * reconfigure those same fixed model instances and ask for a rebind. The saved cards are rebuilt
 * or appended below the count row. The listener properties are read at the moment a setter runs,
 * so they must be assigned before setUserProfileHeader, setUserProfileNavigator or
 * appendSavedList; assigning one later does not reach models that already exist.
 */
package com.dranotra.adapter

import android.content.Context

import com.dranotra.adapter.epoxymodel.ProfileHeaderModel_
import com.dranotra.adapter.epoxymodel.ProfileNavigatorModel_
import com.dranotra.adapter.epoxymodel.ProfileSavedCountModel_
import com.dranotra.adapter.epoxymodel.StuffCardModel_
import com.dranotra.ui.model.MarketStuffModel
import com.dranotra.ui.model.UserModel

class ProfileAdapter(private val mContext: Context) : BaseEpoxyAdapter() {

    private val mUserProfileHeaderModel = ProfileHeaderModel_()
    private val mUserProfileNavigator = ProfileNavigatorModel_()
    private val mUserProfileSavedCount = ProfileSavedCountModel_()

    var onButtonFollowingClickListener: ((UserModel) -> Unit)? = null
    var onButtonPrivateMessageClickListener: ((UserModel) -> Unit)? = null
    var onClickUserProfileAvatar: ((UserModel) -> Unit)? = null
    var onClickUserProfileDescription: ((UserModel) -> Unit)? = null
    var onClickFollower: ((String?) -> Unit)? = null
    var onClickFollowing: ((String?) -> Unit)? = null
    var onClickButtonMyShop: (() -> Unit)? = null
    var onClickButtonMyPoint: (() -> Unit)? = null
    var onClickButtonMyOrder: (() -> Unit)? = null
    var onClickShopNavigator: (() -> Unit)? = null
    var stuffClickListener: ((MarketStuffModel) -> Unit)? = null
    var wishToggleListener: ((stuffId: String, isWished: Boolean) -> Unit)? = null

    /**
     * The order of these three calls makes the saved-count row the last fixed row, which
     * clearItemList depends on.
     */
    init {
        addModel(mUserProfileHeaderModel)
        addModel(mUserProfileNavigator)
        addModel(mUserProfileSavedCount)
    }

    fun setUserProfileHeader(userModel: UserModel?, followerAmount: Int, followingAmount: Int, isOwner: Boolean,
                             isChecked: Boolean) {
        if (userModel != null) {
            mUserProfileHeaderModel
                    .userModel(userModel)
                    .isFollowed(isChecked)
                    .isOwner(isOwner)
                    .followerAmount(followerAmount)
                    .followingAmount(followingAmount)
                    .onAvatarClickListener(onClickUserProfileAvatar)
                    .onFollowerClickListener(onClickFollower)
                    .onFollowingClickListener(onClickFollowing)
                    .onButtonFollowingClickListener(onButtonFollowingClickListener)
                    .onClickButtonPrivateMessage(onButtonPrivateMessageClickListener)
                    .onDescriptionClickListener(onClickUserProfileDescription)
        }
        // This runs even when userModel is null, so the header rebinds with whatever values it
        // already held.
        notifyModelChanged(mUserProfileHeaderModel)

    }

    /**
     * Only the count changes here; the user model and listeners set earlier by
     * setUserProfileHeader stay on the header.
     */
    fun setUserFollowerAmount(followerAmount: Int) {
        mUserProfileHeaderModel.followerAmount(followerAmount)
        notifyModelChanged(mUserProfileHeaderModel)
    }

    fun setUserFollowingAmount(followingAmount: Int) {
        mUserProfileHeaderModel.followingAmount(followingAmount)
        notifyModelChanged(mUserProfileHeaderModel)
    }


    /**
     * This replaces the saved cards only; the three fixed rows above them are kept.
     */
    fun setSavedList(stuffList: List<MarketStuffModel>) {
        clearItemList()
        appendSavedList(stuffList)
    }

    fun setSavedAmount(wishedAmount: Int) {
        mUserProfileSavedCount.mSavedAmount(wishedAmount)
        notifyModelChanged(mUserProfileSavedCount)
    }

    /**
     * Each item becomes one card carrying the current stuffClickListener and wishToggleListener,
     * added after any existing cards. Use this for further pages and setSavedList for a fresh
     * list.
     */
    fun appendSavedList(stuffList: List<MarketStuffModel>) {
        val modelList = stuffList.mapNotNull { item ->
            StuffCardModel_(mContext)
                    .stuff(item)
                    .stuffClickListener(stuffClickListener)
                    .wishToggleListener(wishToggleListener)
        }
        addModels(modelList)
    }

    fun setUserProfileNavigator(point: Int, userName: String, isShopOwner: Boolean, isOwner: Boolean) {
        mUserProfileNavigator
                .point(point)
                .userName(userName)
                .isShopOwner(isShopOwner)
                .isOwner(isOwner)
                .onClickButtonMyShopListener(onClickButtonMyShop)
                .onClickButtonMyPointListener(onClickButtonMyPoint)
                .onClickButtonMyOrderListener(onClickButtonMyOrder)
                .onClickShopNavigator(onClickShopNavigator)
        notifyModelChanged(mUserProfileNavigator)
    }

    fun wishStuff(stuffId: String, isWished: Boolean) {
        // Only StuffCardModel_ rows are matched. When several cards share an id, only the first is
        // updated; when none match, the result is -1.
        val position = models.indexOfFirst { model ->
            if (model is StuffCardModel_) {
                val stuff = model.stuff()
                stuffId == stuff?.id
            } else {
                false
            }
        }

        if (position >= 0) {
            val changedModel = models[position] as StuffCardModel_
            // The flag is written onto the card's stuff object and then the row is rebound, so the
            // card shows the new wish state without being rebuilt.
            changedModel.stuff()?.wish = isWished
            notifyModelChanged(changedModel)
        }
    }

    /**
     * Every model after the saved-count row is removed, which leaves the header, navigator and
     * count in place.
     */
    override fun clearItemList() {
        removeAllAfterModel(mUserProfileSavedCount)
    }

}
