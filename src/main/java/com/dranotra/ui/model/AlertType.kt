/*
 * Maps alert type strings from the server to enum constants, each paired with an inbox icon
 * drawable. Each constant carries its wire string twice: in @SerializedName for Gson, and in type,
 * which getType matches by equality. Several constants share an icon. The view and marketing
 * constants use the view-count icon. The order, admin and other constants use the time icon.
 */
package com.dranotra.ui.model

import com.google.gson.annotations.SerializedName
import com.dranotra.R

enum class AlertType(val iconRes: Int, val type: String) {
    @SerializedName("user_message")
    MESSAGE(R.drawable.inbox_message_icon, "user_message"),
    @SerializedName("offer_stuff")
    OFFER(R.drawable.inbox_offer_icon, "offer_stuff"),
    @SerializedName("comment_stuff")
    COMMENT(R.drawable.inbox_comment_icon, "comment_stuff"),
    @SerializedName("wish_stuff")
    WISH(R.drawable.inbox_save_icon, "wish_stuff"),
    @SerializedName("like_stuff")
    LIKE(R.drawable.inbox_like_icon, "like_stuff"),
    @SerializedName("follow_user")
    FOLLOW_USER(R.drawable.inbox_following_icon, "follow_user"),
    @SerializedName("follow_shop")
    FOLLOW_SHOP(R.drawable.inbox_following_icon, "follow_shop"),
    @SerializedName("comment_mention")
    MENTION(R.drawable.inbox_mention_icon, "comment_mention"),
    @SerializedName("view_link")
    VIEW_LINK(R.drawable.icon_detail_items_view_count, "view_link"),
    @SerializedName("view_tag")
    VIEW_TAG(R.drawable.icon_detail_items_view_count, "view_tag"),
    @SerializedName("view_profile")
    VIEW_PROFILE(R.drawable.icon_detail_items_view_count, "view_profile"),
    @SerializedName("view_stuff")
    VIEW_STUFF(R.drawable.icon_detail_items_view_count, "view_stuff"),
    @SerializedName("view_category")
    VIEW_CATEGORY(R.drawable.icon_detail_items_view_count, "view_category"),
    @SerializedName("view_recommended")
    VIEW_RECOMMEND(R.drawable.icon_detail_items_view_count, "view_recommended"),
    @SerializedName("order_confirm_item_receive")
    ORDER_CONFIRM_ITEM_RECEIVE(R.drawable.icon_time, "order_confirm_item_receive"),
    @SerializedName("order_confirm_paid")
    ORDER_CONFIRM_PAID(R.drawable.icon_time, "order_confirm_paid"),
    @SerializedName("order_seller_transfer_pending")
    ORDER_SELLER_TRANSFER_PENDING(R.drawable.icon_time, "order_seller_transfer_pending"),
    @SerializedName("order_customer_transfer_pending")
    ORDER_CUSTOMER_TRANSFER_PENDING(R.drawable.icon_time, "order_customer_transfer_pending"),
    @SerializedName("order_customer_confirm_pending")
    ORDER_CUSTOMER_CONFIRM_PENDING(R.drawable.icon_time, "order_customer_confirm_pending"),
    @SerializedName("order_shipping_pending")
    ORDER_SHIPPING_PENDING(R.drawable.icon_time, "order_shipping_pending"),
    @SerializedName("order_cancelled")
    ORDER_CANCELLED(R.drawable.icon_time, "order_cancelled"),
    /**
     * GROUP_ORDER's name, like that of several other constants, differs from its wire string. Both
     * Gson and getType look up by the string only, so changing the string breaks parsing.
     */
    @SerializedName("group_order_customer_transfer_pending")
    GROUP_ORDER(R.drawable.icon_time, "group_order_customer_transfer_pending"),
    /**
     * OTHER is what getType returns for any unmatched string, so unknown alert types still get the
     * time icon.
     */
    @SerializedName("other")
    OTHER(R.drawable.icon_time, "other"),
    @SerializedName("admin_pay_to_seller")
    ADMIN_PAY_TO_SELLER(R.drawable.icon_time, "admin_pay_to_seller"),
    @SerializedName("marketing_open_recommended")
    MARKETING_OPEN_RECOMMENDED(R.drawable.icon_detail_items_view_count, "marketing_open_recommended"),
    @SerializedName("marketing_open_shop_profile")
    MARKETING_OPEN_SHOP_PROFILE(R.drawable.icon_detail_items_view_count, "marketing_open_shop_profile");

    companion object {
        @JvmStatic
        fun getType(type: String?) = values().firstOrNull { it.type == type } ?: OTHER
    }
}
