/*
 * Holds the app's network endpoints as string constants. Some are absolute URLs made by joining a
 * base host to a path. Others are relative paths with a version prefix or no prefix, which a
 * caller has to join to a host. Every value is a compile-time constant built from other constants,
 * so editing BASE, VERSION_2, VERSION_3 or GROUP_TRANSACTION changes each value derived from it. A
 * few values are format patterns with a %s slot to fill before use.
 */
package com.dranotra.data

class SSUrl {

    /**
     * Placing the constants in the companion lets callers read them as SSUrl.BASE without an
     * instance. Because each is const, its string is inlined at every use site at compile time,
     * and it can also serve as an annotation argument.
     */
    companion object {

        const val BASE = "https://api.market-app.example/"
        /**
         * A separate host for the tracking endpoints; like BASE it ends with a slash, and it
         * already carries its own v4/ version segment.
         */
        const val BASE_AFTERSHIP = "https://api.aftership.com/v4/"
        /**
         * Public website host; the URL_DRANOTRA_ constants build on it, not on the API host.
         */
        const val BASE_SHEARE_CONTENT = "https://market-app.example/"


        /**
         * Version prefixes end with a slash and start without one, so VERSION_2 + "user/view"
         * yields the relative path v2/user/view, which still needs a host.
         */
        const val VERSION_2 = "v2/"
        const val VERSION_3="v3/"

        /**
         * These stuff paths write their version prefix out literally instead of using VERSION_2,
         * so a change to that constant does not reach them.
         */
        const val STUFF_EDITOR_PICKED_LIST="v2/editorsPicks/list/stuffs"
        const val STUFF_RELATED_LIST = "v2/stuff/relate"
        const val STUFF_POPULAR_LIST = "v2/stuff/categories/popular"
        const val STUFF_SALE_PROMOTION_LIST="v2/stuff/promotion/list"
        const val STUFF_CATEGORY_LIST="v2/stuff/categories/find"
        const val URL_ADVANCE_SEARCH_NEW="v2/stuff/search/advance"

        /**
         * Relative paths with no version prefix; STUFF_UPDATE is the same path that
         * URL_UPDATE_STUFF joins to BASE.
         */
        const val STUFF_CREATE = "stuff/token/create"
        const val STUFF_UPDATE = "stuff/v2/update"
        const val STUFF_VIEW = "stuff/view"
        const val POINT_STUFF = "stuff/point"

        /**
         * A whole header line in Name: value form rather than a path, so it belongs in a request
         * header declaration, not a URL.
         */
        const val NO_CACHE = "Cache-Control: no-cache"
        /**
         * The same path as URL_UPLOAD_IMAGE, without the host.
         */
        const val FILETEMP = "tmp/photo/upload"

        const val URL_USER_TOKEN_INVITE = BASE + "user/token/invite"
        const val URL_REGISTER = BASE + "user/register"
        const val URL_LOGIN = BASE + "user/login"

        const val URL_USER_DEVICE_ADD = BASE + "user/device/add"
        const val URL_USER_DEVICE_REMOVE = BASE + "user/device/remove"

        const val URL_CHECK_USERNAME = BASE + "user/username/check"

        const val URL_LOGOUT = BASE + "user/logout"
        const val URL_VIEW_USER = BASE + "user/view"
        const val VIEW_USER = VERSION_2 + "user/view"
        const val URL_UPDATE_USER = BASE + "user/update"

        const val URL_IS_FOLLOW = BASE + "user/follow/status"
        const val URL_FOLLOW_USER = BASE + "user/follow"
        const val URL_UNFOLLOW_USER = BASE + "user/unfollow"

        const val URL_USER_POINT = BASE + "user/point"
        const val URL_PAYMENT_ADD_CARD = BASE + "user/payment/card/token"

        // Shop
        const val URL_SHOP_INFO = BASE + "shop"
        const val URL_UPLOAD_IMAGE = BASE + "tmp/photo/upload"

        // Purchase
        const val URL_PAYMENT_CARD = BASE + "user/payment/card"
        const val URL_LOGISTIC = BASE + "shop/logistic"
        const val URL_PURCHASE_ORDER = BASE + "purchase"

        // verify
        const val URL_VERIFY_APPLY = BASE + "user/shop/apply"

        // Message
        const val URL_MESSAGE_UNREAD = BASE + "message/inbox/count"
        const val URL_SEND_MESSAGE = BASE + "message/send"
        const val URL_INBOX_MESSAGE = BASE + "message/inbox/list"
        /**
         * A relative v3 path, unlike the absolute message URLs around it, so it needs a host
         * joined before use.
         */
        const val URL_INBOX_ALERT = VERSION_3 + "alerts/group"

        // purchase
        const val GROUP_TRANSACTION = VERSION_3 + "grouptransaction"

        /**
         * GROUP_TRANSACTION has no trailing slash, so these suffixes begin with one:
         * GROUP_TRANSACTION + "/payment/cash" gives v3/grouptransaction/payment/cash.
         */
        const val GROUP_TRANSACTION_CASH = GROUP_TRANSACTION + "/payment/cash"
        const val GROUP_TRANSACTION_CARD = GROUP_TRANSACTION + "/payment/omise"
        const val GROUP_TRANSACTION_CARD_WITH_TOKEN = GROUP_TRANSACTION + "/payment/omise/token"
        const val GROUP_TRANSACTION_INTERNET_BANKING = GROUP_TRANSACTION + "/payment/omise/internetbanking"
        /**
         * Holds exactly the same string as GROUP_TRANSACTION_INTERNET_BANKING, so both names reach
         * one endpoint.
         */
        const val GROUP_TRANSACTION_INTERNET_BANKING_RECEIVED = GROUP_TRANSACTION_INTERNET_BANKING
        /**
         * Writes grouptransaction out after VERSION_3 instead of building on GROUP_TRANSACTION,
         * which gives v3/grouptransaction/receipt.
         */
        const val GROUP_TRANSACTION_UPLOAD_RECEIPT = VERSION_3 + "grouptransaction/receipt"


        // Transaction
        const val TRANSACTION = VERSION_2 + "transaction"
        const val TRANSACTION_SELLER_LIST=VERSION_3 +"transaction/seller/list"
        const val TRANSACTION_CUSTOMER_LIST=VERSION_3 +"transaction/customer/list"

        const val TRANSACTION_RECEIVED = VERSION_2 + "transaction/received"

        // Cart
        const val CART_SUMMARY_LIST= VERSION_3 + "cart/list"
        const val CART = VERSION_3 +"cart"
        const val CART_DELETE= VERSION_2 + "cart/delete"
        const val CART_LIST_BY_SELLER_ID = VERSION_2 + "cart/seller/list"

        // Campaign Code
        const val TRANSACTION_CAMPAIGN_CODE = "campaignCode"

        // Point
        const val POINT_USABLE= VERSION_2 + "cart/point/redeem"
        const val POINT_HISTORY= VERSION_2 + "point/history"

        // LIST_SHOP
        const val SHOP_LIST_BY_CHAR= VERSION_2 + "brand/list"
        const val SHOP_LIST_LATEST= VERSION_2 + "brand/list/new"

        /**
         * Spells the host out in full instead of using BASE, so changing BASE leaves this URL as
         * it is; the relative STUFF_EDITOR_PICKED_LIST puts v2 in front of the same path.
         */
        const val URL_EDITOR_PICKED_LIST ="https://api.market-app.example/editorsPicks/list/stuffs"
        const val URL_CART_COUNT = BASE + "cart/count"
        const val URL_PAYMENT_UPLOAD_RECEIPT = BASE + "transaction/receipt"


        const val URL_UPDATE_STUFF = BASE + "stuff/v2/update"

        const val URL_USER_RESET_PASSWORD = BASE + "user/password/request"

        const val URL_USER_USERNAME_VIEW = BASE + "user/username/view"
        const val URL_USER_UPDATE_LASTSEEN = BASE + "user/update/lastSeen"
        const val URL_LINK_FACKBOOK = BASE + "user/facebook/link"
        const val URL_UNLINK_FACEBOOK = BASE + "user/facebook/unlink"

        const val URL_ACTIVITY_OF_USER = BASE + "user/activity"
        const val URL_COUNT_STUFF_OWNER = BASE + "stuff/owner/count"
        const val URL_LIST_STUFF_OWNER = BASE + "stuff/owner"
        const val URL_COUNT_COMMENT = BASE + "stuff/comment/count"

        const val URL_COUNT_WISH = BASE + "user/wish/count"
        const val URL_COUNT_WISH_STUFF = BASE + "stuff/wish/count"
        const val URL_WISH_STUFF = BASE + "user/wish/add"
        const val URL_IS_WISH_STUFF = BASE + "stuff/wish/status"
        const val URL_UNWISH_STUFF = BASE + "user/wish/remove"


        const val URL_LIST_WISH = BASE + "user/wish/list"
        const val URL_LIST_TAG = BASE + "tag/list"

        const val URL_LIST_CATEGORY = BASE + "category/list"

        const val URL_RECOMMEND_STUFF = BASE + "feature/stuff"
        const val URL_RECOMMEND_VIEW = BASE + "feature/view"


        const val URL_COUPON_LIST = BASE + "coupon/list"
        const val URL_COUPON_REDEEM = BASE + "coupon/redeem"
        const val URL_COUPON_VIEW = BASE + "coupon/view"

        const val URL_CREATE_COMMENT = BASE + "stuff/comment/create"
        const val URL_LIST_COMMENT = BASE + "stuff/comment/get"
        const val URL_DELETE_COMMENT = BASE + "stuff/comment/delete"

        /**
         * Both tracking constants hold the same value, BASE_AFTERSHIP + trackings/, and the
         * trailing slash lets a tracking identifier be appended directly.
         */
        const val URL_CREATE_TRACKING = BASE_AFTERSHIP + "trackings/"
        const val URL_AFTERSHIP_LIST_TRACKING = BASE_AFTERSHIP + "trackings/"

        const val URL_ALERT_READ = BASE + "alerts/read"
        const val URL_ALERT_UNREAD = BASE + "alerts/total/unread"

        const val URL_LIST_FOLLOW = BASE + "user/follow/list"
        const val URL_COUNT_FOLLOW = BASE + "user/follow/count"

        const val URL_LIST_RECOMMEND_BY_TAG = BASE + "feature/list/tag"
        const val URL_LIST_RECOMMEND_BY_CATEGORY = BASE + "feature/list"
        const val URL_LIST_RECOMMEND_BY_NAME = BASE + "feature/list/names"

        const val URL_LIST_STUFF_POPULAR = BASE + "stuff/categories/popular"
        const val URL_INVITE_ADD = BASE + "user/inviteToken/add"

        const val URL_LIST_STUFF_CATEGORY = BASE + "stuff/categories/find"

        const val URL_LIST_STUFF_FROM_FOLLOWING = BASE + "stuff/following"
        const val URL_LIST_USER_POPULAR = BASE + "user/popular"
        const val URL_LIST_USER_SUGGESTED = BASE + "user/suggested/list"

        const val URL_LIST_USER = BASE + "user/list"
        const val URL_LIST_STUFF_TAG = BASE + "stuff/tag"
        const val URL_STUFF = BASE + "stuff"
        /**
         * Built on URL_STUFF, which has no trailing slash, so the suffix starts with one and the
         * result is BASE + stuff/search/advance.
         */
        const val URL_ADVANCE_SEARCH = URL_STUFF + "/search/advance"


        const val URL_STUFF_POPULAR_ADD = BASE + "stuff/popular/add"
        const val URL_STUFF_POPULAR_DELETE = BASE + "stuff/popular/remove"

        const val URL_STUFF_DELETE_IMAGE = BASE + "stuff/photo/delete"
        const val URL_STUFF_ADMIN_DELETE = BASE + "stuff/adminDelete"
        const val URL_STUFF_TAG = BASE + "stuff/keyword"

        const val URL_LIST_USER_BY_ID = BASE + "user/list/ids"
        const val URL_LIST_STUFF_BY_ID = BASE + "stuff/list/ids"

        const val URL_COUNT_OFFER = BASE + "offer/count"
        const val URL_OFFER = BASE + "offer"
        const val URL_LIST_SENDER = BASE + "offer/sender/list"
        const val URL_LIST_OFFER = URL_OFFER + "/list"


        const val URL_PAYMENT_ADDRESS = BASE + "user/address"
        const val URL_PAYMENT_ADDRESS_DELETE = BASE + "user/address/remove"
        const val URL_PAYMENT_CARD_DEFAULT = BASE + "user/payment/card/default"


        const val URL_PURCHASE_BANK = BASE + "user/bank"
        const val URL_PURCHASE_BANK_DELETE = BASE + "user/bank/remove"
        const val URL_LIST_MESSAGE = BASE + "message/list"
        const val URL_LIST_MESSAGE_DESC = BASE + "message/list/desc"
        const val URL_VERIFY_EMAIL = BASE + "user/verifyemail/request"
        const val URL_VERIFY_UPDATE = BASE + "user/shop/update"

        const val URL_SHARE_FACEBOOK = BASE + "stuff/publish/facebook"
        const val URL_SHARE_FACEBOOK_PAGE = BASE + "stuff/publish/facebook/page"

        const val URL_PAYMENT_BANK_LIST = BASE + "bank/list"
        const val URL_TRANSACTION_LOGISTIC = BASE + "transaction/logistic"
        const val URL_LOGISTIC_PROVIDER_LIST = BASE + "logisticProvider/list"
        const val URL_LOGISTIC_LIST = BASE + "shop/logistic/list"
        /**
         * Extends URL_LOGISTIC_LIST, giving BASE + shop/logistic/list/enabled.
         */
        const val URL_LOGISTIC_LIST_ENABLED = URL_LOGISTIC_LIST + "/enabled"

        /**
         * Points at the blog host, not BASE, so a change to the API host does not affect it.
         */
        const val URL_POINT_INFO = "http://blog.market-site.example/ss-article/learn-more-market-point/"

        /**
         * A format pattern: String.format(URL_FACEBOOK_STUFF, "42") yields BASE +
         * stuff/meta?id=42. The argument is inserted as given, and format applies no URL encoding.
         */
        const val URL_FACEBOOK_STUFF = BASE + "stuff/meta?id=%s"

        // website
        const val URL_DRANOTRA_SHOP = BASE_SHEARE_CONTENT + "shop/"
        const val URL_DRANOTRA_STUFF = BASE_SHEARE_CONTENT + "stuff/"

        // Config
        const val URL_DRANOTRA_ALERT = BASE + "config/alert"

        //Article
        const val URL_ARTICLE_FEED = "http://blog.market-site.example/feed/atom"
        /**
         * Its %s slot is filled with String.format to select one blog path segment, and the query
         * string stays after the filled segment.
         */
        const val URL_ARTICLE_POST_FEED = "http://blog.market-site.example/ss-article/%s/feed/atom/?withoutcomments=1"
        /**
         * A complete address on its own host, with nothing to join or fill.
         */
        const val URL_ARTICLE = "http://s3-ap-southeast-1.amazonaws.com/wpimage.market-site.example/wp-content/uploads/2016/02/24090708/market_follow_ig.png"


    }

}
