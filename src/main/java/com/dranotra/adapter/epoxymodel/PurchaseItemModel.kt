/*
 * Epoxy model for one purchase row that feeds an order item into a single OrderItemView. Its
 * attributes are set before bind, and bind turns them into the view's type, status color, status
 * text and click behavior. unbind takes the click handler off again, so a recycled view keeps no
 * old callback.
 */
package com.dranotra.adapter.epoxymodel

import android.support.annotation.ColorRes
import android.support.annotation.StringRes
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.ui.model.OrderStuffModel
import com.dranotra.ui.widget.OrderItemView
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_my_purchase_item)
abstract class PurchaseItemModel : EpoxyModelWithHolder<PurchaseItemModel.ViewHolder>() {

    @EpoxyAttribute @JvmField protected var orderStuffModel: OrderStuffModel? = null
    @EpoxyAttribute @JvmField @StringRes protected var orderStatusRes: Int? = null
    @EpoxyAttribute @JvmField protected var orderStatus: String? = null
    @EpoxyAttribute @JvmField @ColorRes protected var statusColor: Int? = null
    @EpoxyAttribute @JvmField protected var itemClickId: String? = null
    /**
     * Rows use the price layout unless a list type is supplied.
     */
    @EpoxyAttribute @JvmField protected var listType: OrderItemView.Type = OrderItemView.Type.PRICE
    @EpoxyAttribute @JvmField protected var onClickStuffListener: ((String?) -> Unit)? = null
    @EpoxyAttribute @JvmField protected var onClickItemListener: ((String?) -> Unit)? = null

    override fun bind(holder: PurchaseItemModel.ViewHolder) {
        super.bind(holder)
        // With no order item, bind sets nothing, so the recycled view keeps whatever the previous
        // row left on it.
        orderStuffModel?.let { model ->
            val statusText = if (orderStatusRes != null) holder.layoutOrderItemView.context.getString(orderStatusRes!!) else orderStatus
            holder.layoutOrderItemView.setViewType(listType)
            holder.layoutOrderItemView.setStatusColor(statusColor)
            holder.layoutOrderItemView.setCartModel(statusText, model)
            holder.layoutOrderItemView.setOnClickListener {
                // The stuff listener takes precedence; otherwise fall back to the item listener
                if (onClickStuffListener != null) {
                    // This branch reports the order item's own id, while the fallback reports the
                    // separate itemClickId attribute.
                    onClickStuffListener?.invoke(model.id)
                } else {
                    onClickItemListener?.invoke(itemClickId)
                }
            }
        }
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.layoutOrderItemView.setOnClickListener(null)
    }

    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutOrderItemView)
        lateinit var layoutOrderItemView: OrderItemView
    }
}
