/*
 * Shows an order confirmation screen for a checkout passed in as a parcelled argument, lists it
 * through an adapter, and hands the confirm action to a presenter once the user accepts a dialog.
 * The presenter reports back through the view callbacks: completed, failed or pending orders lead
 * to the profile tab and purchase history, while three input errors close the activity. For
 * internet banking, the fragment opens an authorizing payment activity and keeps the transaction
 * model. On a successful result it asks the presenter for that transaction's status.
 */
package com.dranotra.ui.fragment.cart

import android.app.Activity
import com.dranotra.extensions.requireView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import co.omise.android.ui.AuthorizingPaymentActivity

import com.dranotra.R
import com.dranotra.adapter.CheckoutConfirmAdapter
import com.dranotra.analytic.SSAnalytics
import com.dranotra.data.DataManager
import com.dranotra.ui.HomePageType
import com.dranotra.ui.activity.StartupActivity
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.fragment.cart.presenter.CheckoutConfirmPresenter
import com.dranotra.ui.fragment.cart.presenter.CheckoutConfirmPresenterImpl
import com.dranotra.ui.fragment.cart.view.CheckoutConfirmView
import com.dranotra.ui.model.CheckoutModel
import com.dranotra.ui.model.TransactionInternetBankingModel
import com.dranotra.ui.request.fragment.cart.PurchaseHistoryFragmentRequest
import com.dranotra.ui.widget.SSDialog

import kotlinx.android.synthetic.main.fragment_checkout_confirm.view.*

import org.parceler.Parcels

class CheckoutConfirmFragment : BaseKotlinFragment(), CheckoutConfirmView {

    /**
     * Assigned only inside the let in onViewReady, so only when the checkout argument unwraps to a
     * non-null model.
     */
    lateinit var mPresenter: CheckoutConfirmPresenter<out CheckoutConfirmView>
    private lateinit var mAdapter: CheckoutConfirmAdapter
    var mCheckoutModel: CheckoutModel? = null
    /**
     * Set just before the authorizing activity starts, then read in onActivityResult to get the
     * transaction id for the status query.
     */
    private var mInternetBankingModel: TransactionInternetBankingModel? = null

    override fun getViewContentId(): Int {
        return R.layout.fragment_checkout_confirm
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        val ctx = requireContext()

        setTitle(R.string.payment_confirm_order)

        // The adapter must exist before the model is unwrapped, because it receives the model a
        // few lines below.
        setupCheckoutRecyclerView(ctx)

        // The !! requires the fragment to be created with an arguments bundle holding a
        // Parceler-wrapped CheckoutModel under EXTRA_CHECKOUT.
        mCheckoutModel = Parcels.unwrap(arguments!!.getParcelable(EXTRA_CHECKOUT))
        mCheckoutModel?.let {
            mPresenter = CheckoutConfirmPresenterImpl(this, DataManager.getInstance(ctx), SSAnalytics.getInstance(ctx), it)
            mAdapter.setCheckoutModel(it)
        }

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mPresenter.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the adapter and the click listener drops the RecyclerView's and button's
        // references to this fragment's objects once its view goes away.
        requireView().recyclerViewCheckoutConfirm.adapter = null
        requireView().buttonConfirm!!.setOnClickListener(null)
        mPresenter.onDestroyView()
    }

    override fun onBindEvent() {
        // The order is placed only from the dialog's positive button; the cancel button has no
        // listener, so it only closes the dialog.
        requireView().buttonConfirm!!.setOnClickListener {
            // Ask for confirmation only when a checkout model was passed in
            if (mCheckoutModel == null) return@setOnClickListener
            val ctx = requireContext()
            SSDialog.Builder(ctx).setTitle(ctx.getString(R.string.payment_confirm_order))
                    .setMessage(ctx.getString(R.string.payment_confirm_message))
                    .setPositiveButton(ctx.getString(R.string.confirm), { di, i ->
                        mPresenter.onClickConfirmOrder()
                    })
                    .setNegativeButton(ctx.getString(R.string.cancel), null)
                    .show()
        }
    }

