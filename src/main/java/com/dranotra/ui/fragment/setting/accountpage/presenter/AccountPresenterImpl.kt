/*
 * Loads the signed-in user from preferences, checks edits to that user, saves changes through the
 * data manager and has the view show each result. mUser holds the last stored user, and both the
 * validation and the unsaved-edit check compare form values against it. If getUserDetail or
 * updateUser has not run first, mUser is null and every value counts as changed. A save subscribes
 * an observer and tracks its disposable, which onDestroyView releases. On success the observer
 * decodes and stores the user and posts an UPDATE_USER event; on failure it shows the stored
 * values again.
 */
package com.dranotra.ui.fragment.setting.accountpage.presenter

import android.text.TextUtils
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.saveUpdatedUserDetail
import com.dranotra.data.param.UpdateUserDetailParam
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.extensions.decode
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.setting.accountpage.view.AccountView
import com.dranotra.ui.model.UserModel

class AccountPresenterImpl(view: AccountView,
                           private val mDataManager: DataManager)
    : BasePresenterImpl<AccountView>(view), AccountPresenter<AccountView> {

    private var mUser: UserModel? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the disposables that saveUpdatedUserDetail added once the view is gone.
        dispose()
    }

    override fun getUserDetail() {
        mUser = mDataManager.preferenceHelper.user
        mUser?.let {
            getView()?.displayUserDetail(it.firstname, it.lastname, it.username, it.detail)
        }
    }

    /**
     * Returns false for invalid input, after showing one message for the first check that fails,
     * and also for input identical to mUser; true means the input is valid and has changed.
     */
    override fun validateUserDetail(firstName: String, lastName: String, username: String, moreDetail: String): Boolean {
        if (TextUtils.isEmpty(firstName)) {
            getView()?.displayFirstNameEmptyToast()
            return false
        } else if (TextUtils.isEmpty(lastName)) {
            getView()?.displayLastNameEmptyToast()
            return false
        } else if (TextUtils.isEmpty(username)) {
            getView()?.displayUsernameEmptyToast()
            return false
        }

        // The empty checks run first and the length limits after them. Names may be at most 50
        // characters, and a username needs at least 5 characters made of letters, digits,
        // underscores or dots. For example, "ab.c" fails on length and "ann-lee" fails the
        // pattern.
        if (firstName.length > 50) {
            getView()?.displayFirstNameError()
            return false
        } else if (lastName.length > 50) {
            getView()?.displayLastNameError()
            return false
        } else if (username.length < 5) {
            getView()?.displayUserNameError()
            return false
        } else if (!username.matches("[a-zA-Z0-9_.]+".toRegex())) {
            getView()?.displayUserNameError()
            return false
        }

        // The comparison is case-sensitive. If mUser is null, each equals gets null and the field
        // counts as changed, so the method returns true.
        val isFirstNameChanged = firstName.equals(mUser?.firstname, ignoreCase = false).not()
        val isLastNameChanged = lastName.equals(mUser?.lastname, ignoreCase = false).not()
        val isUsernameChanged = username.equals(mUser?.username, ignoreCase = false).not()
        val isMoreDetailChanged = moreDetail.equals(mUser?.detail, ignoreCase = false).not()

        return isFirstNameChanged || isLastNameChanged || isUsernameChanged || isMoreDetailChanged
    }

    override fun saveUpdatedUserDetail(firstName: String, lastName: String, username: String, moreDetail: String) {
        getView()?.displayUpLoadingDialog()

        val param = UpdateUserDetailParam(
                firstName = firstName,
                lastName = lastName,
                username = username,
                detail = moreDetail
        )

        val disposable = mDataManager.saveUpdatedUserDetail(param).subscribeWith(SaveUpdatedUserDetailObserver())
        addDisposable(disposable)
    }

    private inner class SaveUpdatedUserDetailObserver : DefaultObserver<UserModel>() {
        override fun onNext(user: UserModel) {
            getView()?.hideLoadingDialog()
            // The detail is decoded before it is stored, so preferences and mUser both hold the
            // decoded form that later comparisons use.
            user.detail = user.detail.decode()

            mDataManager.preferenceHelper.storeUser(user)
            mUser = user
            getView()?.displayCompleteToast()

            val event = SsUiEvent(EventUiType.UPDATE_USER, user)
            getView()?.postEvent(event)
        }

        override fun onError(e: Throwable) {
            getView()?.hideLoadingDialog()
            getView()?.displayToast(e.message ?: "SaveUpdatedUser Error")

            // Fills the form again from the last stored user, which drops the edits that failed to
            // save.
            mUser?.let { user ->
                getView()?.displayUserDetail(
                        user.firstname,
                        user.lastname,
                        user.username,
                        user.detail)
            }
        }
    }

    /**
     * Reports through the view instead of returning a value: it opens the profile page when every
     * field equals mUser, and otherwise shows the unsaved-changes warning, which also happens when
     * mUser is null.
     */
    override fun isUserDetailSaved(firstName: String, lastName: String, username: String, moreDetail: String) {
        if (firstName == mUser?.firstname &&
                lastName == mUser?.lastname &&
                username == mUser?.username &&
                moreDetail == mUser?.detail) {

            getView()?.displayUserProfilePage()
        } else {
            getView()?.displayUserDetailNotSaveWarningDialog()
        }
    }

    override fun updateUser() {
        mUser = mDataManager.preferenceHelper.user
    }

    override fun navigateToFacebook() {
        getView()?.displayFacebookLoginPage()
    }

    override fun navigateToInstagram() {
        getView()?.displayInstragramPage()
    }

}
