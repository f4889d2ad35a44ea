/*
 * Renders one order card in an Epoxy list from an OrderModel plus flags and callbacks set as
 * attributes. bind runs nine steps in a fixed order: card shadow, shop header, the nested item
 * list, shipping, remark, subtotal, receive button, refund hiding and cancel button. The nested
 * RecyclerView gets a PurchaseItemEpoxyAdapter that this model keeps and swaps in on each bind;
 * unbind detaches it and clears the receive click. isSeller hides the header and remark, and it is
 * the only case in which the cancel button can appear.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.Button
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.PurchaseItemEpoxyAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.getCurrencyText
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.model.OrderModel
import com.dranotra.ui.widget.LinearLayoutCardView
import com.dranotra.ui.widget.OrderItemView
import com.dranotra.ui.widget.ShopHeaderView
import com.dranotra.ui.widget.recyclerview.VerticalMarginDecoration

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_my_purchase_history_item)
abstract class OrderDetailItemModel : EpoxyModelWithHolder<OrderDetailItemModel.ViewHolder>() {

    /**
     * A tap on the receive button passes the order's id, which may be null. The button is shown
     * only when this callback is set.
     */
    @EpoxyAttribute
    @JvmField var onClickItemReceive: ((String?) -> Unit)? = null

    /**
     * A tap on the cancel button passes orderModel.orderId, not id.
     */
    @EpoxyAttribute
    @JvmField var onClickCancelOrderListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField var shouldShowSubTotal: Boolean = false

    @EpoxyAttribute
    @JvmField var shouldShowLogistic: Boolean = false

    @EpoxyAttribute
    @JvmField var onClickItemListener: ((String) -> Unit)? = null

    @EpoxyAttribute
    @JvmField var onClickStuffListener: ((String) -> Unit)? = null

    @EpoxyAttribute
    @JvmField var onClickShopHeaderDetailListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField var onClickContactShopListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField var isHasShadow: Boolean = false

    @EpoxyAttribute
    @JvmField var shouldShowUpdatedDate: Boolean = false

    @EpoxyAttribute
    @JvmField var isContactEnable: Boolean = false

    @EpoxyAttribute
    @JvmField var isSeller: Boolean = false

    @EpoxyAttribute
    @JvmField var orderModel: OrderModel? = null

    @EpoxyAttribute
    @JvmField var shouldShowRemark: Boolean = false

    @EpoxyAttribute
    @JvmField var shouldShowOrderItemPrice: Boolean = false

    @EpoxyAttribute
    @JvmField var shouldShowCancelOrderButton: Boolean = false

    /**
     * The child adapter belongs to this model. It is created on the first bind and reused on later
     * binds of the same model instance.
     */
    private var adapter: PurchaseItemEpoxyAdapter? = null

    override fun bind(holder: OrderDetailItemModel.ViewHolder) {
        super.bind(holder)
        setCardView(holder)
        setHeader(holder)
        setChildAdapter(holder)
        setLogistic(holder)
        setRemark(holder)
        setSubTotal(holder)
        setListener(holder)
        // This step must run after setListener. It can only hide the receive button, so if it ran
        // earlier, setListener would show the button again.
        setHiddenButtonForTabInProcess(holder)
        setCancelOrder(holder)
    }

    override fun unbind(holder: OrderDetailItemModel.ViewHolder) {
        super.unbind(holder)
        holder.buttonReceiveItem.setOnClickListener(null)
        // Passing true removes and recycles the child rows now, so the reused RecyclerView keeps
        // no views from this order.
        holder.recyclerViewOrderItem.swapAdapter(null, true)
    }

    private fun setCardView(holder: OrderDetailItemModel.ViewHolder) {
        // Only sets the shadow. When the flag is false, the card keeps whatever shadow type it
        // already has.
        if (isHasShadow) {
            holder.layoutHistoryItem.mShadowType = LinearLayoutCardView.SHADOW_BOTTOM
        }
    }


    private fun setHeader(holder: ViewHolder) {
        // Sellers see no shop header. For buyers the header shows the seller's logo and name and
        // forwards both header taps to this model's callbacks.
        if(isSeller){
            holder.shopHeaderView.hide()
        }else{
            holder.shopHeaderView.show()
            with(holder.shopHeaderView) {
                setLogo(orderModel?.seller?.logo)
                setName(orderModel?.seller?.name)
                setOnClickShopHeaderDetailListener {
                    this@OrderDetailItemModel.onClickShopHeaderDetailListener?.invoke(it)
                }
                setOnClickContactShopListener {
                    this@OrderDetailItemModel.onClickContactShopListener?.invoke(it)
                }

                // Sets either the updated date as dd/MM/yyyy text or the contact flag, not both.
                // Inside with the header is the nearest receiver, so the qualifier is what makes
                // the right side read this model's flag.
                if (shouldShowUpdatedDate) {
                    additionalText = orderModel?.getUpdatedDate("dd/MM/yyyy")
                } else {
                    isContactEnable = this@OrderDetailItemModel.isContactEnable
                }

                sellerId = orderModel?.seller?.id
            }
        }
    }

    private fun setChildAdapter(holder: ViewHolder) {
        val context = holder.recyclerViewOrderItem.context

        // The RecyclerView stays with the holder, so the layout manager, fixed size, disabled
        // nested scrolling and margin decoration are set up only once. Calling addItemDecoration
        // on every bind would stack margins.
        if (holder.recyclerViewOrderItem.layoutManager == null) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.initialPrefetchItemCount = 5
            holder.recyclerViewOrderItem.layoutManager = layoutManager
            holder.recyclerViewOrderItem.setHasFixedSize(true)
            holder.recyclerViewOrderItem.isNestedScrollingEnabled = false
            holder.recyclerViewOrderItem.addItemDecoration(VerticalMarginDecoration(context,
                    R.dimen.margin_medium))
        }

        if (adapter == null) {
            adapter = PurchaseItemEpoxyAdapter()
        }

        // false keeps the existing child views while the adapter is attached again.
        holder.recyclerViewOrderItem.swapAdapter(adapter, false)

        // With no order, the adapter is attached but gets no model or callbacks. Listeners are
        // passed only when set, and the PRICE row type is set only when requested and is not reset
        // here.
        orderModel?.let {
            adapter?.itemClickId = it.id
            onClickItemListener?.let { listener ->
                adapter?.setOnClickItemListener(listener)
            }
            onClickStuffListener?.let { listener ->
                adapter?.setOnClickStuffListener(listener)
            }

            if (shouldShowOrderItemPrice) {
                adapter?.orderItemViewType = OrderItemView.Type.PRICE
            }

            adapter?.setModel(it, isSeller)
        }
    }

    private fun setLogistic(holder: ViewHolder) {
        if (shouldShowLogistic) {
            val label = orderModel?.logistic?.label
            // A missing logistic fee is shown as 0.0.
            val fee = orderModel?.logistic?.fee?: 0.0
            val logisticText = fee.getCurrencyText(true)

            with(holder) {
                textViewLogisticDetail.text = logisticText
                textViewShippingCost.text = "${textViewShippingCost.context.getString(R.string.order_shipping_cost)} ($label)"
                // A tap on the shipping row reuses the item click callback with the order id.
                layoutLogisticDetail.setOnClickListener {
                    orderModel?.let {
                        onClickItemListener?.invoke(it.id)
                    }
                }
            }

            holder.layoutLogisticDetail.show()
        } else {
            holder.layoutLogisticDetail.hide()
        }
    }

    private fun setRemark(holder: ViewHolder) {
        if(isSeller){
            holder.layoutRemark.hide()
        }else{
            // For buyers the remark appears only when it is requested and its text is not empty.
            if (shouldShowRemark && !orderModel?.remark.isNullOrEmpty()) {
                holder.textViewRemark.text = orderModel?.remark
                holder.layoutRemark.show()
            } else {
                holder.layoutRemark.hide()
            }
        }
    }

    private fun setSubTotal(holder: ViewHolder) {
        if (shouldShowSubTotal) {
            // Shows the subtotal before discount, or 0.0 formatted when there is no order.
            holder.textViewSubTotal.text = (orderModel?.getSubTotalBeforeDisCount() ?: 0.0).getCurrencyText()
            holder.layoutSubTotal.show()
        } else {
            holder.layoutSubTotal.hide()
        }
    }

    private fun setListener(holder: ViewHolder) {

        if (onClickItemReceive != null) {
            holder.buttonReceiveItem.setOnClickListener {
                onClickItemReceive?.invoke(orderModel?.id)
            }
            holder.buttonReceiveItem.show()
        } else {
            holder.buttonReceiveItem.hide()
        }
    }

    // Orders in a refund state cannot be marked as received.
    private fun setHiddenButtonForTabInProcess(viewHolder: OrderDetailItemModel.ViewHolder) {
        // Only hides the button; for other statuses it leaves what setListener decided.
        val orderStatus = orderModel?.orderStatus

        if (orderStatus.equals(OrderModel.ADMIN_REFUND_IN_REVIEW) ||
                orderStatus.equals(OrderModel.ORDER_REFUND_REQUEST) ||
                orderStatus.equals(OrderModel.SELLER_REFUND_ACCEPT) ||
                orderStatus.equals(OrderModel.SELLER_REFUND_REJECT)
        ) {
            viewHolder.buttonReceiveItem.hide()

        }
    }

    private fun setCancelOrder(viewHolder: ViewHolder) {
        if(isSeller) {
            // The cancel button needs all three: seller view, a PAID or UNPAID order, and
            // shouldShowCancelOrderButton. In every other case it is hidden, and when only the
            // flag is false its listener is also cleared.
            val orderStatus = orderModel?.orderStatus
            if (orderStatus.equals(OrderModel.PAID) || orderStatus.equals(OrderModel.UNPAID)) {
                viewHolder.buttonCancelOrder.show()
                if (shouldShowCancelOrderButton) {
                    viewHolder.buttonCancelOrder.setOnClickListener {
                        onClickCancelOrderListener?.invoke(orderModel?.orderId)
                    }
                    viewHolder.buttonCancelOrder.show()
                } else {
                    viewHolder.buttonCancelOrder.setOnClickListener(null)
                    viewHolder.buttonCancelOrder.hide()
                }
            } else {
                viewHolder.buttonCancelOrder.hide()
            }
        }else{
            viewHolder.buttonCancelOrder.hide()
        }
    }

    /**
     * Each field is lateinit, so reading one before the row's views are bound throws.
     */
    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.layoutHistoryItem) lateinit var layoutHistoryItem: LinearLayoutCardView
        @BindView(R.id.shopHeaderView) lateinit var shopHeaderView: ShopHeaderView
        @BindView(R.id.recyclerViewOrderItem) lateinit var recyclerViewOrderItem: RecyclerView
        @BindView(R.id.layoutLogisticDetail) lateinit var layoutLogisticDetail: View
        @BindView(R.id.textViewShippingCost) lateinit var textViewShippingCost: TextView
        @BindView(R.id.textViewLogisticDetail) lateinit var textViewLogisticDetail: TextView
        @BindView(R.id.layoutRemark) lateinit var layoutRemark: View
        @BindView(R.id.textViewRemark) lateinit var textViewRemark: TextView
        @BindView(R.id.layoutSubTotal) lateinit var layoutSubTotal: View
        @BindView(R.id.textViewSubTotal) lateinit var textViewSubTotal: TextView
        @BindView(R.id.buttonReceiveItem) lateinit var buttonReceiveItem: Button
        @BindView(R.id.textviewSubTotalHead) lateinit var textviewSubTotalHead: TextView
        @BindView(R.id.buttonCancelOrder) lateinit var buttonCancelOrder: Button
    }
}
