/*
 * Epoxy row model for a grouped purchase order. bind fills in the order number, the update date,
 * the total and the point discount, and shows the order's sub-orders in a nested list driven by a
 * PurchaseHistoryChildEpoxyAdapter. For cash orders that are not cancelled it also shows an
 * upload-receipt button. Click callbacks arrive as attributes and are forwarded from both the
 * nested adapter and the price view, each reporting the group order id. unbind detaches the nested
 * adapter from the list, and the model keeps it for its next bind.
 */
package com.dranotra.adapter.epoxymodel

import android.support.v4.content.ContextCompat
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.LinearLayout
import android.widget.TextView
import butterknife.BindView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.PurchaseHistoryChildEpoxyAdapter
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.ui.fragment.payment.model.PaymentMethod
import com.dranotra.ui.model.GroupOrderModel
import com.dranotra.ui.widget.TransactionPriceView
import com.dranotra.ui.widget.recyclerview.RecyclerViewDivider
import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_my_purchase_history_group_item)
abstract class GroupPurchaseHistoryItemModel : EpoxyModelWithHolder<GroupPurchaseHistoryItemModel.ViewHolder>() {

    @EpoxyAttribute
    @JvmField
    protected var groupOrder: GroupOrderModel? = null

    @EpoxyAttribute
    @JvmField
    protected var isSeller = false

    @EpoxyAttribute
    @JvmField
    protected var onClickItemListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onClickShopHeaderListener: ((String?) -> Unit)? = null

    @EpoxyAttribute
    @JvmField
    protected var onClickUploadReceiptListener: ((GroupOrderModel?) -> Unit)? = null

    /**
     * Created lazily on the first bind and kept across binds, so a rebind reuses the same nested
     * adapter.
     */
    private var adapter: PurchaseHistoryChildEpoxyAdapter? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        val context = holder.layoutTransactionPriceView.context
        holder.textViewOrderNumber.text = context.getString(R.string.order_no, groupOrder?.refId)
        holder.textViewDateUpdated.text = groupOrder?.getUpdatedDate("dd/MM/yyyy")
        holder.recyclerViewPurchaseHistoryItem.let {
            // The discount is set only when present and positive, so 0.0 or null skips
            // setPointDiscount and the later layoutPointDiscount check hides that row.
            if (groupOrder?.totalDiscountRedeemedPoint != null && (groupOrder?.totalDiscountRedeemedPoint ?: 0.0) > 0) {
                holder.layoutTransactionPriceView.setPointDiscount(groupOrder?.totalDiscountRedeemedPoint, true)
            }

            // A recycled RecyclerView keeps its layout manager and decorations, so this setup runs
            // once per view; repeating addItemDecoration would stack dividers.
            if (it.layoutManager == null) {
                val layoutManager = LinearLayoutManager(context)
                layoutManager.initialPrefetchItemCount = 3
                it.layoutManager = layoutManager
                it.isNestedScrollingEnabled = false
                it.addItemDecoration(RecyclerViewDivider(context))
            }
            if (adapter == null) adapter = PurchaseHistoryChildEpoxyAdapter()
            // Paired with unbind's swapAdapter(null, false), which detaches the adapter when the
            // row is recycled.
            it.swapAdapter(adapter, false)
            // When orders is null, the listeners and nested models stay as an earlier bind of this
            // model left them. The nested item click ignores which item was clicked and reports
            // the group id.
            groupOrder?.orders?.let {
                adapter?.setOnClickItemListener {
                    onClickItemListener?.invoke(groupOrder?.id)
                }
                holder.layoutTransactionPriceView.setOnClickListener {
                    onClickItemListener?.invoke(groupOrder?.id)
                }
                onClickShopHeaderListener?.let { listener ->
                    adapter?.setOnClickShopHeaderListener(listener)
                }
                adapter?.setModel(it, isSeller, true)
            }
        }
        // The campaign-code row is hidden for every group order, and the point-discount row is
        // hidden when the discount is null or at most 0.
        holder.layoutTransactionPriceView.findViewById<LinearLayout>(R.id.layoutCampaignCodeAmount).also { it.hide() }
        holder.layoutTransactionPriceView.findViewById<LinearLayout>(R.id.layoutPointDiscount).also { if ((groupOrder?.totalDiscountRedeemedPoint ?: 0.0) <= 0) it.hide() }

        holder.layoutTransactionPriceView.let {
            // A null total is shown as 0.0.
            it.setTotalPrice(groupOrder?.totalPrice ?: 0.0)
        }
        // For example, a CASH order in any status other than cancelled shows the button and
        // returns early. Any other payment method, or a cancelled order, falls through to hide the
        // button.
        if (groupOrder?.paymentMethod == PaymentMethod.CASH &&
                groupOrder?.groupOrderTransactionStatus != GroupOrderModel.GROUP_ORDER_CANCELLED) {
            groupOrder?.receipt?.path.let {
                val path = it
                holder.buttonUploadReceipt.let {
                    // A null path, from either a missing receipt or a missing path, means nothing
                    // is uploaded yet: red tint and upload text. Otherwise the button is gray with
                    // the done text. In both states a click passes the whole group order.
                    if (path == null) {
                        it.text = context.getString(R.string.order_details_upload_receipt)
                        it.supportBackgroundTintList = ContextCompat.getColorStateList(context, R.color.tint_button_red)
                    } else {
                        it.text = context.getString(R.string.order_details_upload_receipt_done)
                        it.supportBackgroundTintList = ContextCompat.getColorStateList(context, R.color.tint_button_gray)
                    }
                    it.setOnClickListener {
                        onClickUploadReceiptListener?.invoke(groupOrder)
                    }
                    it.show()
                }
            }
            return
        }
        holder.buttonUploadReceipt.hide()
    }

    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.recyclerViewPurchaseHistoryItem.swapAdapter(null, false)
    }

    /**
     * Its fields are filled by GroupPurchaseHistoryItemModel$ViewHolder_ViewBinding, which looks
     * each one up by the id in its annotation.
     */
    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.recyclerViewPurchaseHistoryItem)
        lateinit var recyclerViewPurchaseHistoryItem: RecyclerView

        @BindView(R.id.layoutTransactionPriceView)
        lateinit var layoutTransactionPriceView: TransactionPriceView

        @BindView(R.id.textViewOrderNumber)
        lateinit var textViewOrderNumber: TextView

        @BindView(R.id.textViewDateUpdated)
        lateinit var textViewDateUpdated: TextView

        @BindView(R.id.buttonUploadReceipt)
        lateinit var buttonUploadReceipt: AppCompatButton
    }
}
