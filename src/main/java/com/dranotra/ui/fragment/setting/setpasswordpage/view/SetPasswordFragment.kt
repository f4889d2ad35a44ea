/*
 * Shows the set-password screen and passes its input to the presenter, which calls back into the
 * display methods here. onViewReady creates the presenter and loads the user's email. The button
 * handler in onBindEvent validates the input, opens the progress dialog, and then sends the
 * request; the dialog is dismissed when the reply arrives. On success the screen reports the
 * result and closes its activity, and onDestroy has the presenter cancel pending requests.
 */
package com.dranotra.ui.fragment.setting.setpasswordpage.view

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.v7.widget.AppCompatButton
import android.view.View
import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.setting.setpasswordpage.presenter.SetPasswordPresenter
import com.dranotra.ui.fragment.setting.setpasswordpage.presenter.SetPasswordPresenterImpl

class SetPasswordFragment : BaseKotlinFragment(), SetPasswordView {

    private lateinit var mPresenter: SetPasswordPresenter<SetPasswordView>
    private lateinit var mUploadingDialog : ProgressDialog;

    companion object {

        /**
         * The presenter uses this value as the request tag, so it also decides which requests are
         * cancelled on destroy.
         */
        const val TAG = "com.dranotra.activity.fragment.SetPasswordFragment"
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        setTitle(R.string.set_password)

        mPresenter = SetPasswordPresenterImpl(this, DataManager.getInstance(context))
        mPresenter.getUserDetail()
    }

    override fun onBindEvent() {
        super.onBindEvent()
        // Fields are read when the button is clicked. If validation fails, only an alert is shown
        // and nothing is sent.
        view!!.findViewById<AppCompatButton>(R.id.buttonSetPassword).setOnClickListener {
            val password = (view!!.findViewById(R.id.editTextPassword) as TextInputEditText).text.toString()
            val confirmPassword = (view!!.findViewById(R.id.editTextConfirmPassword) as TextInputEditText).text.toString()
            if (mPresenter.validate(password, confirmPassword)) {
                // The dialog must be open before the request is sent, because the reply handler
                // dismisses it.
                displayUpLoadingDialog()
                mPresenter.setNewPassword(password, confirmPassword)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after the base class's onDestroy and cancels any update still in the queue.
        mPresenter.onDestroyView()
    }

    override fun getViewContentId(): Int = R.layout.fragment_set_password

    override fun displayUserDetail(email: String, password: String, confirmPassword: String) {
        (view!!.findViewById(R.id.editTextEmail) as TextInputEditText).setText(email)
        (view!!.findViewById(R.id.editTextPassword) as TextInputEditText).setText(password)
        (view!!.findViewById(R.id.editTextConfirmPassword) as TextInputEditText).setText(confirmPassword)
    }

    override fun displayUserEmail(email: String) {
        (view!!.findViewById(R.id.editTextEmail) as TextInputEditText).setText(email)
        // Focus moves to the password field, since the email has just been filled.
        requestFocusEditText((view!!.findViewById(R.id.editTextPassword) as TextInputEditText))
    }

    override fun displayUpLoadingDialog() {
        // Each call replaces mUploadingDialog. hideLoadingDialog depends on this having run first,
        // because reading an unset lateinit field throws.
        mUploadingDialog = ProgressDialog.show(context, "", resources.getString(R.string.uploading))
    }

    override fun hideLoadingDialog() {
        mUploadingDialog.dismiss()
    }

    override fun displayPasswordEmptyToast() {
        alert(getString(R.string.require_password_lenght))
    }

    override fun displayConfirmPasswordEmptyToast() {
        alert(getString(R.string.require_confirm_password))
    }

    override fun displayNotMathPasswordToast() {
        alert(getString(R.string.require_new_and_confirm_equality))
    }

    override fun requestFocusEditText(editText: TextInputEditText) {
        editText.requestFocus()
    }

    override fun displayComplete() {
        alert(getString(R.string.complete))
        // The result is set before the activity finishes so that the caller receives RESULT_OK.
        setResult(Activity.RESULT_OK)
        finishActivity()
    }

    override fun displayError() {
        alert(getString(R.string.error_try_again))
    }

}
