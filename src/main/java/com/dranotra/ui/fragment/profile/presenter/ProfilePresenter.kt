/*
 * Declares the profile actions a presenter handles: loading the user, follow status and counts,
 * wished and saved stuff, avatar picking, and navigation buttons.
 */
package com.dranotra.ui.fragment.profile.presenter

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.UserModel

/**
 * Presenter for profile page.
 */

interface ProfilePresenter<V : BaseView> : BasePresenter<V> {

    fun loadUserData()

    fun onUpdateUserData(mUserModel: UserModel)

    fun onClickFollowing()

    fun onCLickFollower()

    fun onClickAvatar()

    fun onChooseAvatar(packageManager: PackageManager?)

    fun onClickButtonFollowing(mUserModel: UserModel?)

    fun onWishedToggle(stuffId: String, isChecked: Boolean)

    /**
     * Receives the result of the avatar photo pick, along with the resolver and context passed in
     * to read it.
     */
    fun onActionResultPhoto(resultCode: Int, data: Intent?, contentResolver: ContentResolver, applicationContext: Context)

    fun loadIsFollowed()

    fun loadCountFollowAmount()

    fun loadCountWishedList()

    fun loadSaveList()

    /**
     * Takes a page number, unlike loadSaveList, which takes none.
     */
    fun loadMoreSavedList(page: Int)

    fun onClickMyShopButton()

    fun onClickMyOrderButton()

    fun onClickMyPointButton()
}
