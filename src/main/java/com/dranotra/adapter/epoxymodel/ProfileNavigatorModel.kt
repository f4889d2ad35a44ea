/*
 * Renders a full-width profile row and forwards taps to optional callbacks. Depending on two
 * flags, the row shows either the owner's navigator with point, shop and order buttons, or a shop
 * link labelled with the user name. Epoxy sets the attributes, then bind writes texts, visibility
 * and click listeners onto the ViewHolder's BindView fields. unbind removes those listeners so a
 * recycled row stops reaching this model's callbacks.
 */
package com.dranotra.adapter.epoxymodel

import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.extensions.hide
import com.dranotra.extensions.show
import com.dranotra.extensions.toDecimalFormat

import kotlin.jvm.JvmField

@EpoxyModelClass(layout = R.layout.row_user_profile_navigator_view)
abstract class ProfileNavigatorModel : EpoxyModelWithHolder<ProfileNavigatorModel.ViewHolder>() {
    @EpoxyAttribute
    @JvmField
    protected var isOwner: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var isShopOwner: Boolean = false

    @EpoxyAttribute
    @JvmField
    protected var userName: String? = null

    @EpoxyAttribute
    @JvmField
    protected var point: Int = 0

    /**
     * Callbacks may be null; bind calls them through ?.invoke, so a null callback makes the
     * matching tap do nothing.
     */
    @EpoxyAttribute
    @JvmField
    protected var onClickButtonMyOrderListener: (() -> Unit?)? = null

    @EpoxyAttribute
    @JvmField
    protected var onClickButtonMyPointListener: (() -> Unit?)? = null

    @EpoxyAttribute
    @JvmField
    protected var onClickButtonMyShopListener: (() -> Unit?)? = null

    @EpoxyAttribute
    @JvmField
    protected var onClickShopNavigator: (() -> Unit?)? = null


    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        // Any bound view gives access to the same resources; buttonMyOrder is simply the one used
        // here.
        val resources = holder.buttonMyOrder.resources
        // point serves twice: it selects the plural form of point_user, and its toDecimalFormat
        // string fills the placeholder. This runs whatever the flags are.
        holder.buttonMyPoint.text =
                resources.getQuantityString(R.plurals.point_user, point, point.toDecimalFormat())
        // Owner case: the full navigator is shown and the shop link is hidden. The open-shop
        // button reads my_shop for a shop owner, otherwise shop_open.
        if (isOwner){
        holder.layoutNavigator.show()
        holder.layoutShopNavigator.hide()

        if (isShopOwner) {
            holder.buttonMyOpenShop.text = resources.getString(R.string.my_shop)
        } else {
            holder.buttonMyOpenShop.text = resources.getString(R.string.shop_open)
        }

        } else {
            // Visitor case: the navigator is hidden, and the shop link carrying userName appears
            // only when isShopOwner is true. With both flags false, the row shows neither layout.
            holder.layoutNavigator.hide()
            if (isShopOwner) {
                holder.layoutShopNavigator.show()
                holder.textViewShopLabel.text = userName
            } else {
                holder.layoutShopNavigator.hide()
            }
        }

        // Listeners are set on every bind regardless of visibility. Each one reads its callback
        // attribute at tap time.
        holder.buttonMyOpenShop.setOnClickListener({
            onClickButtonMyShopListener?.invoke()
        })

        holder.buttonMyPoint.setOnClickListener({
            onClickButtonMyPointListener?.invoke()
        })

        holder.buttonMyOrder.setOnClickListener({
            onClickButtonMyOrderListener?.invoke()
        })

        holder.layoutShopNavigator.setOnClickListener {
            onClickShopNavigator?.invoke()
        }

    }

    /**
     * Clearing the four listeners set in bind drops the view's link to this model's callbacks
     * before the view is reused.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.buttonMyOpenShop.setOnClickListener(null)
        holder.buttonMyPoint.setOnClickListener(null)
        holder.buttonMyOrder.setOnClickListener(null)
        holder.layoutShopNavigator.setOnClickListener(null)

    }

    /**
     * Returning totalSpanCount makes the row fill a whole grid line.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * As an inner class, each holder keeps a reference to its model. Its lateinit fields throw if
     * read before the view binding fills them.
     */
    inner class ViewHolder : BaseEpoxyHolder() {

        @BindView(R.id.layoutUserProfileNavigator)
        lateinit var layoutNavigator: View

        @BindView(R.id.layoutShopNavigator)
        lateinit var layoutShopNavigator: View

        @BindView(R.id.textViewShopLabel)
        lateinit var textViewShopLabel: TextView

        @BindView(R.id.button_open_shop)
        lateinit var buttonMyOpenShop: TextView

        @BindView(R.id.button_my_point)
        lateinit var buttonMyPoint: TextView

        @BindView(R.id.button_my_purchase)
        lateinit var buttonMyOrder: TextView

    }
}
