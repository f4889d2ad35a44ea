/*
 * Epoxy model for one selectable shipping-address row. Its four attributes are set by whoever
 * builds the model. bind copies the selected state and address text into the holder and wires row
 * and delete-button clicks to the listener attributes. unbind removes both click listeners, so a
 * recycled view cannot call back with an address from an earlier bind.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.ShippingModel

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_shippping_address_item)
abstract class ShippingAddressItemModel : EpoxyModelWithHolder<ShippingAddressItemModel.ViewHolder>() {
    @EpoxyAttribute
    @JvmField
    protected var shippingAddress: ShippingModel? = null

    @EpoxyAttribute
    @JvmField
    protected var onShippingAddressSelectedListener: ((addressId: String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onDeleteShippingAddressClickListener: ((address: ShippingModel) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var isSelected: Boolean = false

    override fun bind(holder: ViewHolder) {
        // With a null shippingAddress nothing is written, so a reused holder keeps the check state
        // and text left by the previous row.
        shippingAddress?.let { address ->
            holder.radioButtonShippingAddress.isChecked = isSelected

            holder.textViewShippingAddress.text = address.getFullAddress(false)

            holder.layoutShippingAddress.setOnClickListener {
                // The row click only reports the id, which may be null. The radio button is not
                // toggled here; it changes only when the model is rebuilt with a new isSelected.
                onShippingAddressSelectedListener?.invoke(address.id)
            }

            holder.buttonDeleteShippingAddress.setOnClickListener {
                // Deletion hands over the whole ShippingModel rather than just its id.
                onDeleteShippingAddressClickListener?.invoke(address)
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.layoutShippingAddress.setOnClickListener(null)
        holder.buttonDeleteShippingAddress.setOnClickListener(null)
    }

    /**
     * The ViewBinding class in this package fills these lateinit fields. Reading one before that
     * happens throws.
     */
    inner class ViewHolder() : BaseEpoxyHolder() {
        @BindView(R.id.layoutShippingAddressItem)
        lateinit var layoutShippingAddress: RelativeLayout
        @BindView(R.id.radioButtonShippingAddress)
        lateinit var radioButtonShippingAddress: RadioButton
        @BindView(R.id.textViewShippingAddress)
        lateinit var textViewShippingAddress: TextView
        @BindView(R.id.buttonDeleteShippingAddress)
        lateinit var buttonDeleteShippingAddress: View
    }

}
