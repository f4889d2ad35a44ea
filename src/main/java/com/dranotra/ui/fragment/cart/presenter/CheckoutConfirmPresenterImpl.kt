/*
 * Checks the checkout state in the shared CheckoutModel, creates the order through the data
 * manager, then pays for the returned group order id with the method stored in that model: card,
 * cash or internet banking. Each request is an observable subscribed with an inner observer, and
 * its disposable is registered through addDisposable. CreateOrderObserver's onNext starts the
 * payment step, so payment is only requested after order creation emits an id. Card and cash
 * payments end in completedOrder. Internet banking hands the returned model to a web view, and its
 * status is later queried through getStatusTransactionByInternetBanking.
 */
package com.dranotra.ui.fragment.cart.presenter

import android.os.Bundle

import com.dranotra.R
import com.dranotra.analytic.Analytics
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.base.ApiException
import com.dranotra.data.manager.createTransaction
import com.dranotra.data.manager.getTransactionByInternetBanking
import com.dranotra.data.manager.transactionByCard
import com.dranotra.data.manager.transactionByCardWithToken
import com.dranotra.data.manager.transactionByCash
import com.dranotra.data.manager.transactionByInternetBanking
import com.dranotra.data.param.CreateTransactionParam
import com.dranotra.data.param.TransactionByInternetBankingParam
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.cart.view.CheckoutConfirmView
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.TransactionInternetBankingModel
import com.dranotra.ui.model.mapper.CartDataMapper
import com.dranotra.ui.model.mapper.ShippingDataMapper

import java.util.concurrent.TimeoutException

