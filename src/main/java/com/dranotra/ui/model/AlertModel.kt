/*
 * Holds one alert with its sender, recipient, kind, text and an optional target that may be a
 * user, stuff item, order or group order. getTargetClass maps the AlertType to a class-name tag,
 * and getTargetImageUrl switches on that tag to pick which target field supplies a thumbnail.
 * getAlertSenderId picks the counterpart of the logged-in user from the two user fields. Only
 * isRead can change after construction.
 */
package com.dranotra.ui.model

import com.dranotra.data.entity.GroupOrderEntity
import com.dranotra.data.entity.OrderEntity

/**
 * Every field except type and isRead is nullable, so the readers below fall back to null or an
 * empty string when a part is missing.
 */
data class AlertModel (
    val id: String?,
    val fromUser: AlertUserModel?,
    val toUser: AlertUserModel?,
    val type: AlertType,
    val title: String?,
    val message: String?,
    val timeDiff: String?,
    val target: String?,
    val userTarget: AlertUserModel?,
    val stuffTarget: StuffModel?,
    val orderTarget: OrderModel?,
    val groupOrderTarget: GroupOrderModel?,
    var isRead: Boolean
){

    /**
     * Raw string codes for alert kinds; the methods in this class branch on the AlertType enum,
     * not on these strings.
     */
    companion object {
        const val TYPE_FOLLOW_USER = "follow_user"
        const val TYPE_FOLLOW_SHOP = "follow_shop"
        const val TYPE_COMMENT = "comment_stuff"
        const val TYPE_OFFER = "offer_stuff"
        const val TYPE_MESSAGE = "user_message"
        const val TYPE_WISH = "wish_stuff"
        const val TYPE_LIKE = "like_stuff"
        const val TYPE_VIEW_PROFILE = "view_profile"
        const val TYPE_VIEW_STUFF = "view_stuff"
        const val TYPE_VIEW_TAG = "view_tag"
        const val TYPE_VIEW_CATEGORY = "view_category"
        const val TYPE_ORDER_CONFIRM_ITEM_RECEIVE = "order_confirm_item_receive"
        const val TYPE_ORDER_CONFIRM_PAID = "order_confirm_paid"
        const val TYPE_ORDER_CANCELLED = "order_cancelled"
        const val TYPE_MENTION = "comment_mention"
        const val TYPE_ORDER_SELLER_TRANSFER_PENDING = "order_seller_transfer_pending"
        const val TYPE_ORDER_CUSTOMER_CONFIRM_PENDING = "order_customer_confirm_pending"
        const val GROUP_ORDER_CUSTOMER_TRANSFER_PENDING = "group_order_customer_transfer_pending"
        const val TYPE_ORDER_CUSTOMER_TRANSFER_PENDING = "order_customer_transfer_pending"
        const val TYPE_ORDER_SHIPPING_PENDING = "order_shipping_pending"
        const val TYPE_ADMIN_PAY_TO_SELLER = "admin_pay_to_seller"
        const val TYPE_MARKETING_OPEN_RECOMMENDED = "marketing_open_recommended"
        const val TYPE_MARKETING_OPEN_SHOP_PROFILE = "marketing_open_shop_profile"
        const val TYPE_VIEW_RECOMMEND = "view_recommended"
        const val TYPE_VIEW_LINK = "view_link"
        const val TYPE_OTHER = "other"

    }

    /**
     * Returns a 120-size thumbnail URL, or null when the tag is empty, the matching target field
     * is null, or its list is empty.
     */
    fun getTargetImageUrl(): String? {
        when(getTargetClass()) {
            StuffModel::class.java.simpleName -> {
                return stuffTarget?.path?.getImageWithSize(
                    ImageModel.ImageSize.STUFF_120
                )
            }
            UserModel::class.java.simpleName -> {
                return userTarget?.avatar
            }
            GroupOrderEntity::class.java.simpleName -> {
                // A group order shows the first stuff of its first order; an empty orders or
                // stuffList yields null through firstOrNull.
                return groupOrderTarget?.orders?.firstOrNull()?.stuffList?.firstOrNull()?.path?.getImageWithSize(
                    ImageModel.ImageSize.STUFF_120
                )
            }
            OrderEntity::class.java.simpleName -> {
                return orderTarget?.stuffList?.firstOrNull()?.path?.getImageWithSize(
                    ImageModel.ImageSize.STUFF_120
                )
            }
            else -> {
                return null
            }
        }
    }

    /**
     * The simple names serve only as string tags compared in getTargetImageUrl, so a case added
     * here needs a matching branch there; any AlertType not listed gives an empty string.
     */
    fun getTargetClass(): String {
        return when(type) {
            AlertType.OFFER, AlertType.COMMENT, AlertType.MENTION, AlertType.WISH, AlertType.LIKE, AlertType.MARKETING_OPEN_RECOMMENDED -> StuffModel::class.java.simpleName
            AlertType.FOLLOW_USER, AlertType.FOLLOW_SHOP, AlertType.MESSAGE, AlertType.MARKETING_OPEN_SHOP_PROFILE -> UserModel::class.java.simpleName
            AlertType.ORDER_CONFIRM_ITEM_RECEIVE,
            AlertType.ORDER_CONFIRM_PAID,
            AlertType.ORDER_CUSTOMER_TRANSFER_PENDING,
            AlertType.ORDER_SELLER_TRANSFER_PENDING,
            AlertType.ORDER_CUSTOMER_CONFIRM_PENDING,
            AlertType.ORDER_SHIPPING_PENDING,
            AlertType.ORDER_CANCELLED -> OrderEntity::class.java.simpleName
            AlertType.GROUP_ORDER -> GroupOrderEntity::class.java.simpleName
            else -> ""
        }
    }

    /**
     * Returns the other participant: toUser's id when the logged-in user is fromUser, otherwise
     * fromUser's id, with "" for a missing id. For fromUser "a", toUser "b" and loginUserId "a",
     * the result is "b"; with loginUserId "c" it is "a".
     */
    fun getAlertSenderId(loginUserId: String): String {
        return if(loginUserId == fromUser?.id) {
            toUser?.id ?: ""
        } else {
            fromUser?.id ?: ""
        }
    }

}
