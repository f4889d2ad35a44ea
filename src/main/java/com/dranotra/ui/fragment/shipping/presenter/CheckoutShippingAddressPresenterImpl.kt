/*
 * Drives the shipping-address step of checkout between the data layer and the view. Loading and
 * deleting both subscribe the same observer, so a delete answers with the refreshed list, and each
 * subscription is passed to addDisposable. That observer reads the stored default id when results
 * arrive, which is why setting a default only writes preferences. Choosing an address writes it
 * into the shared checkout model before navigation.
 */
package com.dranotra.ui.fragment.shipping.presenter

import android.os.Bundle
import com.dranotra.analytic.Analytics
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.manager.deleteShippingAddress
import com.dranotra.data.manager.listShippingAddress
import com.dranotra.ui.base.BasePresenterImpl
import com.dranotra.ui.fragment.shipping.view.CheckoutShippingAddressView
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.ShippingModel

class CheckoutShippingAddressPresenterImpl(
        view: CheckoutShippingAddressView,
        private val mDataManager: DataManager,
        private val mCheckoutModel: CheckoutModel?,
        private val mAnalytic: Analytics)
    : BasePresenterImpl<CheckoutShippingAddressView>(view), CheckoutShippingAddressPresenter<CheckoutShippingAddressView> {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mAnalytic.checkoutStep2()
    }

    override fun loadShippingAddressList() {
        val subscribe = mDataManager.listShippingAddress()
                .subscribeWith(ListShippingAddressObserver())
        addDisposable(subscribe)
    }

    /**
     * The delete returns a list of addresses, which is shown through the same path as a fresh
     * load.
     */
    override fun deleteShippingAddress(shippingId: String) {
        val subscribe = mDataManager.deleteShippingAddress(shippingId)
                .subscribeWith(ListShippingAddressObserver())
        addDisposable(subscribe)
    }

    /**
     * There is no view update here; the stored id is read again on the next list result.
     */
    override fun setShippingAddressToDefault(shippingAddressId: String) {
        mDataManager.preferenceHelper.storeShippingAddressId(shippingAddressId)
    }

    override fun clickToCheckoutPaymentMethod(selectedShippingAddress: ShippingModel) {
        // With no checkout model, a click does nothing: no address is stored and no navigation
        // happens.
        mCheckoutModel?.let { model ->
            model.selectedShippingAddress = selectedShippingAddress
            view?.let { it.navigateToCheckoutPayment(model) }
        }
    }

    inner class ListShippingAddressObserver : DefaultObserver<List<ShippingModel>>() {

        public override fun onNext(t: List<ShippingModel>) {
            // The default id is read on each emission, so a default stored since the last load
            // takes effect.
            val shippingAddressId = mDataManager.preferenceHelper.shippingAddressId
            view?.let { it.setShippingAddressList(shippingAddressId, t) }
        }

        override fun onError(e: Throwable) {
            view?.let { it.errorLoadShippingAddress() }
        }
    }
}
