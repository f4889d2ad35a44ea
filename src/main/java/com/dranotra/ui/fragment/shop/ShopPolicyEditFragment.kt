/*
 * Lets the user edit a shop's payment, refund and shipping policy texts and send them to the
 * server. The shop comes from the fragment arguments or from saved state, fills three EditTexts,
 * and is written back to saved state whenever the instance is saved. The save button and the done
 * menu item both run one check: each trimmed text goes to its own length validator capped at 3000,
 * and an update request is queued under the fragment's tag only when all of them pass. On a
 * successful response, a completion dialog's button returns the server's shop to the calling
 * activity with RESULT_OK and finishes it.
 */
package com.dranotra.ui.fragment.shop

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.widget.Button
import android.widget.EditText

import com.android.volley.RequestQueue
import com.android.volley.Response
import com.dranotra.R
import com.dranotra.service.remote.APIService
import com.dranotra.service.remote.event.SsEvent
import com.dranotra.service.remote.request.UpdateShopRequest
import com.dranotra.service.remote.response.User
import com.dranotra.ui.base.BaseKotlinFragment
import com.dranotra.ui.model.ShopModel
import com.dranotra.util.ViewUtil
import com.dranotra.validation.UpperThresholdLengthValidator

class ShopPolicyEditFragment : BaseKotlinFragment() {

    /**
     * Set in onCreate and dereferenced with !! in savePolicy and onDestroyView, so both need
     * onCreate to have run first.
     */
    private var mRequestQueue: RequestQueue? = null
    /**
     * Saved under the same key it is read from, so a recreated fragment restores this copy instead
     * of rereading the arguments.
     */
    private var mShop: ShopModel? = null

    /**
     * Each field has its own validator so that its error listener can mark its own EditText.
     */
    private val mShopPaymentPolicyLengthValidator by lazy { UpperThresholdLengthValidator() }
    private val mShopRefundPolicyLengthValidator by lazy { UpperThresholdLengthValidator() }
    private val mShopShippingPolicyLengthValidator by lazy { UpperThresholdLengthValidator() }

    /**
     * Character cap for every trimmed policy, also inserted into each error message.
     */
    private val maxLengthPolicyInput = 3000

    companion object {

        /**
         * Used as the request tag so onDestroyView cancels only this screen's requests.
         */
        private val TAG = "ShopPolicyEditFragment"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val service = APIService.getInstance(context)
        mRequestQueue = service.requestQueue
    }

    override fun getViewContentId(): Int {
        return R.layout.fragment_shop_policy_edit
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)

        setTitle(R.string.shop_policy)

        init(savedInstanceState)

