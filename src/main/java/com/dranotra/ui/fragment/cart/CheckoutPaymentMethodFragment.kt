/*
 * Shows the payment step of checkout, letting the user pick a payment method or saved card, add a
 * card, delete a card or mark one as default, and then move on to confirmation. Once it has a
 * checkout model, the fragment builds its presenter and asks it for the card list. The presenter
 * answers through the PaymentMethodView callbacks, which push lists into the
 * SelectPaymentMethodView widget or show error snackbars. User actions on the widget are sent back
 * to the presenter. Adding a card runs as a separate screen whose result returns through
 * onActivityResult.
 */
package com.dranotra.ui.fragment.cart

import android.app.Activity.RESULT_OK
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton

import co.omise.android.models.Token

import com.dranotra.R
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.presenter.CheckoutPaymentMethodPresenter
import com.dranotra.ui.fragment.cart.presenter.CheckoutPaymentMethodPresenterImpl
import com.dranotra.ui.fragment.payment.AddCreditCardFragment
import com.dranotra.ui.fragment.payment.view.PaymentMethodView
import com.dranotra.ui.model.CardModel
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.mapper.CardDataMapper
import com.dranotra.ui.request.AddCreditCardFragmentRequest
import com.dranotra.ui.request.fragment.cart.CheckoutConfirmFragmentRequest
import com.dranotra.ui.widget.SSDialog
import com.dranotra.ui.widget.SelectPaymentMethodView

import org.parceler.Parcels

class CheckoutPaymentMethodFragment : BaseKotlinFragment(), PaymentMethodView {

    override fun getViewContentId(): Int = R.layout.fragment_checkout_payment

    /**
     * Assigned only in onViewReady and only when a checkout model was passed, so any handler that
     * runs without it throws UninitializedPropertyAccessException.
     */
    private lateinit var mPresenter: CheckoutPaymentMethodPresenter<out PaymentMethodView>

    override fun onViewReady(savedInstanceState: Bundle?) {
        setTitle(R.string.state_payment)
        // The CheckoutModel travels in the arguments as a Parcels-wrapped Parcelable under
        // EXTRA_CHECKOUT; without it, nothing loads.
        var model: CheckoutModel? = Parcels.unwrap(getArguments().getParcelable(EXTRA_CHECKOUT))
        if (model != null) {
            mPresenter = CheckoutPaymentMethodPresenterImpl(this, DataManager.getInstance(getContext()), model, SSAnalytics.getInstance(getContext()))
            // The presenter gets the saved state through onCreate before the first card list
            // request.
            mPresenter.onCreate(savedInstanceState)
            mPresenter.loadCardList()

        }
    }

    override fun onBindEvent() {
        getView().findViewById<AppCompatButton>(R.id.buttonNextToConfirm).setOnClickListener { nextToConfirm() }
        getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).setOnCardItemClickListener { model -> setSelectCardToDefault(model) }
        // The lambda destructures the listener's argument and keeps only its first component as
        // the card id.
        getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).setOnCardDeleteClickListener {
            (cardId) -> confirmToDeleteCreditCard(cardId) }
        getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).setOnAddCardClickListener { navigateToAddCreditCard() }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the add-card request is handled; other request codes are ignored and the result is
        // not passed to super.
        when (requestCode) {
            REQUEST_ADD_CARD -> onActivityResultAddCard(resultCode, data)
        }
    }

    override fun setCardList(cardList: List<CardModel>) {
        getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).initCardList(cardList)
    }

    override fun setDeletedCardList(cardList: List<CardModel>) {
        getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).setEditModeCardList(cardList)
    }

    override fun errorInvalidPaymentMethod() {
        snackBar(getView().findViewById<AppCompatButton>(R.id.buttonNextToConfirm), R.string.error_not_found_payment_method)
    }

    override fun errorInvalidCreditCard() {
        snackBar(getView().findViewById<AppCompatButton>(R.id.buttonNextToConfirm), R.string.error_not_found_credit_card)
    }

    override fun navigateToCheckoutConfirm(checkoutModel: CheckoutModel) {
        navigateTo(CheckoutConfirmFragmentRequest(checkoutModel))
    }

    private fun navigateToAddCreditCard() {
        navigateTo(AddCreditCardFragmentRequest(true), REQUEST_ADD_CARD)
    }

    private fun onActivityResultAddCard(resultCode: Int, data: Intent?) {
        // The branch matches only when resultCode equals RESULT_OK, so a cancelled add-card screen
        // changes nothing.
        when (RESULT_OK) {
            resultCode -> {
                // The token is null when there is no result Intent or no token extra.
                val token = data?.getParcelableExtra<Token>(AddCreditCardFragment.RESULT_TOKEN)
                when (token) {
                    // With no token, the list is reloaded from the presenter. With a token, the
                    // card is mapped and added straight into the widget without a reload.
                    null -> mPresenter.loadCardList()
                    else -> getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).addCardWithToken(CardDataMapper.toCardModel(token))
                }
            }
        }
    }

    private fun setSelectCardToDefault(selectedCard: CardModel) {
       // A card that only exists as an Omise token has no stored card id, so selecting it does not
       // ask the presenter to make it the default.
       if(!selectedCard.isOmiseToken)
           mPresenter.setCreditCardToDefault(selectedCard.cardId)
    }

    private fun confirmToDeleteCreditCard(cardId: String) {
        // Deletion happens only from the positive button; the negative button has no listener and
        // just closes the dialog.
        SSDialog.Builder(getContext())
                .setTitle(R.string.app_name)
                .setMessage(R.string.dialog_message_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, DialogInterface.OnClickListener { _, _ -> mPresenter.deleteCreditCard(cardId) })
                .show()


    }

    /**
     * The selection is read from the widget at click time, and the presenter decides whether to
     * report an invalid method or card or to navigate to confirmation.
     */
    private fun nextToConfirm() {
        val selectedMethod = getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).getSelectedMethod()
        val selectedCardDetail = getView().findViewById<SelectPaymentMethodView>(R.id.selectPaymentMethod).getSelectedCardDetail()

        mPresenter.clickToCheckoutConfirm(selectedMethod, selectedCardDetail)
    }

    companion object {

        /**
         * Request code used to start the add-card screen and matched again in onActivityResult.
         */
        private val REQUEST_ADD_CARD = 1

        val EXTRA_CHECKOUT = ":extra-checkout-model"
    }
}
