/*
 * Declares what the set-password screen asks of its presenter: load the stored user, check both
 * password fields, and send the new password.
 */
package com.dranotra.ui.fragment.setting.setpasswordpage.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface SetPasswordPresenter<V : BaseView> : BasePresenter<V> {

    fun getUserDetail()

    fun setNewPassword(password: String, confirmPassword: String)

    fun validate(password: String, confirmPassword: String): Boolean

}