    override fun completedOrder(groupOrderId: String) {
        // After the user taps OK, the profile tab is started as a fresh top activity, and purchase
        // history opens on top of it.
        showCustomDialog(R.string.complete, R.string.dialog_message_complete, R.drawable.ic_dialog_complete, R.string.ok, R.color.green, { _, _ ->
            startActivityOnProfileTab()

            val intent = PurchaseHistoryFragmentRequest().buildIntent(requireContext())
            startActivity(intent)
        })
    }

    override fun failOrder() {
        showCustomDialog(R.string.dialog_title_fail_order, R.string.dialog_message_fail_order, R.drawable.ic_dialog_warning, R.string.ok, R.color.gray_dark, { _, _ ->
            startActivityOnProfileTab()

            // Unlike the completed and pending cases, the history request here is built with true.
            val intent = PurchaseHistoryFragmentRequest(true).buildIntent(requireContext())
            startActivity(intent)
        })
    }

    override fun pendingOrder() {
        showCustomDialog(R.string.dialog_title_pending_order, R.string.dialog_message_pending_order, R.drawable.ic_dialog_clock, R.string.ok, R.color.gray_dark, { _, _ ->
            startActivityOnProfileTab()

            val intent = PurchaseHistoryFragmentRequest().buildIntent(requireContext())
            startActivity(intent)
        })
    }

    override fun errorInvalidCartList() {
        // Each of the three error callbacks shows a failure message and finishes the activity when
        // it is acknowledged.
        showFailure(R.string.error_empty_cart, { _, _ -> finishActivity() })
    }

    override fun errorShippingAddress() {
        showFailure(R.string.error_not_found_shipping_address, { _, _ -> finishActivity() })
    }

    override fun errorInvalidCardId() {
        showFailure(R.string.error_not_found_credit_card, { _, _ -> finishActivity() })
    }

    override fun showWebViewInternetBanking(internetBankingModel: TransactionInternetBankingModel) {
        showAuthorizingPaymentForm(internetBankingModel)
    }

    private fun setupCheckoutRecyclerView(ctx: Context) {
        mAdapter = CheckoutConfirmAdapter()
        requireView().recyclerViewCheckoutConfirm.layoutManager = LinearLayoutManager(ctx)
        requireView().recyclerViewCheckoutConfirm.adapter = mAdapter
    }

    private fun startActivityOnProfileTab() {
        val intent = StartupActivity.createIntent(requireContext(), HomePageType.PROFILE)
        // CLEAR_TOP with NEW_TASK removes activities above an existing StartupActivity, so the
        // user lands on the profile tab rather than deeper in the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    private fun showAuthorizingPaymentForm(internetBankingModel: TransactionInternetBankingModel?) {
        if (internetBankingModel == null) return
        mInternetBankingModel = internetBankingModel
        val intent = Intent(requireContext(), AuthorizingPaymentActivity::class.java)
        intent.putExtra("AuthorizingPaymentActivity.authorizedURL", internetBankingModel.authorizeUri);
        // The authorizing activity reads the URL to load and the expected return URL patterns from
        // these two extras.
        intent.putExtra("AuthorizingPaymentActivity.expectedReturnURLPatterns", arrayOf("https://store.example"));
        startActivityForResult(intent, AUTHORIZING_PAYMENT_REQUEST_CODE);
    }

    /**
     * With RESULT_OK and a stored model, a loading indicator is shown while the presenter looks up
     * the status; without a model, or on RESULT_CANCELED, the order is shown as pending. Other
     * result codes do nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == AUTHORIZING_PAYMENT_REQUEST_CODE) {
            if (Activity.RESULT_OK == resultCode) {
                val internetBankingModel = mInternetBankingModel
                if (internetBankingModel != null) {
                    showLoading()
                    mPresenter.getStatusTransactionByInternetBanking(internetBankingModel.id)
                } else {
                    pendingOrder()
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                pendingOrder()
            }
        }
    }

    companion object {
        const val EXTRA_CHECKOUT = ":extra-checkout-model"
        /**
         * Lets onActivityResult tell the authorizing activity's result apart from any other result
         * this fragment gets.
         */
        private const val AUTHORIZING_PAYMENT_REQUEST_CODE = 1
    }

}
