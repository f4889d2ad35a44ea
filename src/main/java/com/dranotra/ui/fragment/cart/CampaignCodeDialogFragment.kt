/*
 * Shows a dialog where the user types a campaign coupon code, checks it through the data layer and
 * reports the outcome to a listener. newInstance puts the cart total and any current code into the
 * arguments, onCreate reads them back, and onViewReady prefills the field. The positive button
 * trims the input and passes it to getCampaignCode. Empty input cancels the coupon at once;
 * otherwise a request is subscribed with GetCampaignCodeObserver, which either passes the code to
 * the listener and closes, or shows an error and keeps the dialog open. The pending request is
 * held in a CompositeDisposable that is disposed in onDestroyView.
 */
package com.dranotra.ui.fragment.cart

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager

import com.dranotra.R
import com.dranotra.data.DataManager
import com.dranotra.data.DefaultObserver
import com.dranotra.data.entity.cart.CheckoutCampaignCodeDTO
import com.dranotra.data.manager.getCampaignCode
import com.dranotra.data.param.CheckoutCampaignCodeParam
import com.dranotra.ui.base.BaseKotlinDialogFragment

import io.reactivex.disposables.CompositeDisposable

import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.dialog_compaign_code.*

import org.parceler.Parcels

class CampaignCodeDialogFragment : BaseKotlinDialogFragment() {
    companion object {
        @JvmField
        val TAG: String = CampaignCodeDialogFragment::class.java.simpleName

        /**
         * Keys are prefixed with TAG so they stay specific to this class inside the arguments
         * Bundle.
         */
        private val ARGS_CAMPAIGN_CODE = "$TAG:campaign-code"
        private val ARGS_CART_TOTAL_PRICE = "$TAG:cart-total-price"

        @JvmStatic
        fun newInstance(cartTotalPrice: Double, campaignCode: CheckoutCampaignCodeDTO?): CampaignCodeDialogFragment {
            val args = Bundle()
            args.putDouble(ARGS_CART_TOTAL_PRICE, cartTotalPrice)
            args.putParcelable(ARGS_CAMPAIGN_CODE, Parcels.wrap(campaignCode))
            val fragment = CampaignCodeDialogFragment()
            fragment.setArguments(args)
            return fragment
        }
    }

    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Lazy, so context is read only on first use, once the fragment is attached.
     */
    private val mDataManager: DataManager by lazy { DataManager.getInstance(context) }

    private var mCartTotalPrice: Double = 0.0
    private var mCampaignCode: CheckoutCampaignCodeDTO? = null
    /**
     * Set only through setCampaignCodeListener; while it is null, results are dropped but the
     * dialog still closes.
     */
    private var mListener: CampaignCodeListener? = null

    override fun getViewContentId(): Int {
        return R.layout.dialog_compaign_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_DranoTra_FragmentDialog)
        // The !! means the fragment must be built through newInstance; without arguments this
        // throws.
        mCartTotalPrice = arguments!!.getDouble(ARGS_CART_TOTAL_PRICE)
        mCampaignCode = Parcels.unwrap<CheckoutCampaignCodeDTO>(arguments!!.getParcelable<Parcelable>(ARGS_CAMPAIGN_CODE))
    }

    override fun onViewReady(savedInstanceState: Bundle?) {
        super.onViewReady(savedInstanceState)
        dialog!!.setTitle(R.string.add_shipping_address)
        // Typed text is upper-cased as it is entered, so the code sent and the code shown in
        // errors match.
        edittextCode.filters = arrayOf(InputFilter.AllCaps())

        mCampaignCode?.let {
            edittextCode.setText(it.code)
            // The prefilled code is selected so that new typing replaces it.
            edittextCode.selectAll()
        }
    }

    override fun onBindEvent() {
        super.onBindEvent()
        buttonNegative.setOnClickListener { hideKeyboardAndDismiss() }
        buttonPositive.setOnClickListener {
            getCampaignCode(edittextCode.text.toString().trim())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing cancels an unfinished lookup so its observer does not touch views after they
        // are gone.
        mCompositeDisposable.dispose()
    }

    private fun getCampaignCode(code: String) {
        // Clears the error from any earlier attempt before the new one.
        inputLayoutCode.error = null

        // Input counts as empty after trimming, so "   " becomes "" and clears the coupon instead
        // of querying.
        if (code.isEmpty()) {
            // cancel campaign coupon code
            inputLayoutCode.isErrorEnabled = false
            mListener?.onCancelCampaignCode()
            hideKeyboardAndDismiss()
        } else {
            showLoading()
            val param = CheckoutCampaignCodeParam(code)

            val campaignCode = mDataManager.getCampaignCode(param)
            // The observer keeps the typed code for its error text; adding it to the composite
            // lets onDestroyView cancel it.
            mCompositeDisposable.add(campaignCode.subscribeWith(GetCampaignCodeObserver(code)))
        }
    }

    private fun onCampaignCodeError(message: String?) {
        inputLayoutCode.error = message ?: getString(R.string.error_get_campaign_coupon_code)
        edittextCode.requestFocus()
    }

    fun setCampaignCodeListener(listener: CampaignCodeListener) {
        mListener = listener
    }

    private fun hideKeyboardAndDismiss() {
        // Posted to the edit text so the keyboard is hidden with its window token before the
        // dialog closes.
        edittextCode.post {
            val imm = edittextCode.context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(edittextCode.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            dismiss()
        }
    }

    inner class GetCampaignCodeObserver(private val mCode: String) : DefaultObserver<CheckoutCampaignCodeDTO>() {
        override fun onNext(t: CheckoutCampaignCodeDTO) {
            dismissDialog()

            // The code must pass two checks: the server's valid flag, then validPrice against the
            // cart total from the arguments.
            if (t.valid) {
                if (t.validPrice(mCartTotalPrice)) {
                    inputLayoutCode.isErrorEnabled = false
                    mListener?.onCampaignCodeValid(t)
                    hideKeyboardAndDismiss()
                } else {
                    onCampaignCodeError(getString(R.string.error_campaign_coupon_price_invalid))
                }
            } else {
                // The code is upper-cased and inserted into the invalid-code message.
                onCampaignCodeError(getString(R.string.error_campaign_coupon_code_invalid, mCode.toUpperCase()))
            }
        }

        override fun onError(e: Throwable) {
            dismissDialog()
            // A throwable without a message falls back to the generic error text in
            // onCampaignCodeError.
            onCampaignCodeError(e.message)
        }
    }

    /**
     * onCancelCampaignCode fires only for empty input; onCampaignCodeValid only after both checks
     * pass.
     */
    interface CampaignCodeListener {
        fun onCancelCampaignCode()
        fun onCampaignCodeValid(campaignCode: CheckoutCampaignCodeDTO?)
    }

}
