/*
 * Lets the user choose how to pay during checkout. It loads, deletes and sets the default saved
 * card through the data manager, and each result reaches the view through its own observer.
 * clickToCheckoutConfirm checks the choice, writes the payment method and card into the shared
 * CheckoutModel, and then navigates on with that same model.
 */
package com.dranotra.ui.fragment.cart.presenter

import android.os.Bundle

import com.dranotra.analytic.Analytics
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.deleteCard
import com.dranotra.data.manager.listCard
import com.dranotra.data.manager.setCreditCardToDefault
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.fragment.payment.view.PaymentMethodView
import com.dranotra.ui.model.CardModel
import com.dranotra.ui.model.CheckoutModel

class CheckoutPaymentMethodPresenterImpl(
    view: PaymentMethodView,
    private val mDataManager: DataManager,
    private val mCheckoutModel: CheckoutModel,
    private val mAnalytic: Analytics
) : BasePresenterImpl<PaymentMethodView>(view),
    CheckoutPaymentMethodPresenter<PaymentMethodView> {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Checkout step 3 is logged with an empty string argument.
    mAnalytic.checkoutStep3("")
  }

  override fun loadCardList() {
    val subscription = mDataManager.listCard()
        .subscribeWith(CardListObserver())
    addDisposable(subscription)
  }

  override fun deleteCreditCard(cardId: String) {
    val subscription = mDataManager.deleteCard(cardId)
        .subscribeWith(DeleteCardObserver())
    addDisposable(subscription)
  }

  override fun setCreditCardToDefault(cardId: String) {
    val subscription = mDataManager.setCreditCardToDefault(cardId)
        .subscribeWith(SetDefaultCardObserver())
    addDisposable(subscription)
  }

  /**
   * Before navigate to the confirm checkout.
   */
  override fun clickToCheckoutConfirm(
      selectedPaymentMethod: PaymentMethod?, cardModel: CardModel?
  ) {
    with(mCheckoutModel) {
      // The checks run in order: a missing method first, then a card choice with no card model.
      // Either one stops navigation.
      if (selectedPaymentMethod == null) {
        view?.errorInvalidPaymentMethod()
      } else if (PaymentMethod.CARD == selectedPaymentMethod && cardModel == null) {
        view?.errorInvalidCreditCard()
      } else {
        when (selectedPaymentMethod) {
          PaymentMethod.CARD -> {
            paymentMethod = PaymentMethod.CARD
            creditCardDetail = cardModel
          }
          // The four internet-banking methods are stored as they are, so confirmation can send the
          // bank's value.
          PaymentMethod.INTERNET_BANKING_SCB, PaymentMethod.INTERNET_BANKING_KTB,
          PaymentMethod.INTERNET_BANKING_BAY, PaymentMethod.INTERNET_BANKING_BBL -> {
            paymentMethod = selectedPaymentMethod
            // The card detail is cleared so the confirm step does not see a card left over from an
            // earlier choice.
            creditCardDetail = null
          }
          else -> {
            // Any other method, CASH included, is stored as CASH.
            paymentMethod = PaymentMethod.CASH
            creditCardDetail = null
          }
        }
        // The same model instance, just updated, is handed to the confirm screen.
        view?.navigateToCheckoutConfirm(mCheckoutModel)
      }
    }
  }

  // region observer
  /**
   * Get a credit card list from API.
   */
  private inner class CardListObserver : DefaultObserver<List<CardModel>>() {
    override fun onNext(t: List<CardModel>) {
      view?.setCardList(t)
    }
  }

  private inner class DeleteCardObserver : DefaultObserver<List<CardModel>>() {
    override fun onNext(t: List<CardModel>) {
      // Deletion emits the remaining card list, which replaces the view's list.
      view?.setDeletedCardList(t)
    }
  }

  /**
   * There is no onNext override, so the list it emits is not passed to the view.
   */
  private inner class SetDefaultCardObserver : DefaultObserver<List<CardModel>>()
  // endregion
}
