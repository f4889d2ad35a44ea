/*
 * Declares the screen actions the password presenter calls: filling fields, showing and hiding the
 * upload dialog, reporting each validation failure, and showing the final success or error.
 */
package com.dranotra.ui.fragment.setting.setpasswordpage.view

import android.support.design.widget.TextInputEditText
import com.dranotra.ui.base.BaseView

interface SetPasswordView : BaseView {

    fun displayUserDetail(email: String, password: String, confirmPassword: String)

    fun displayUserEmail(email: String)

    fun displayUpLoadingDialog()

    fun hideLoadingDialog()

    fun displayPasswordEmptyToast()

    fun displayConfirmPasswordEmptyToast()

    fun displayNotMathPasswordToast()

    fun requestFocusEditText(editText: TextInputEditText)

    fun displayComplete()

    fun displayError()

}
