/*
 * Callbacks a settings presenter uses to drive its screen: navigating to each sub-page, filling
 * the version and join-date labels, the language dialog, the loading dialog, logout confirmation
 * and leaving for the start-up page.
 */
package com.dranotra.ui.fragment.setting.settingpage.view

import com.dranotra.ui.base.BaseView
import com.dranotra.ui.model.UserModel

interface SettingView : BaseView {
    fun displayAccountSettingPage(user: UserModel)


    fun displayAppVersion(versionName: String)

    fun displayJoinDate(date: String)

    fun displayPasswordSettingPage()

    fun displayShippingSettingPage()

    fun displayPaymentSettingPage()

    fun showLanguageChooser()

    fun changePageLanguage(language: String)

    fun displayNotificationSettingPage()

    fun showLoadingDialog()

    fun hideLoadingDialog()

    fun showLogoutConfirm()

    fun displayMargetPage()

}
