/*
 * Renders one inbox alert row in an Epoxy list from an AlertModel and two optional click
 * callbacks. bind reads the alert's type and target class, then fills in turn the styled message,
 * the title, the time with its type icon, the avatar, the target image and the read-state
 * background, and finally wires the row click. Two private predicates sort the alert types into
 * order and group-order kinds, and several sections branch on them.
 * AlertItemModel$ViewHolder_ViewBinding fills the holder's views.
 */
package com.dranotra.adapter.epoxymodel

import android.graphics.Typeface
import android.support.v4.content.res.ResourcesCompat
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import butterknife.BindView

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.dranotra.R
import com.dranotra.adapter.epoxymodel.base.BaseEpoxyHolder
import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.data.entity.OrderEntity
import com.dranotra.extensions.hide
import com.dranotra.extensions.loadAvatar
import com.dranotra.extensions.loadImageCrop
import com.dranotra.extensions.loadShopLogo
import com.dranotra.extensions.loadStuff
import com.dranotra.extensions.show
import com.dranotra.ui.model.AlertModel
import com.dranotra.ui.model.AlertType
import com.dranotra.ui.model.StuffModel

@EpoxyModelClass(layout = R.layout.row_alert_item)
abstract class AlertItemModel : EpoxyModelWithHolder<AlertItemModel.ViewHolder>() {

    /**
     * The alert to render. When it is null, bind touches none of the views.
     */
    @EpoxyAttribute
    @JvmField
    protected var alert: AlertModel? = null

    @EpoxyAttribute
    @JvmField
    protected var onItemClickListener: ((AlertModel) -> Unit)? = null

    /**
     * Receives the alert when its target image is tapped, and only for comment, order and
     * group-order alerts.
     */
    @EpoxyAttribute
    @JvmField
    protected var onStuffClickListener: ((AlertModel) -> Unit)? = null

