/*
 * Shows and edits a user's first name, last name, username and extra detail, leaving every
 * decision to an AccountPresenter created in onViewReady. The fragment reads the four text fields
 * and hands their strings to the presenter on save or back. It then carries out the presenter's
 * choices through AccountView methods that fill fields, show dialogs, alerts and inline errors, or
 * navigate. Because mPresenter is lateinit, clicks, back presses and bus events must arrive after
 * onViewReady. An error-free UPDATE_USER event from the Otto bus triggers the presenter's
 * updateUser.
 */
package com.dranotra.ui.fragment.setting.accountpage.view

import android.app.ProgressDialog
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import android.view.View
import android.widget.TextView

import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.event.EventUiType
import com.dranotra.event.SsUiEvent
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.setting.accountpage.presenter.AccountPresenter
import com.dranotra.ui.fragment.setting.accountpage.presenter.AccountPresenterImpl
import com.dranotra.ui.request.fragment.SettingFacebookFragmentRequest
import com.dranotra.ui.request.fragment.SettingInstagramFragmentRequest
import com.dranotra.ui.widget.SSDialog
import com.squareup.otto.Subscribe

class AccountFragment : BaseKotlinFragment(), AccountView {
    /**
     * Out-projected so a presenter typed on any AccountView subtype fits; it is assigned only in
     * onViewReady.
     */
    private lateinit var mPresenter: AccountPresenter<out AccountView>
    /**
     * Reassigned on every displayUpLoadingDialog call, so hideLoadingDialog dismisses only the
     * dialog shown most recently.
     */
    private lateinit var mUploadingDialog: ProgressDialog

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)

        setTitle(getString(R.string.account))

        // Builds a new presenter each time the view is ready, handing it this fragment as its view
        // plus the DataManager instance for the current context.
        mPresenter = AccountPresenterImpl(this, DataManager.getInstance(context))
        mPresenter.getUserDetail()
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onBindEvent() {
        super.onBindEvent()

        // Field text is read at click time, and the same four strings reach saveUpdatedUserDetail
        // only when validateUserDetail returns true; a false result saves nothing.
        view.findViewById<AppCompatButton>(R.id.buttonSave).setOnClickListener {
            val fname = view.findViewById<TextInputEditText>(R.id.editTextFirstName).text.toString()
            val lname = view.findViewById<TextInputEditText>(R.id.editTextLastName).text.toString()
            val username = view.findViewById<TextInputEditText>(R.id.editTextUsername).text.toString()
            val moreDetail = view.findViewById<TextInputEditText>(R.id.editTextMoreDetail).text.toString()
            if (mPresenter.validateUserDetail(fname, lname, username, moreDetail)) {
                mPresenter.saveUpdatedUserDetail(fname, lname, username, moreDetail)
            }
        }

        view.findViewById<TextView>(R.id.buttonFacebookLogin).setOnClickListener {
            mPresenter.navigateToFacebook()
        }

        view.findViewById<TextView>(R.id.buttonInstagramSignIn).setOnClickListener {
            mPresenter.navigateToInstagram()
        }

    }

    /**
     * Does not call super; isUserDetailSaved decides the outcome, and leaving happens through
     * displayUserProfilePage or the warning dialog's OK button.
     */
    override fun onBackPressed() {
        val fname = view.findViewById<TextInputEditText>(R.id.editTextFirstName).text.toString()
        val lname = view.findViewById<TextInputEditText>(R.id.editTextLastName).text.toString()
        val username = view.findViewById<TextInputEditText>(R.id.editTextUsername).text.toString()
        val moreDetail = view.findViewById<TextInputEditText>(R.id.editTextMoreDetail).text.toString()

        mPresenter.isUserDetailSaved(fname, lname, username, moreDetail)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release this view once the base destroy handling has run.
        mPresenter.onDestroyView()
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_account
    }

    override fun displayUserDetail(firstName: String, lastName: String, username: String, detail: String) {
        view.findViewById<TextInputEditText>(R.id.editTextFirstName).setText(firstName)
        view.findViewById<TextInputEditText>(R.id.editTextLastName).setText(lastName)
        view.findViewById<TextInputEditText>(R.id.editTextUsername).setText(username)
        view.findViewById<TextInputEditText>(R.id.editTextMoreDetail).setText(detail)
    }

    override fun displayUpLoadingDialog() {
        // Shows at once with an empty title and the uploading message.
        mUploadingDialog = ProgressDialog.show(context, "", resources.getString(R.string.uploading))
    }

    override fun hideLoadingDialog() {
        mUploadingDialog.dismiss()
    }

    override fun displayFirstNameEmptyToast() {
        // The field name is passed as literal English text into the validate_require_field format
        // string.
        alert(getString(R.string.validate_require_field, "first name"))
    }

    override fun displayLastNameEmptyToast() {
        alert(getString(R.string.validate_require_field, "last name"))
    }

    override fun displayUsernameEmptyToast() {
        alert(getString(R.string.validate_require_field, "username"))
    }

    override fun displayCompleteToast() {
        alert(getString(R.string.complete))
    }

    override fun displayToast(message: String) {
        alert(message)
    }

    override fun displayUserDetailNotSaveWarningDialog() {
        // OK finishes the hosting activity, dropping unsaved edits; Cancel has no listener, so the
        // dialog just closes and the user stays on the page.
        SSDialog.Builder(context)
                .setTitle(resources.getString(R.string.dialog_title_warning))
                .setMessage(resources.getString(R.string.dialog_message_warning_setting_not_update))
                .setPositiveButton(R.string.ok) { _, _ ->
                    finishActivity()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
    }

    override fun displayUserProfilePage() {
        // Calls the base back handling directly, skipping this class's onBackPressed override and
        // its unsaved-change check.
        super.onBackPressed()
    }

    override fun displayFacebookLoginPage() {
        // Request code 1 marks the Facebook destination and 2 marks Instagram.
        navigateTo(SettingFacebookFragmentRequest(), REQUEST_CODE_FACEBOOK)
    }

    override fun displayInstragramPage() {
        navigateTo(SettingInstagramFragmentRequest(), REQUEST_CODE_INSTAGRAM)
    }

    override fun displayFirstNameError() {
        view.findViewById<TextInputEditText>(R.id.editTextFirstName).error = getString(R.string.validate_firstname_length)
    }

    override fun displayLastNameError() {
        view.findViewById<TextInputEditText>(R.id.editTextLastName).error = getString(R.string.validate_lastname_length)
    }

    override fun displayUserNameError() {
        view.findViewById<TextInputEditText>(R.id.editTextUsername).error = getString(R.string.validate_username_min_length)
    }

    /**
     * Posts the event on the bus provided by the base fragment.
     */
    override fun postEvent(event: SsUiEvent) {
        bus.post(event)
    }

    @Subscribe
    fun onEvent(event: SsUiEvent) {
        // Only UPDATE_USER is handled, and only when errorEntity is false; every other event type
        // is ignored.
        when (event.type) {
            EventUiType.UPDATE_USER -> {
                if (!event.errorEntity) {
                    mPresenter.updateUser()
                }
            }
            else -> {
            }
        }
    }

     companion object {
        private val REQUEST_CODE_FACEBOOK = 1
        private val REQUEST_CODE_INSTAGRAM = 2
        val TAG = "com.dranotra.activity.fragment.AccounFragmentt"
    }

}
