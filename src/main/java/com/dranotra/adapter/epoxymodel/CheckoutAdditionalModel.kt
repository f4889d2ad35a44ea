/*
 * Fills one checkout row with the order's tracking number, shipping address with contact number,
 * and payment method, and wires tap-to-copy actions for the tracking number and the address. Epoxy
 * sets the four attributes before it calls bind with a holder whose views were looked up by id
 * from row_checkout_additional. When their attribute is null, the address and payment sections
 * leave their views untouched, while the tracking section hides its layout. The payment section
 * decides which of two payment detail views is visible.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.copyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.CardModel
import com.dranotra.ui.model.ShippingModel
import com.dranotra.ui.widget.InternetBankingItemView

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_checkout_additional)
abstract class CheckoutAdditionalModel : EpoxyModelWithHolder<CheckoutAdditionalModel.ViewHolder>() {
    /**
     * Read only when paymentMethod is CARD. A null card shows "-" in place of its display text.
     */
    @EpoxyAttribute @JvmField protected var creditCardDetail: CardModel? = null
    @EpoxyAttribute @JvmField protected var paymentMethod: PaymentMethod? = null
    @EpoxyAttribute @JvmField protected var shippingAddress: ShippingModel? = null
    @EpoxyAttribute @JvmField protected var trackingNumber: String? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // Context of the row's views. It is used for string resources and is captured by the copy
        // click listeners below.
        val context = holder.textViewTrackingNumber.context

        // Tracking Number
        trackingNumber?.let { trackingNumber ->
            holder.layoutTrackingNumber.show()
            holder.textViewTrackingNumber.text = trackingNumber
            // The listener captures the number shown by this bind, and each bind installs a new
            // one. A recycled row therefore copies the number it currently displays.
            holder.layoutTrackingCopy.setOnClickListener {
                // copyText receives a label, the text to copy, and a confirmation message with the
                // number inserted into copied_tracking_number.
                context.copyText("Tracking Number", trackingNumber,
                        context.getString(R.string.copied_tracking_number, trackingNumber))
            }
        } ?: holder.layoutTrackingNumber.hide()

        // Shipping Address
        shippingAddress?.let {
            // getFullAddress(false) is computed once, so the displayed text and the copied text
            // are the same string.
            val shippingAddress = it.getFullAddress(false)
            holder.textViewShippingAddress.text = shippingAddress
            holder.layoutShippingAddressCopy.setOnClickListener {
                context.copyText("Address", shippingAddress,
                        context.getString(R.string.copied_address))
            }
            holder.textViewContactNumber.text = it.tel
        }

        // Payment Method
        paymentMethod?.let {
            // There are three branches. CARD shows the card line and hides both detail views. The
            // four internet banking values show the banking view. Any other method is shown as a
            // cash transfer together with the bank view.
            if (it == PaymentMethod.CARD) {
                // Example: with creditCardDetail null, the text becomes credit_card_number
                // formatted with "-".
                val number = creditCardDetail?.display ?: "-"
                holder.textViewPaymentMethod.text = context.getString(R.string.credit_card_number, number)
                holder.dranoTraBankView.hide()
                holder.internetBankingView.hide()
            } else if (it in listOf(PaymentMethod.INTERNET_BANKING_KTB, PaymentMethod.INTERNET_BANKING_SCB,
                            PaymentMethod.INTERNET_BANKING_BAY, PaymentMethod.INTERNET_BANKING_BBL)) {
                holder.textViewPaymentMethod.text = context.getString(R.string.internet_banking)
                // The banking view gets its type from the method's value and its hide-button state
                // before it is made visible.
                holder.internetBankingView.setType(it.value)
                holder.internetBankingView.setHideButtonChecked()
                holder.internetBankingView.show()
                holder.dranoTraBankView.hide()
            } else {
                holder.textViewPaymentMethod.text = context.getString(R.string.payment_cash_transfer)
                holder.dranoTraBankView.show()
                holder.internetBankingView.hide()
            }
        }
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewShippingAddress) lateinit var textViewShippingAddress: TextView
        @BindView(R.id.textViewPaymentMethod) lateinit var textViewPaymentMethod: TextView
        @BindView(R.id.dranoTraBankView) lateinit var dranoTraBankView: View
        @BindView(R.id.layoutTrackingNumber) lateinit var layoutTrackingNumber: LinearLayout
        @BindView(R.id.textViewTrackingNumber) lateinit var textViewTrackingNumber: TextView
        @BindView(R.id.layoutTrackingCopy) lateinit var layoutTrackingCopy: LinearLayout
        @BindView(R.id.layoutShippingAddressCopy) lateinit var layoutShippingAddressCopy: LinearLayout
        @BindView(R.id.textViewContactNumber) lateinit var textViewContactNumber: TextView
        @BindView(R.id.internetBankingView) lateinit var internetBankingView: InternetBankingItemView
    }
}
