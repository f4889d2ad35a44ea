/*
 * Declares the account settings actions a presenter offers its view: load, validate and save user
 * details, check for unsaved edits, refresh the stored user and open social pages.
 */
package com.dranotra.ui.fragment.setting.accountpage.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface AccountPresenter<V : BaseView> : BasePresenter<V> {

    fun getUserDetail()

    fun validateUserDetail(firstName: String, lastName: String, username: String, moreDetail: String): Boolean

    fun saveUpdatedUserDetail(firstName: String, lastName: String, username: String, moreDetail: String)

    fun isUserDetailSaved(firstName: String, lastName: String, username: String, moreDetail: String)

    fun updateUser()

    fun navigateToFacebook()

    fun navigateToInstagram()
}