class CheckoutConfirmPresenterImpl(
    view: CheckoutConfirmView,
    private val mDataManager: DataManager,
    private val mAnalytic: Analytics,
    private val mCheckoutModel: CheckoutModel
) : BasePresenterImpl<CheckoutConfirmView>(view),
    CheckoutConfirmPresenter<CheckoutConfirmView> {

  companion object {
    /**
     * Sent as the first argument of every internet-banking transaction param built in
     * doOrderByInternetBanking.
     */
    private const val RETURN_URI = "https://store.example/"
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Checkout step 4 is logged each time the presenter is created.
    mAnalytic.checkoutStep4()
  }

  /**
   * Create order click on button.
   */
  override fun onClickConfirmOrder() {
    // check valid data
    if (mCheckoutModel.selectedCartSummaryList.isEmpty()) {
      view?.errorInvalidCartList()
      return
    }

    val shippingAddress = mCheckoutModel.selectedShippingAddress
    if (shippingAddress == null) {
      view?.errorShippingAddress()
      return
    }

    // A card payment needs a non-empty cardId before any request is made, because doOrderByCard
    // cannot run without one.
    if (PaymentMethod.CARD == mCheckoutModel.paymentMethod) {
      if (mCheckoutModel.creditCardDetail?.cardId.isNullOrEmpty()) {
        view?.errorInvalidCardId()
        return // ------------------ return ---------------------------
      }
    }

    createOrder(mCheckoutModel)
  }

  /**
   * Check status of order (if PENDING/TIMEOUT)
   */
  override fun getStatusTransactionByInternetBanking(chargeId: String) {
    // GetTransactionInternetBankingObserver turns the returned status string into completed,
    // failed or pending on the view.
    val subscription = mDataManager.getTransactionByInternetBanking(chargeId)
        .subscribeWith(GetTransactionInternetBankingObserver())
    addDisposable(subscription)
  }


  // region internal method

  /**
   * Create order
   */
  private fun createOrder(checkoutModel: CheckoutModel) {
    view?.showLoading()

    val shippingEntity =
        ShippingDataMapper.toShippingEntity(checkoutModel.selectedShippingAddress)
    // When the mapper yields null, no transaction is created and no further view callback comes
    // from this method.
    shippingEntity?.let {
      val cartList =
          CartDataMapper.toGroupCartParamList(checkoutModel.selectedCartSummaryList)
      // The campaign code is null when no campaign is set. The point flag and the total are taken
      // from the model as they are.
      val transactionParam = CreateTransactionParam(
          cartList, checkoutModel.totalPrice, it,
          checkoutModel.isUsePoint,
          checkoutModel.campaignCode?.code
      )
      val subscription = mDataManager.createTransaction(transactionParam)
          .subscribeWith(CreateOrderObserver())
      addDisposable(subscription)
    }
  }

  private fun completeCreateOrder(groupOrderId: String) {
    // payment order
    when (mCheckoutModel.paymentMethod) {
      PaymentMethod.CARD -> doOrderByCard(groupOrderId)
      PaymentMethod.CASH -> doOrderByCash(groupOrderId)
      else -> doOrderByInternetBanking(groupOrderId, mCheckoutModel.paymentMethod)
    }
  }

  private fun doOrderByCard(groupOrderId: String) {
    mCheckoutModel.creditCardDetail?.let { card ->
      if (!card.cardId.isNullOrEmpty()) {
        // The isOmiseToken flag chooses the token endpoint; otherwise the stored card id is
        // charged through the plain card call.
        val observable = if (card.isOmiseToken) {
          mDataManager.transactionByCardWithToken(groupOrderId, card.cardId)
        } else {
          mDataManager.transactionByCard(groupOrderId, card.cardId)
        }
        val subscription = observable
            .subscribeWith(PaymentObserver())
        addDisposable(subscription)
        // errorInvalidCardId is only reached when the card detail is null or its id is null or
        // empty.
        return  // ------------------ return ---------------------------
      }
    }
    view?.errorInvalidCardId()
  }

  private fun doOrderByCash(groupOrderId: String) {
    val subscription = mDataManager.transactionByCash(groupOrderId)
        .subscribeWith(PaymentObserver())
    addDisposable(subscription)
  }

  private fun doOrderByInternetBanking(groupOrderId: String, paymentMethod: PaymentMethod) {
    val param = TransactionByInternetBankingParam(
        RETURN_URI, groupOrderId, paymentMethod.value
    )
    val subscription = mDataManager.transactionByInternetBanking(param)
        .subscribeWith(PaymentInternetBankingObserver())
    addDisposable(subscription)
  }
  // endregion

  // region observer
  private abstract inner class OrderObserver : DefaultObserver<String>() {
    /**
     * Creation and card or cash payment share this handler. An ApiException shows its own message,
     * and any other throwable shows the generic create-order error string.
     */
    public override fun onError(e: Throwable) {
      if (e is ApiException) {
        view?.showFailure(e.message)
      } else {
        view?.showFailure(R.string.error_create_order)
      }
    }
  }

  private inner class CreateOrderObserver : OrderObserver() {
    /**
     * createTransaction emits the group order id, which is passed straight into the payment step.
     */
    override fun onNext(t: String) = completeCreateOrder(t) // groupOrderId
  }

  private inner class PaymentObserver : OrderObserver() {
    override fun onNext(t: String) { // groupOrderId
      with(mCheckoutModel) {
        // Completion is logged with the shared model's campaign, totals, method and point flag
        // before the view is told the order is complete.
        mAnalytic.completeCheckout(
            t,
            campaignCode?.name,
            totalPrice,
            totalLogisticFee,
            paymentMethod.name,
            isUsePoint
        )
      }
      view?.completedOrder(t)
    }
  }

  /**
   * Direct to internet banking webView
   */
  private inner class PaymentInternetBankingObserver :
      DefaultObserver<TransactionInternetBankingModel>() {
    public override fun onError(e: Throwable) {
      if (e is ApiException) {
        view?.showFailure(e.message)
      } else {
        view?.showFailure(R.string.error_create_order)
      }
    }

    override fun onNext(t: TransactionInternetBankingModel) {
      with(mCheckoutModel) {
        mAnalytic.completeCheckout(
            t.groupOrderId,
            campaignCode?.name,
            totalPrice,
            totalLogisticFee,
            paymentMethod.name,
            isUsePoint
        )
      }
      // The dialog is dismissed before the payment web view opens.
      view?.dismissDialog()
      // show web view for payment
      view?.showWebViewInternetBanking(t)
    }
  }

  /**
   * Get order status (if pending).
   */
  private inner class GetTransactionInternetBankingObserver :
      DefaultObserver<TransactionInternetBankingModel>() {
    override fun onError(e: Throwable) {
      // The base handler runs first. ApiException and TimeoutException are both shown as a pending
      // order, because the payment may still finish; other errors are shown as a failure.
      super.onError(e)
      view?.dismissDialog()
      when (e) {
        is ApiException -> view?.pendingOrder() // get transaction result is error
        is TimeoutException -> view?.pendingOrder() // get transaction status is timeout
        else -> view?.showFailure(e.message)
      }
    }

    override fun onNext(t: TransactionInternetBankingModel) {
      view?.dismissDialog()
      // Only "successful" and "failed" are final. "pending" and any other string, including one in
      // different letter case, are reported as pending.
      when (t.status) {
        "successful" -> view?.completedOrder(t.groupOrderId)
        "failed" -> view?.failOrder()
        "pending" -> view?.pendingOrder()
        else -> view?.pendingOrder()
      }
    }
  }
  // endregion

}
