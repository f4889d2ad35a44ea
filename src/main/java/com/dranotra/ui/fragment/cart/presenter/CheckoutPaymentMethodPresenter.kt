package com.dranotra.ui.fragment.cart.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.CardModel

/**
 * Presenter for choosing a payment method. A null method, or CARD without a card, is rejected
 * before confirmation.
 */
interface CheckoutPaymentMethodPresenter<V : BaseView> : BasePresenter<V> {

  /**
   * Load a credit card list from api.
   */
  fun loadCardList()

  /**
   * Delete credit card
   *
   * @param cardId credit card id
   */
  fun deleteCreditCard(cardId: String)

  /**
   * Set credit card to default
   */
  fun setCreditCardToDefault(cardId: String)


  /**
   * Before checkout confirm validate selected payment.
   *
   * @param selectedPaymentMethod A selected payment method.
   * @param cardModel A selected credit card.
   */
  fun clickToCheckoutConfirm(
      selectedPaymentMethod: PaymentMethod?, cardModel: CardModel?
  )
}
