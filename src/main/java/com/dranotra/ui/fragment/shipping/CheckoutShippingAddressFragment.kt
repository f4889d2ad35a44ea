/*
 * Shows the checkout step where the user picks a shipping address and moves on to payment.
 * onViewReady builds the list adapter first, then creates the presenter from the CheckoutModel in
 * the arguments and asks it to load addresses. The presenter answers through
 * setShippingAddressList, errorLoadShippingAddress and navigateToCheckoutPayment, and those
 * methods write into mAdapter, so the adapter must exist before loading starts. The adapter's
 * select, add and delete callbacks go to the presenter or to navigation, and a RESULT_OK return
 * from the add-address screen reloads the list.
 */
package com.dranotra.ui.fragment.shipping

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import com.dranotra.R
import com.dranotra.adapter.CheckoutShippingAddressAdapter
import com.dranotra.analytic.Analytics
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.shipping.presenter.CheckoutShippingAddressPresenter
import com.dranotra.ui.fragment.shipping.presenter.CheckoutShippingAddressPresenterImpl
import com.dranotra.ui.fragment.shipping.view.CheckoutShippingAddressView
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.ShippingModel
import com.dranotra.ui.request.AddShippingFragmentRequest
import com.dranotra.ui.request.CheckoutPaymentMethodFragmentRequest
import com.dranotra.ui.widget.SSDialog

import org.parceler.Parcels

class CheckoutShippingAddressFragment : BaseKotlinFragment(), CheckoutShippingAddressView {

    private lateinit var mAdapter: CheckoutShippingAddressAdapter

    private lateinit var mPresenter: CheckoutShippingAddressPresenter<out CheckoutShippingAddressView>

    private val mAnalytic: Analytics = SSAnalytics.getInstance(context)

    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = context
        setTitle(R.string.state_address)
        setupRecyclerView(ctx)

        // The arguments must hold a Parceler-wrapped CheckoutModel under EXTRA_CHECKOUT; the
        // presenter gets this model along with the data manager.
        val model = Parcels.unwrap<CheckoutModel>(arguments.getParcelable(EXTRA_CHECKOUT))
        mPresenter = CheckoutShippingAddressPresenterImpl(this, DataManager.getInstance(ctx), model, SSAnalytics.getInstance(context))
        mPresenter.loadShippingAddressList()
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onBindEvent() {
        // The adapter's current selection decides the outcome: with one selected the presenter
        // continues to payment, and with none a snackbar anchored on the same button shows an
        // error instead.
        view.findViewById<AppCompatButton>(R.id.buttonNextToPayment).setOnClickListener {
            val selectedShippingAddress = mAdapter.getSelectedShippingAddress()
            if (selectedShippingAddress != null) {
                mPresenter.clickToCheckoutPaymentMethod(selectedShippingAddress)
            } else {
                snackBar(view.findViewById<AppCompatButton>(R.id.buttonNextToPayment), R.string.error_not_found_shipping_address)
            }
        }
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_checkout_address
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the RecyclerView's adapter before telling the presenter that the view is gone.
        view.findViewById<RecyclerView>(R.id.recyclerViewAddressList).adapter = null
        mPresenter.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the add-address request code is handled here; any other request code gets just the
        // base-class handling.
        when (requestCode) {
            REQUEST_ADD_SHIPPING -> {
                onActivityResultAddShipping(resultCode)
            }
        }
    }

    override fun setShippingAddressList(defaultShippingId: String, shippingList: List<ShippingModel>) {
        mAdapter.setAddressList(defaultShippingId, shippingList)
        if (!shippingList.isEmpty()) {
            // Preselect the default address, or the last address when the default is not in the list
            val selectedId = if (shippingList.any { it.id == defaultShippingId }) defaultShippingId else shippingList.last().id
            // For example, with addresses a, b and c and default id x, x is not in the list, so c
            // is preselected; an empty list selects nothing.
            mAdapter.setDefaultSelectedShippingAddress(selectedId)
        }
    }

    override fun errorLoadShippingAddress() {
        mAdapter.error()
    }

    override fun navigateToCheckoutPayment(checkoutModel: CheckoutModel) {
        navigateTo(CheckoutPaymentMethodFragmentRequest(checkoutModel))
    }

    private fun navigateToAddShippingAddress() {
        navigateTo(AddShippingFragmentRequest(), REQUEST_ADD_SHIPPING)
    }

    private fun setupRecyclerView(context: Context) {
        mAdapter = CheckoutShippingAddressAdapter()
        // Tapping an address asks the presenter to make it the default; a null item is ignored.
        mAdapter.onShippingAddressSelectedClickListener = {
            if (it != null) {
                mPresenter.setShippingAddressToDefault((it))
            }
        }
        mAdapter.onAddShippingAddressClickListener = { navigateToAddShippingAddress() }
        // Deletion goes through a confirmation dialog, and only when both the item and its id are
        // non-null.
        mAdapter.onDeleteShippingAddressClickListener = {
            if (it != null) {
                val shippingId = it.id
                if (shippingId != null) {
                    confirmToDeleteShippingAddress(shippingId)
                }
            }

        }
        // The adapter is configured and initialised before it is attached to the RecyclerView
        // below.
        mAdapter.initial()
        view.findViewById<RecyclerView>(R.id.recyclerViewAddressList).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.recyclerViewAddressList).layoutManager = LinearLayoutManager(context)
        // With no item animator, changes in the list show without animation.
        view.findViewById<RecyclerView>(R.id.recyclerViewAddressList).itemAnimator = null
        view.findViewById<RecyclerView>(R.id.recyclerViewAddressList).adapter = mAdapter
    }

    private fun confirmToDeleteShippingAddress(shippingId: String) {
        SSDialog.Builder(context)
                .setTitle(R.string.app_name)
                .setMessage(R.string.dialog_message_delete_confirm)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.confirm, { _, _ ->
                    mPresenter.deleteShippingAddress(shippingId)
                })
                .show()
    }

    private fun onActivityResultAddShipping(resultCode: Int) {
        // Any result other than RESULT_OK, such as a cancel, leaves the current list as it is.
        if (Activity.RESULT_OK == resultCode) {
            mPresenter.loadShippingAddressList()
        }
    }

    companion object {

        /**
         * Argument key read in onViewReady to unwrap the CheckoutModel.
         */
        val EXTRA_CHECKOUT = ":extra-checkout-model"

        /**
         * Request code passed with the add-address navigation and matched again in
         * onActivityResult.
         */
        private val REQUEST_ADD_SHIPPING = 1
    }
}
