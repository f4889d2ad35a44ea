/*
 * Presenter contract for confirming an order and checking an internet banking transaction's status
 * by charge id.
 */
package com.dranotra.ui.fragment.cart.presenter

import com.dranotra.ui.base.BasePresenter
import com.dranotra.ui.base.BaseView

interface CheckoutConfirmPresenter<V : BaseView> : BasePresenter<V> {

    fun onClickConfirmOrder()

    fun getStatusTransactionByInternetBanking(chargeId: String)

}
