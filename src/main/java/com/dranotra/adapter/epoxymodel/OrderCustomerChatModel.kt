/*
 * An Epoxy model that shows a customer's name in the view_customer_chat layout and reports taps on
 * the name or on the chat text. Epoxy sets the attributes. bind() then copies the name into the
 * holder's views and attaches click handlers that pass the customer id on.
 */
package com.dranotra.adapter.epoxymodel

import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder

@EpoxyModelClass(layout = R.layout.view_customer_chat)
abstract class OrderCustomerChatModel : EpoxyModelWithHolder<OrderCustomerChatModel.ViewHolder>() {
    @EpoxyAttribute @JvmField protected var customerId: String? = null
    @EpoxyAttribute @JvmField protected var customerName: String? = null
    /**
     * Both callbacks receive customerId, not the displayed name.
     */
    @EpoxyAttribute @JvmField protected var onClickChatListener: ((String) -> Unit)? = null
    @EpoxyAttribute @JvmField protected var onClickCustomerNameListener: ((String) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // When customerName is null, bind() sets neither text nor listeners, so the holder keeps
        // whatever it showed before.
        customerName?.let {
            holder.textViewCustomerName.text = it
            // customerId is read at tap time, so a null id or a null listener makes the tap do
            // nothing.
            holder.textViewCustomerName.setOnClickListener { customerId?.let { onClickCustomerNameListener?.invoke(it) } }
            holder.textviewChat.setOnClickListener { customerId?.let { onClickChatListener?.invoke(it) } }
        }
    }

    inner class ViewHolder: BaseEpoxyHolder() {
        @BindView(R.id.layoutCustomerChat) lateinit var layoutCustomerChat: LinearLayout
        @BindView(R.id.textviewChat) lateinit var textviewChat: TextView
        @BindView(R.id.textViewCustomerName) lateinit var textViewCustomerName: TextView
    }
}
