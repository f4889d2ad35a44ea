/*
 * Carries out the settings screen's actions for a SettingView; most methods only forward to a view
 * call, while logout and the user refresh do real work. Logout chains a device-removal request and
 * a logout request on the shared Volley queue, both tagged with TAG so onCancelRequest can drop
 * them, then wipes cookies, preferences, cached data and the Facebook login. The user refresh
 * subscribes to DataManager and hands the subscription to addDisposable.
 */
package com.dranotra.ui.fragment.setting.settingpage.presenter

import com.android.volley.RequestQueue
import com.facebook.login.LoginManager
import com.dranotra.SsApplication
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.viewUser
import com.dranotra.service.remote.request.LogoutRequest
import com.dranotra.service.remote.request.RemoveDeviceRequest
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.setting.settingpage.view.SettingView
import com.dranotra.ui.model.UserModel
import com.dranotra.util.FCMUtil
import com.dranotra.util.PreferencesHelper
import java.net.CookieHandler
import java.net.CookieManager
import java.text.SimpleDateFormat

class SettingPresenterImpl(view: SettingView,
                           val mRequestQueue: RequestQueue,
                           val mPreferencesHelper: PreferencesHelper,
                           val mSsApplication: SsApplication,
                           private val mDataManager: DataManager)
    : BasePresenterImpl<SettingView>(view), SettingPresenter<SettingView> {


    override fun onCancelRequest() {
        super.onCancelRequest()
        // Cancels only requests tagged with TAG, which covers both calls queued by removeDevice.
        mRequestQueue.cancelAll(TAG)
    }

    companion object {
        private val TAG = SettingPresenterImpl::class.java.simpleName
    }

    override fun navigateToAccountSettingPage() {
        // Passes a new empty UserModel, which the fragment ignores when navigating.
        view?.displayAccountSettingPage(UserModel())
    }

    override fun navigateToPasswordSettingPage() {
        view?.displayPasswordSettingPage()
    }

    override fun navigateToShippingSettingPage() {
        view?.displayShippingSettingPage()
    }

    override fun navigateToPaymentSettingPage() {
        view?.displayPaymentSettingPage()
    }

    override fun createLanguageChooser() {
        view?.showLanguageChooser()
    }

    override fun toggleLanguage(language: String) {
        view?.changePageLanguage(language)
    }

    override fun navigateToNotificationSettingPage() {
        view?.displayNotificationSettingPage()
    }

    override fun removeDevice() {
        view?.showLoadingDialog()
        val request = RemoveDeviceRequest()
        request.setTag(TAG)
        // After the device is removed, log out and then clear the local session
        request.setListener { _ ->
            val logoutRequest = LogoutRequest()
            logoutRequest.setTag(TAG)

            logoutRequest.setListener { _ ->
                view?.hideLoadingDialog()
                // Session teardown runs only after both requests have returned success, then the
                // view leaves for the start-up screen.
                FCMUtil().clearFCMInstanceId()
                clearUserSession()
                view?.displayMargetPage()
            }
            mRequestQueue.add(logoutRequest)
        }
        mRequestQueue.add(request)
    }

    override fun createLogoutConfirmDialog() {
        view?.showLogoutConfirm()
    }

    override fun getAppVersion() {
        val info = mSsApplication.ssApplicationInfo
        view?.displayAppVersion(info.applicationVersionName)
    }

    override fun getJoinDate() {
        // The join date is shown only when a stored user has an access model; otherwise the label
        // keeps whatever the layout set.
        val accessModel = mPreferencesHelper.user?.getAccessModel()
        if (accessModel != null) {
            // SimpleDateFormat with no arguments uses the default locale's short date-time
            // pattern.
            view?.displayJoinDate(SimpleDateFormat().format(accessModel.createdDate))
        }
    }


    override fun loadViewUserModel() {
        val observable = mDataManager.viewUser()
                .subscribeWith(ViewUserObserver())
        addDisposable(observable)
    }

    private fun clearUserSession() {
        (CookieHandler.getDefault() as CookieManager).cookieStore.removeAll()
        mPreferencesHelper.clear()
        DataManager.clear()
        LoginManager.getInstance().logOut()
    }


    inner class ViewUserObserver : DefaultObserver<UserModel>() {
        override fun onNext(userModel: UserModel) {
            // Each user emitted by viewUser replaces the one kept in preferences, which
            // getJoinDate later reads.
            userModel?.let { mPreferencesHelper.storeUser(it) }
        }
    }

}