        setupValidator()
    }

    override fun onBindEvent() {
        super.onBindEvent()

        view!!.findViewById<Button>(R.id.shop_save_policy_button).setOnClickListener {
            validatePolicy()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Cancelling by tag means that a response arriving after the view is gone is not delivered
        // to the listener.
        mRequestQueue!!.cancelAll(TAG)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without this flag, the done menu inflated in onCreateOptionsMenu would not appear.
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.done, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        if (item!!.itemId == R.id.action_done) {
            validatePolicy()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onSaveInstanceState(outState: Bundle?) {
        super.onSaveInstanceState(outState)

        // The key must match the one read in init and written in finishSavePolicy.
        outState!!.putParcelable("com.dranotra.ui.model.ShopModel", mShop)
    }

    private fun init(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            mShop = nonEmptyArguments.getParcelable("com.dranotra.ui.model.ShopModel")
        } else {
            mShop = savedInstanceState.getParcelable("com.dranotra.ui.model.ShopModel")
        }

        // The cast throws if neither the arguments nor the saved state held a shop under the key.
        displayShopPolicies(mShop as ShopModel)
    }

    private fun setupValidator() {
        mShopPaymentPolicyLengthValidator.limitLengthValue = maxLengthPolicyInput
        // Runs when validate fails: it shows the limit on the payment field and moves focus there.
        mShopPaymentPolicyLengthValidator.setErrorListener {
            view!!.findViewById<EditText>(R.id.shop_payment_policy).error = getString(R.string.shop_payment_policy_validate_length, maxLengthPolicyInput.toString())
            view!!.findViewById<EditText>(R.id.shop_payment_policy).requestFocus()
        }

        mShopRefundPolicyLengthValidator.limitLengthValue = maxLengthPolicyInput
        mShopRefundPolicyLengthValidator.setErrorListener {
            view!!.findViewById<EditText>(R.id.shop_refund_policy).error = getString(R.string.shop_refund_policy_validate_length, maxLengthPolicyInput.toString())
            view!!.findViewById<EditText>(R.id.shop_refund_policy).requestFocus()
        }

        mShopShippingPolicyLengthValidator.limitLengthValue = maxLengthPolicyInput
        mShopShippingPolicyLengthValidator.setErrorListener {
            view!!.findViewById<EditText>(R.id.shop_shipping_policy).error = getString(R.string.shop_shipping_policy_validate_length, maxLengthPolicyInput.toString())
            view!!.findViewById<EditText>(R.id.shop_shipping_policy).requestFocus()
        }
    }

    private fun displayShopPolicies(shop: ShopModel) {
        ViewUtil.setTextIfExist(view!!.findViewById<EditText>(R.id.shop_payment_policy), shop.paymentPolicy)
        ViewUtil.setTextIfExist(view!!.findViewById<EditText>(R.id.shop_refund_policy), shop.refundPolicy)
        ViewUtil.setTextIfExist(view!!.findViewById<EditText>(R.id.shop_shipping_policy), shop.shippingPolicy)
    }

    private fun validatePolicy() {
        // The trimmed text is both measured and sent, so leading and trailing whitespace is
        // neither counted nor saved.
        val paymentPolicy = view!!.findViewById<EditText>(R.id.shop_payment_policy).text.toString().trim()
        val refundPolicy = view!!.findViewById<EditText>(R.id.shop_refund_policy).text.toString().trim()
        val shippingPolicy = view!!.findViewById<EditText>(R.id.shop_shipping_policy).text.toString().trim()

        mShopPaymentPolicyLengthValidator.validateValue = setValidateLengthValue(paymentPolicy.length)

        mShopRefundPolicyLengthValidator.validateValue = setValidateLengthValue(refundPolicy.length)

        mShopShippingPolicyLengthValidator.validateValue = setValidateLengthValue(shippingPolicy.length)

        // all stops at the first false result. If the payment text is too long, the refund and
        // shipping validators never run, so only the payment field gets an error and focus on that
        // tap.
        val isValidate = mutableListOf(
                mShopPaymentPolicyLengthValidator,
                mShopRefundPolicyLengthValidator,
                mShopShippingPolicyLengthValidator
        ).all {
            it.validate()
        }

        if (isValidate) {
            // The arguments go in the order payment, shipping, refund, which matches savePolicy's
            // parameters rather than the order of the fields above.
            savePolicy(paymentPolicy, shippingPolicy, refundPolicy)
        }
    }

    private fun savePolicy(paymentPolicy: String, shippingPolicy: String, refundPolicy: String) {
        showLoading()

        // This is a new model that carries only the three policies, not a copy of mShop.
        val shopModel = ShopModel()
        shopModel.setShopPolicy(paymentPolicy, shippingPolicy, refundPolicy)
        val request = UpdateShopRequest(shopModel)
        request.tag = TAG

        request.setListener(Response.Listener<SsEvent<User>> {
            if (it.message != null) {
                // The shop from the server's message, not the edited text, is what goes back to
                // the caller.
                val shopResult = ShopModel(it.message!!.shop)
                // The activity closes only after the user presses the dialog's button.
                showCompleted(R.string.shop_policy_completed, DialogInterface.OnClickListener { _, _ ->
                    finishSavePolicy(shopResult)
                })
            } else {
                showFailure(R.string.shop_policy_failed)
            }
        })

        mRequestQueue!!.add(request)
    }

    /**
     * The calling activity reads the shop back with the same key that onSaveInstanceState uses.
     */
    fun finishSavePolicy(shop: ShopModel) {
        val result = Intent()
        result.putExtra("com.dranotra.ui.model.ShopModel", shop)
        setResult(Activity.RESULT_OK, result)
        finishActivity()
    }

    // Clamps the measured length so the validators never see a negative value.
    private fun setValidateLengthValue(valueLength: Int): Int {
        // An empty trimmed text gives 0 and a 120-character text gives 120, so any string length
        // passes through unchanged.
        if (valueLength > 0) {
            return valueLength
        }
        return 0
    }
}
