/*
 * Loads the stored user, checks the two password fields, and sends an update request through the
 * shared request queue. Each request is tagged so it can be cancelled when the view is destroyed.
 * The request is built from mUser, which only getUserDetail or a successful save sets. Replies
 * come back through onSaveUpdatedPassword, which updates both the stored and the cached user.
 */
package com.dranotra.ui.fragment.setting.setpasswordpage.presenter

import android.text.TextUtils
import com.android.volley.RequestQueue
import com.dranotra.data.DataManager
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.UpdateUserRequest
import com.dranotra.service.remote.response.User
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.setting.setpasswordpage.view.SetPasswordFragment
import com.dranotra.ui.fragment.setting.setpasswordpage.view.SetPasswordView
import com.dranotra.ui.model.UserModel

class SetPasswordPresenterImpl(view: SetPasswordView, private val mDataManager: DataManager) : BasePresenterImpl<SetPasswordView>(view), SetPasswordPresenter<SetPasswordView> {

    private val mRequestQueue: RequestQueue?
    private var mUser: UserModel? = null

    init {
        mRequestQueue = mDataManager.apiService.requestQueue
    }

    override fun onDestroyView() {
        super.onDestroyView()
        dispose()
        // Cancels any update still queued under the fragment's tag, so its listener does not
        // deliver a reply after the view is torn down.
        mRequestQueue?.cancelAll(SetPasswordFragment.TAG)
    }

    override fun getUserDetail() {
        mUser = mDataManager.preferenceHelper.user
        // If no user is stored, the email field is left as it is.
        mUser?.let {
            view?.displayUserEmail(it.email)
        }
    }

    override fun setNewPassword(password: String, confirmPassword: String) {
        val request = UpdateUserRequest(mUser?.request)
        request.setPassword(password)
        request.setConfirm(confirmPassword)
        request.tag = SetPasswordFragment.TAG
        request.setListener { onSaveUpdatedPassword(it) }
        mRequestQueue?.add(request)
        // The fragment shows the loading dialog before calling this, and onSaveUpdatedPassword
        // closes it.
        getView()?.hideKeyboard()
    }

    override fun validate(password: String, confirmPassword: String): Boolean {
        // Rules are checked in order and only the first failure is reported. For example,
        // "abc"/"abc" fails the length rule (3 < 6) before equality is ever checked.
        if (TextUtils.isEmpty(password) || password.length < 6) {
            getView()?.displayPasswordEmptyToast()
            return false
        }

        if (TextUtils.isEmpty(confirmPassword)) {
            getView()?.displayConfirmPasswordEmptyToast()
            return false
        }

        if (password != confirmPassword) {
            getView()?.displayNotMathPasswordToast()
            return false
        }

        return true
    }

    private fun onSaveUpdatedPassword(event: SsEvent<User>) {
        getView()?.hideLoadingDialog()

        if (event.isSuccess) {
            // The reply's message becomes the new user, which is stored and kept as mUser for
            // later requests.
            val userModel = UserModel(event.message)
            mDataManager.preferenceHelper.storeUser(userModel)
            mUser = userModel
            getView()?.displayComplete()
        } else {
            getView()?.displayError()
        }
    }

}
