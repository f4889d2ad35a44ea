/*
 * Declares the display operations an account-settings presenter can call on its screen: filling
 * the four user fields, showing or hiding an upload dialog, alerts and inline field errors,
 * leaving or warning about unsaved edits, opening the Facebook or Instagram pages, and posting UI
 * events.
 */
package com.dranotra.ui.fragment.setting.accountpage.view

import com.dranotra.event.SsUiEvent
import com.dranotra.ui.base.BaseView

interface AccountView : BaseView {
    fun displayUserDetail(firstName: String, lastName: String, username: String, detail: String)

    fun displayUpLoadingDialog()

    fun hideLoadingDialog()

    fun displayFirstNameEmptyToast()

    fun displayLastNameEmptyToast()

    fun displayUsernameEmptyToast()

    fun displayCompleteToast()

    fun displayToast(message: String)

    fun displayUserDetailNotSaveWarningDialog()

    fun displayUserProfilePage()

    fun displayFacebookLoginPage()

    fun displayInstragramPage()

    fun displayFirstNameError()

    fun displayLastNameError()

    fun displayUserNameError()

    fun postEvent(event: SsUiEvent)
}
