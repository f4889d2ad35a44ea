/*
 * Declares the requests a settings screen makes of its presenter: opening each sub-page, filling
 * in the app version and join date, switching language, refreshing the stored user, and the logout
 * flow.
 */
package com.dranotra.ui.fragment.setting.settingpage.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface SettingPresenter<V : BaseView> : BasePresenter<V> {

    fun navigateToAccountSettingPage()

    fun getAppVersion()

    fun getJoinDate()

    fun navigateToPasswordSettingPage()

    fun navigateToShippingSettingPage()

    fun navigateToPaymentSettingPage()

    fun createLanguageChooser()

    fun toggleLanguage(language: String)

    fun navigateToNotificationSettingPage()

    fun removeDevice()

    fun createLogoutConfirmDialog()

    fun loadViewUserModel()

}
