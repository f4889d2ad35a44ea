/*
 * Settings screen fragment that acts as the SettingView for a SettingPresenterImpl, which it
 * builds in onViewReady from the shared request queue, preferences, application and DataManager.
 * Row clicks go to the presenter, which calls back into this fragment to navigate, show dialogs or
 * fill labels. Version and join date are filled once when the view is ready, while the stored user
 * is refreshed on every resume. Choosing a language stores the locale and recreates the activity,
 * and a confirmed logout ends on the start-up activity.
 */
package com.dranotra.ui.fragment.setting.settingpage.view

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.service.remote.APIService
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.setting.settingpage.presenter.SettingPresenter
import com.dranotra.ui.fragment.setting.settingpage.presenter.SettingPresenterImpl
import com.dranotra.ui.model.UserModel
import com.dranotra.ui.request.AccountFragmentRequest
import com.dranotra.ui.request.SetPasswordFragmentRequest
import com.dranotra.ui.request.SettingCreditCardFragmentRequest
import com.dranotra.ui.request.fragment.SettingNotificationFragmentRequest
import com.dranotra.ui.request.fragment.SettingShippingFragmentRequest
import com.dranotra.ui.widget.SSDialog
import com.dranotra.util.LocaleHelper
import com.dranotra.util.PreferencesHelper

class NewSettingFragment : BaseKotlinFragment(), SettingView {
    override fun getViewContentId(): Int = R.layout.fragment_new_setting

    /**
     * Assigned in onViewReady, so callbacks that use it, such as onResume and onDestroyView,
     * assume that has already run.
     */
    private lateinit var mPresenter: SettingPresenter<SettingView>

    /**
     * Set only by showLoadingDialog; hideLoadingDialog requires that it ran first, or the lateinit
     * access throws.
     */
    private lateinit var mLoadingDialog: ProgressDialog


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.setting)

        mPresenter = SettingPresenterImpl(this, APIService.getInstance(context).requestQueue,
                PreferencesHelper.getInstance(context),
                baseActivity.ssAplicaiton, DataManager.getInstance(context))
        mPresenter.getAppVersion()
        mPresenter.getJoinDate()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Forwarded to the presenter once the fragment's own view teardown has run.
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        view!!.findViewById<TextView>(R.id.settingAccount).setOnClickListener { mPresenter.navigateToAccountSettingPage() }
        view!!.findViewById<TextView>(R.id.settingPassword).setOnClickListener {
            mPresenter.navigateToPasswordSettingPage()
        }
        view!!.findViewById<TextView>(R.id.settingShipping).setOnClickListener { mPresenter.navigateToShippingSettingPage() }
        view!!.findViewById<TextView>(R.id.settingPayment).setOnClickListener { mPresenter.navigateToPaymentSettingPage() }
        view!!.findViewById<TextView>(R.id.settingLanguage).setOnClickListener { mPresenter.createLanguageChooser() }
        view!!.findViewById<TextView>(R.id.settingNotification).setOnClickListener {
            mPresenter.navigateToNotificationSettingPage()
        }
        view!!.findViewById<TextView>(R.id.logout).setOnClickListener { mPresenter.createLogoutConfirmDialog() }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a sub-page fetches and stores the user again.
        mPresenter.loadViewUserModel()
    }

    override fun displayAccountSettingPage(user: UserModel) {
        navigateTo(AccountFragmentRequest())
    }


    override fun displayPasswordSettingPage() {
        navigateTo(SetPasswordFragmentRequest())
    }

    override fun displayShippingSettingPage() {
        navigateTo(SettingShippingFragmentRequest())
    }

    override fun displayPaymentSettingPage() {
        navigateTo(SettingCreditCardFragmentRequest())
    }

    override fun showLanguageChooser() {

        // Preselects row 0 only for an "en" locale, compared without case; any other language, not
        // just Thai, preselects row 1.
        val languageIndex = if ("en".equals(LocaleHelper.getLanguage(context), ignoreCase = true)) 0 else 1

        AlertDialog.Builder(context)
                .setSingleChoiceItems(SETTING_LANGUAGE, languageIndex) { di: DialogInterface?, position: Int ->
                    val language = if (position == 0) "en" else "th"
                    di?.dismiss()
                    mPresenter.toggleLanguage(language)
                }
                .setNegativeButton(R.string.cancel, null)
                .setTitle(R.string.language)
                .show()
    }

    override fun changePageLanguage(language: String) {
        LocaleHelper.setLocale(context, language)
        // Recreating the activity rebuilds its views so the new locale's strings are loaded.
        activity.recreate()
    }

    override fun displayNotificationSettingPage() {
        navigateTo(SettingNotificationFragmentRequest())
    }

    override fun showLoadingDialog() {
        // Indeterminate progress dialog with an empty title; the reference is kept so
        // hideLoadingDialog can dismiss it.
        mLoadingDialog = ProgressDialog.show(context, "", getString(R.string.dialog_message_proceeding_waiting), true)
    }

    override fun hideLoadingDialog() {
        mLoadingDialog.dismiss()
    }

    override fun showLogoutConfirm() {
        SSDialog.Builder(context)
                .setTitle(R.string.logout)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.ok, DialogInterface.OnClickListener { dialog, which -> mPresenter.removeDevice() })
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    override fun displayMargetPage() {
        startStartUpActivity()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finishActivity()
    }

    override fun displayAppVersion(versionName: String) {
        // Label text and version name joined by one space, for example the version label followed
        // by "2.1.0".
        view!!.findViewById<TextView>(R.id.settingVersion).text = String.format("%s %s",
                resources.getText(R.string.version), versionName
        )
    }


    override fun displayJoinDate(date: String) {
        view!!.findViewById<TextView>(R.id.settingJoinDate).text = String.format("%s %s",
                resources.getText(R.string.join), date
        )
    }

    companion object {
        private val TAG = "com.dranotra.activity.fragment.SettingFragment"

        /**
         * Display order must stay in step with the index mapping in showLanguageChooser: English
         * first, Thai second.
         */
        private val SETTING_LANGUAGE = arrayOf("English", "ไทย")
    }


}
