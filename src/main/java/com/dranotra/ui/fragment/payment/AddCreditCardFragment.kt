/*
 * Collects card number, holder name, expiry month and year, secret and a no-save choice, then
 * hands them to AddCreditCardPresenter and turns its callbacks into field errors or a completion
 * dialog. The presenter is created in onViewReady and told of teardown in onDestroyView. Each save
 * first clears every field error, so only errors from the latest attempt remain. On success the
 * activity finishes with RESULT_OK, with the Token added under RESULT_TOKEN when the presenter
 * reports one.
 */
package com.dranotra.ui.fragment.payment

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import co.omise.android.models.Token

import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.payment.presenter.AddCreditCardPresenter
import com.dranotra.ui.fragment.payment.presenter.AddCreditCardPresenterImpl
import com.dranotra.ui.fragment.payment.view.AddCreditCardView
import com.dranotra.util.TextWatcherUtil

import kotlinx.android.synthetic.main.fragment_credit_card.*

class AddCreditCardFragment : BaseKotlinFragment(), AddCreditCardView {
    // Assigned only in onViewReady, so any use before that throws
    // UninitializedPropertyAccessException.
    private lateinit var mPresenter : AddCreditCardPresenter<AddCreditCardView>

    override fun getViewContentId(): Int = R.layout.fragment_credit_card

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.payment_add_card)
        // The checkbox stays visible when the argument is absent, because the default is true.
        setNoSaveEnable(arguments.getBoolean(EXTRAS_NO_SAVE_ENABLE, true))
        setupTextWatcher()

        // The presenter gets this fragment as its view, so its results arrive in the overrides
        // below.
        mPresenter = AddCreditCardPresenterImpl(this, DataManager.getInstance(context))
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Pairs with the onCreate call made in onViewReady.
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        buttonCreditCardSave.setOnClickListener { saveCreditCard() }
    }

    override fun completedAddCreditCard() {
        // The result is set and the activity finished only when the user presses the dialog
        // button.
        showCompleted(R.string.payment_add_card_completed, DialogInterface.OnClickListener { _ : DialogInterface, _: Int ->
            setResult(Activity.RESULT_OK)
            finishActivity()
        })
    }

    override fun completedAddCreditCardWithToken(token: Token) {
        showCompleted(R.string.payment_add_card_completed, DialogInterface.OnClickListener { _ : DialogInterface, _: Int ->
            val intent = Intent()
            // The cast selects the putExtra(String, Parcelable) overload. It throws at runtime if
            // Token is not Parcelable.
            intent.putExtra(RESULT_TOKEN, token as Parcelable)
            setResult(Activity.RESULT_OK,intent)
            finishActivity()
        })
    }

    override fun errorAddCreditCard(message: String?) {
        // A null message falls back to the generic add-card error text.
        showFailure(if (message == null) this.getString(R.string.error_add_credit_card) else message)
    }

    override fun errorCardNumber() {
        // Each error callback marks one field and focuses it. If several fire in one attempt, the
        // last requestFocus decides the focused field.
        layoutCardNumber.error = getString(R.string.error_card_number)
        editTextCardNumber.requestFocus()
    }

    override fun errorCardHolderName() {
        layoutCardHolderName.error = getString(R.string.error_card_holder_name)
        editTextCardHolderName.requestFocus()
    }

    override fun errorCardMonth() {
        layoutCardMonth.error = getString(R.string.error_card_expiry_month)
        editTextCardMonth.requestFocus()
    }

    override fun errorCardYear() {
        layoutCardYear.error = getString(R.string.error_card_expiry_year)
        editTextCardYear.requestFocus()
    }

    override fun errorCardSecret() {
        layoutCardSecret.error = getString(R.string.error_card_secret)
        editTextCardSecret.requestFocus()
    }

    private fun setNoSaveEnable(enabled: Boolean) {
        if (enabled) {
            checkboxNoSaveCard.show()
        } else {
            checkboxNoSaveCard.hide()
        }
    }

    private fun setupTextWatcher() {
        // Any spaces these watchers leave in the card number are stripped in saveCreditCard before
        // sending.
        editTextCardNumber.addTextChangedListener(TextWatcherUtil.FourDigitCardFormatWatcher())
        editTextCardMonth.addTextChangedListener(TextWatcherUtil.MonthWatcher())
        editTextCardYear.addTextChangedListener(TextWatcherUtil.YearWatcher())
    }

    private fun saveCreditCard() {
        clearValidatorState()

        val noSave = checkboxNoSaveCard.isChecked
        // For example, " 1234 5678 " becomes "12345678".
        val cardNumber = editTextCardNumber.text.toString().trim().replace(" ", "")
        val holderName = editTextCardHolderName.text.toString().trim()
        // Empty or non-numeric text such as "1a" becomes 0 instead of throwing
        // NumberFormatException.
        val month = editTextCardMonth.text.toString().trim().toIntOrNull() ?: 0
        val year = editTextCardYear.text.toString().trim().toIntOrNull() ?: 0
        val secret = editTextCardSecret.text.toString().trim().replace(" ", "")

        mPresenter.addCreditCard(noSave, cardNumber, holderName, month, year, secret)
    }

    private fun clearValidatorState() {
        // Both the flag and the message are reset for each layout, so stale errors from a previous
        // attempt disappear.
        layoutCardNumber.isErrorEnabled = false
        layoutCardNumber.error = null
        layoutCardHolderName.isErrorEnabled = false
        layoutCardHolderName.error = null
        layoutCardMonth.isErrorEnabled = false
        layoutCardMonth.error = null
        layoutCardYear.isErrorEnabled = false
        layoutCardYear.error = null
        layoutCardSecret.isErrorEnabled = false
        layoutCardSecret.error = null
    }

    companion object {
        /**
         * The caller supplies the no-save key in the fragment arguments, and the token key names
         * the extra in the result Intent.
         */
        val EXTRAS_NO_SAVE_ENABLE = ":extras-no-save-enable"
        val RESULT_TOKEN = ":extras-token"
    }
}
