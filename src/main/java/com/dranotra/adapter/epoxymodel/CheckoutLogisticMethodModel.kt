/*
 * Shows a seller's chosen shipping method as one text row. In input mode, a tap hands the seller
 * id, the current choice and the enabled methods back to a listener. The constructor flag fixes
 * both the layout and whether a click handler is set. unbind clears the handler, so a reused row
 * keeps no stale listener.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.toCurrencyText
import com.dranotra.ui.fragment.cart.model.LogisticMethod
import kotlin.jvm.JvmField

open class CheckoutLogisticMethodModel(private val mInputMode: Boolean) : EpoxyModelWithHolder<CheckoutLogisticMethodModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var sellerId: String? = null

    @EpoxyAttribute
    @JvmField
    protected var selectedLogisticPrice: Double? = null

    @EpoxyAttribute
    @JvmField
    protected var enabledLogisticList: List<LogisticMethod>? = null

    @EpoxyAttribute
    @JvmField
    protected var selectedLogistic: LogisticMethod? = null

    @EpoxyAttribute
    @JvmField
    protected var onSelectLogisticListener: ((sellerId: String, selectedLogistic: LogisticMethod?, enabledLogistic: List<LogisticMethod>) -> Unit)? = null

    override fun getDefaultLayout(): Int {
        return if (mInputMode) R.layout.row_checkout_logistic_input else R.layout.row_checkout_logistic
    }

    override fun createNewHolder(): ViewHolder = ViewHolder()

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        val label = selectedLogistic?.label
        // An empty or missing label shows "-". Otherwise the label is joined with the price, and a
        // missing price counts as 0.0: label "Express" with no price becomes "Express : " followed
        // by 0.0 formatted as currency.
        holder.textViewLogisticMethod.text = if (label.isNullOrEmpty()) "-" else "$label : ${(selectedLogisticPrice ?: 0.0).toCurrencyText()}"
        if (mInputMode) {
            holder.textViewLogisticMethod.setOnClickListener {
                onSelectLogisticListener?.run {
                    // The listener fires only when a seller id exists and at least one enabled
                    // method is available; otherwise the tap does nothing.
                    if (sellerId != null && enabledLogisticList?.isNotEmpty() == true) {
                        invoke(sellerId!!, selectedLogistic, enabledLogisticList!!)
                    }
                }
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.textViewLogisticMethod.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.textViewLogisticMethod)
        lateinit var textViewLogisticMethod: TextView
    }

}