    override fun bind(holder: ViewHolder) {
        super.bind(holder)
        alert?.let {
            val alertType = it.type
            val targetClass = it.getTargetClass()
            // with makes the row's Resources the receiver, so the getString calls and the this
            // passed to ResourcesCompat.getColor both refer to it.
            with(holder.textViewAlertMessage.resources) {
                val title = it.title
                //region Message
                if (title.isNullOrBlank()) {
                    holder.textViewAlertMessage.text = it.message
                } else {
                    val boldSpan = StyleSpan(Typeface.BOLD)
                    val firstWordLength: Int
                    // For order kinds the highlighted first part is a status string instead of the
                    // title, and the message follows on a new line. For example, a status "Paid"
                    // gives "Paid\n<message>" with firstWordLength 4, so characters 0 to 3 are
                    // bolded and grayed. A missing status text falls back to the unpaid status
                    // string.
                    val spannableString = if (isGroupOrderAlertType(alertType)) {
                        val status = getString(
                            it.groupOrderTarget?.groupOrderStatusText ?: R.string.group_order_status_unpaid
                        )
                        firstWordLength = status.length
                        SpannableString("$status\n${it.message?.trim()}")
                    } else if (isOrderAlertType(alertType)) {
                        // Decides which side of the order the recipient is on by comparing ids.
                        // Two null ids also compare equal and pick the seller wording.
                        val isSeller = it.toUser?.id == it.orderTarget?.seller?.id
                        val status = getString(it.orderTarget?.getOrderStatusText(isSeller) ?: R.string.group_order_status_unpaid)
                        firstWordLength = status.length
                        SpannableString("$status\n${it.message?.trim()}")
                    } else {
                        // Other kinds bold the title itself, which is the first title.length
                        // characters of "title message".
                        firstWordLength = it.title?.length ?: 0
                        SpannableString("${it.title} ${it.message}")
                    }
                    spannableString.setSpan(boldSpan, 0, firstWordLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    val spanColor = ForegroundColorSpan(ResourcesCompat.getColor(this, R.color.gray, null))
                    spannableString.setSpan(spanColor, 0, firstWordLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    holder.textViewAlertMessage.text = spannableString
                }
                //endregion

                //region Title
                if (isOrderAlertType(alertType) || isGroupOrderAlertType(alertType)) {
                    holder.textViewAlertTitle.text = it.title
                    holder.textViewAlertTitle.show()
                } else {
                    holder.textViewAlertTitle.hide()
                }
                //endregion

                holder.textViewAlertTime.text = it.timeDiff
                // The type's icon goes at the start of the time text; the zeros leave the other
                // three sides without a drawable.
                holder.textViewAlertTime.setCompoundDrawablesRelativeWithIntrinsicBounds(alertType.iconRes, 0, 0, 0)

                //region Avatar
                if (isOrderAlertType(alertType)) {
                    if (it.toUser?.id == it.orderTarget?.seller?.id) {
                        holder.imageViewAlertAvatar.loadImageCrop(R.drawable.ic_coin)
                    } else {
                        holder.imageViewAlertAvatar.loadImageCrop(R.drawable.ic_order)
                    }
                } else if (isGroupOrderAlertType(alertType)) {
                    holder.imageViewAlertAvatar.loadImageCrop(R.drawable.ic_order)
                } else {
                    when (alertType) {
                        AlertType.OFFER, AlertType.MESSAGE, AlertType.FOLLOW_SHOP,
                        AlertType.FOLLOW_USER, AlertType.COMMENT, AlertType.WISH -> showAvatarShopOrUser(holder, it)

                        else -> holder.imageViewAlertAvatar.loadAvatar(it.fromUser?.avatar)
                    }
                }
                //endregion

                //region Stuff Image
                if (targetClass == OrderEntity::class.java.simpleName
                        || targetClass == StuffModel::class.java.simpleName
                        || targetClass == GroupOrderEntity::class.java.simpleName) {

                    // The target image area is shown only for orders, stuff and group orders,
                    // matched by the target class's simple name, and only when the target image
                    // URL is not blank.
                    if (it.getTargetImageUrl().isNullOrBlank().not()) {

                        // If there's 2 or more stuffs in group orders, show padding
                        val stuffCount = it.groupOrderTarget?.orders?.sumBy { it.stuffList.size } ?: 0
                        // stuffCount sums the item lists of every order in the group; for example,
                        // orders with 1 and 2 items give 3. The else branch resets padding and
                        // background because a recycled view may still carry them from a
                        // group-order row. setPadding takes pixels.
                        if (targetClass == GroupOrderEntity::class.java.simpleName
                                && stuffCount > 1) {
                            holder.imageViewAlertStuff.setPadding(0, 20, 20, 0)
                            holder.imageViewAlertStuff.setBackgroundResource(R.drawable.bg_group_alert)
                        } else {
                            holder.imageViewAlertStuff.setPadding(0, 0, 0, 0)
                            holder.imageViewAlertStuff.background = null
                        }

                        holder.imageViewAlertStuff.show()
                        holder.imageViewAlertStuff.loadStuff(it.getTargetImageUrl(), R.dimen.inbox_alert_stuff_image_size)
                    } else {
                        holder.imageViewAlertStuff.hide()
                    }

                    // Image taps are forwarded only for comment, order and group-order alerts.
                    // Other types clear the listener, so a recycled view does not keep a callback
                    // bound to an earlier alert.
                    if (alertType == AlertType.COMMENT || isOrderAlertType(alertType) || isGroupOrderAlertType(alertType)) {
                        holder.imageViewAlertStuff.setOnClickListener { _ ->
                            onStuffClickListener?.invoke(it)
                        }
                    } else {
                        holder.imageViewAlertStuff.setOnClickListener(null)
                    }

                } else {
                    holder.imageViewAlertStuff.hide()
                }
                //endregion

                //region Background
                if (it.isRead) {
                    // Read alerts use the selector drawable. Unread ones get a flat unread color,
                    // which replaces any selector left from a previous binding.
                    holder.layoutInbox.setBackgroundResource(R.drawable.selector_inbox)
                } else {
                    holder.layoutInbox.setBackgroundColor(ResourcesCompat.getColor(this, R.color.alert_unread_bg, null))
                }
                //endregion

                holder.layoutInbox.setOnClickListener { _ ->
                    onItemClickListener?.invoke(it)
                }
            }
        }
    }

    /**
     * Clears the row click so the recycled holder no longer calls back with this alert.
     */
    override fun unbind(holder: ViewHolder) {
        super.unbind(holder)
        holder.layoutInbox.setOnClickListener(null)
    }

    /**
     * Seven alert types count as order alerts. They get the status-prefixed message, the title
     * line, the coin or order icon and a clickable target image.
     */
    private fun isOrderAlertType(type: AlertType) = type == AlertType.ORDER_CONFIRM_ITEM_RECEIVE || type == AlertType.ORDER_CONFIRM_PAID ||
            type == AlertType.ORDER_CUSTOMER_TRANSFER_PENDING || type == AlertType.ORDER_SELLER_TRANSFER_PENDING ||
            type == AlertType.ORDER_CUSTOMER_CONFIRM_PENDING || type == AlertType.ORDER_SHIPPING_PENDING ||
            type == AlertType.ORDER_CANCELLED

    private fun isGroupOrderAlertType(type: AlertType) = type == AlertType.GROUP_ORDER

    /**
     * A shop logo is used only when the sender has a shop that has a name and is a guarantee shop.
     * A missing or unnamed shop falls back to the sender's avatar.
     */
    private fun showAvatarShopOrUser(holder: ViewHolder, alert: AlertModel) {
        val shop = alert.fromUser?.shop
        if (shop == null || shop.name == null) {
            holder.imageViewAlertAvatar.loadAvatar(alert.fromUser?.avatar)
        } else {
            if (shop.isGuarantee) { // 보증 상점일 경우 shop logo
                holder.imageViewAlertAvatar.loadShopLogo(shop.logo, R.dimen.avatar_size_small)
            } else { // 그렇지 않은 경우 유저 아바타
                holder.imageViewAlertAvatar.loadAvatar(alert.fromUser?.avatar)
            }
        }
    }

    /**
     * The fields are lateinit, so reading one before the binding class has filled it throws.
     */
    inner class ViewHolder : BaseEpoxyHolder() {
        @BindView(R.id.alertRow)
        lateinit var layoutInbox: RelativeLayout

        @BindView(R.id.textViewAlertTitle)
        lateinit var textViewAlertTitle: TextView

        @BindView(R.id.textViewAlertMessage)
        lateinit var textViewAlertMessage: TextView

        @BindView(R.id.textViewAlertTime)
        lateinit var textViewAlertTime: TextView

        @BindView(R.id.imageViewAlertStuff)
        lateinit var imageViewAlertStuff: ImageView

        @BindView(R.id.imageViewAlertAvatar)
        lateinit var imageViewAlertAvatar: ImageView
    }
}
