/*
 * Validates entered card details and turns them into a payment token through the Omise client. It
 * then either hands the token straight to the view or registers it with the backend through
 * DataManager. Field validators are built lazily and get their view error callbacks in onCreate,
 * so onCreate must run before addCreditCard for field errors to reach the view.
 */
package com.dranotra.ui.fragment.payment.presenter

import android.os.Bundle
import co.omise.android.Client
import co.omise.android.TokenRequest
import co.omise.android.TokenRequestListener
import co.omise.android.models.Token
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.addCreditCard
import com.dranotra.data.param.AddCardParam
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.view.AddCreditCardView
import com.dranotra.ui.model.CardModel
import com.dranotra.validation.NotEmptyValidator
import com.dranotra.validation.NumberValidator
import java.util.Calendar

class AddCreditCardPresenterImpl(
        view: AddCreditCardView,
        private val mDataManager: DataManager
) : BasePresenterImpl<AddCreditCardView>(view), AddCreditCardPresenter<AddCreditCardView> {

    /**
     * Bounds for the expiry checks: months 1 to 12, and years up to 10 ahead of the current
     * two-digit year.
     */
    companion object {

        private val VALIDATOR_MONTH_MIN = 1
        private val VALIDATOR_MONTH_MAX = 12
        private val VALIDATOR_YEAR_MAX = 10
    }

    /**
     * validateCreditCard overwrites each validator's value on every call, so no field value
     * carries over between submissions.
     */
    private val mCardHolderNameValidator by lazy { NotEmptyValidator() }
    private val mCardNumberValidator by lazy { NotEmptyValidator() }
    private val mCardSecretValidator by lazy { NotEmptyValidator() }
    private val mCardMonthValidator by lazy {
        val validator = NumberValidator()
        validator.setMinValue(VALIDATOR_MONTH_MIN)
        validator.setMaxValue(VALIDATOR_MONTH_MAX)
        validator
    }
    /**
     * The bounds are fixed when this lazy value is first accessed, normally in
     * setupInputValidator, not on each submit; a two-digit current year of 25 gives bounds 25 and
     * 35.
     */
    private val mCardYearValidator by lazy {
        val validator = NumberValidator()
        // Two-digit year, as entered on the card
        val year = Calendar.getInstance().get(Calendar.YEAR) - 2000
        validator.setMinValue(year)
        validator.setMaxValue(year + VALIDATOR_YEAR_MAX)
        validator
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupInputValidator()
    }

    override fun addCreditCard(
            isNoSaveCard: Boolean,
            cardNumber: String,
            cardHolderName: String,
            cardExpiryMonth: Int,
            cardExpiryYear: Int,
            cardSecret: String) {

        val tokenRequest = TokenRequest()
        tokenRequest.number = cardNumber
        tokenRequest.name = cardHolderName
        tokenRequest.expirationMonth = cardExpiryMonth
        tokenRequest.expirationYear = cardExpiryYear
        tokenRequest.securityCode = cardSecret

        // On invalid input nothing is sent and showLoading is not called.
        if (validateCreditCard(tokenRequest)) {
            view?.showLoading()

            Client("YOUR_OMISE_PUBLIC_KEY").send(tokenRequest, object : TokenRequestListener {

                override fun onTokenRequestSucceed(request: TokenRequest, token: Token) {
                    // With isNoSaveCard the token goes straight to the view; otherwise only its id
                    // is stored through the backend call below, which reports the result itself.
                    if (isNoSaveCard) {
                        view?.completedAddCreditCardWithToken(token)
                    } else {
                        addCreditCard(token.id)
                    }
                }

                // throwable may be null, and then the view receives a null message.
                override fun onTokenRequestFailed(request: TokenRequest, throwable: Throwable?) {
                    view?.errorAddCreditCard(throwable?.message)
                }
            })
        }
    }

    private fun validateCreditCard(tokenRequest: TokenRequest): Boolean {
        mCardNumberValidator.setValidateValue(tokenRequest.number)
        mCardHolderNameValidator.setValidateValue(tokenRequest.name)
        mCardMonthValidator.setValidateValue(tokenRequest.expirationMonth)
        mCardYearValidator.setValidateValue(tokenRequest.expirationYear)
        mCardSecretValidator.setValidateValue(tokenRequest.securityCode)

        val validators = listOf(mCardNumberValidator,
                mCardHolderNameValidator,
                mCardMonthValidator,
                mCardYearValidator,
                mCardSecretValidator)

        // all stops at the first validate() that returns false, so this list order decides which
        // later fields stay unchecked on a failed submit.
        return validators.all { it.validate() }
    }

    /**
     * Sends the token id to the backend as an AddCardParam and registers the subscription through
     * addDisposable from the base presenter.
     */
    private fun addCreditCard(chargeId: String) {

        val param = AddCardParam(chargeId)
        addDisposable(mDataManager.addCreditCard(param).subscribeWith(object : DefaultObserver<List<CardModel>>() {

            // The returned card list is unused; any emission only signals success to the view.
            override fun onNext(t: List<CardModel>) {
                view?.completedAddCreditCard()
            }

            override fun onError(e: Throwable) {
                view?.errorAddCreditCard(e.message)
            }
        }))
    }

    /**
     * Each listener reads view when it fires, so a view that is gone by then is simply skipped.
     */
    private fun setupInputValidator() {

        mCardNumberValidator.setErrorListener { view?.errorCardNumber() }

        mCardHolderNameValidator.setErrorListener { view?.errorCardHolderName() }

        mCardMonthValidator.setErrorListener { view?.errorCardMonth() }

        mCardYearValidator.setErrorListener { view?.errorCardYear() }

        mCardSecretValidator.setErrorListener { view?.errorCardSecret() }
    }
}
