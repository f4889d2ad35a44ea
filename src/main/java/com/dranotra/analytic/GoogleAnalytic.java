/*
 * Forwards a subset of the app's Analytics callbacks to Firebase Analytics and leaves the rest as
 * empty overrides. Each reporting method builds a Bundle of parameters, or passes null, and logs
 * one named event through the single FirebaseAnalytics handle obtained in the constructor.
 * Registration and session hooks call setUserId so that later events are tied to that user. Login,
 * item creation and checkout set the userLastLogin, isSeller and isPurchaser user properties. Item
 * events use the standard Firebase parameter keys with a fixed THB currency, while shop, category
 * and search events use custom keys.
 */
package com.dranotra.analytic;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.ui.model.CartModel;
import com.dranotra.ui.model.CartStuffModel;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;

import java.util.Date;

class GoogleAnalytic implements Analytics {
    /**
     * Firebase handle shared by every reporting method; it is set once in the constructor and
     * never replaced.
     */
    private FirebaseAnalytics mAnalytics;

   /**
    * Currency code attached to every event that carries a price or value, so all amounts are
    * reported as Thai baht.
    */
   private static final String THB="THB";

    GoogleAnalytic(Context context) {
        // FirebaseAnalytics.getInstance returns one per-process instance, so several
        // GoogleAnalytic objects would still log through the same FirebaseAnalytics object.
        mAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * This hook and the other empty overrides meet the Analytics contract without sending anything
     * to Firebase; tracking for them would go in these bodies.
     */
    @Override
    public void onApplicationStart(Context context) {
    }

    @Override
    public void onApplicationStop(Context context) {
    }

    @Override
    public void onApplicationFirstTimeLaunch() {

    }

    @Override
    public void activity() {
    }

    @Override
    public void landing() {
    }

    @Override
    public void market() {
    }

    @Override
    public void market(String mainCate, String subCate) {
    }

    @Override
    public void sellingListPage() {
    }

    @Override
    public void conversation(StuffModel stuff) {
    }

    @Override
    public void searchPage() {
    }

    @Override
    public void viewSearchResult(String keywords) {
    }

    @Override
    public void saveListPage() {
    }

    @Override
    public void profileOwnerPage() {
    }

    @Override
    public void profileGuestPage(String uid, String userName) {
    }

    @Override
    public void inboxPage() {
    }

    @Override
    public void inboxMessagePage() {
    }

    @Override
    public void inboxAlertPage() {
    }

    @Override
    public void recommend() {
    }

    @Override
    public void itemDetail(StuffModel stuff) {
    }

    @Override
    public void itemDetailShareLine(StuffModel stuff) {
    }

    @Override
    public void itemDetailShowFullSizeImage() {
    }

    @Override
    public void addShippingAddress() {
    }

    @Override
    public void addBankAccount() {
    }

    @Override
    public void addTrackingNumber() {
    }

    @Override
    public void orderSuccess(StuffModel stuff, String promotionCode) {
    }

    @Override
    public void orderFailed(StuffModel stuff, String promotionCode, String codeRef) {
    }

    @Override
    public void addCardSuccess() {
    }

    @Override
    public void addCardFailed() {
    }

    @Override
    public void addShippingSuccess() {
    }

    @Override
    public void addShippingFailed() {
    }

    @Override
    public void verifySuccess() {
    }

    @Override
    public void viewVerifyForm() {
    }

    @Override
    public void viewVerifyInfo() {
    }

    @Override
    public void recommendDetail(String listId) {
        // The collection id goes under a custom key, so reports must look for Recommend_list_ID
        // rather than a standard Firebase parameter.
        Bundle params = new Bundle();
        params.putString("Recommend_list_ID", listId);
        mAnalytics.logEvent("view_recommend_collection",params);
    }

    @Override
    public void listCoupon() {
    }

    @Override
    public void couponDetail(CouponModel couponEntity) {
    }

    @Override
    public void register(String type) {
    }

    @Override
    public void viewRegister() {
    }

    @Override
    public void recommendItem(String listId) {
    }

    @Override
    public void feed() {
    }

    @Override
    public void finishLanding(String status) {
    }

    @Override
    public void createPurchaseOrder(PurchaseOrderModel order) {
    }

    @Override
    public void updatePurchaseOrder(PurchaseOrderModel order) {
    }

    @Override
    public void onRegisterSuccess(UserModel user) {
        // The user id is set before the event is logged so that the signup event is already
        // attributed to the new account.
        mAnalytics.setUserId(user.getId());
        mAnalytics.logEvent("user_signup", null);

    }

    @Override
    public void onRegisterFail(String errorMessage) {
    }

    @Override
    public void onRegisterWithFbSuccess(UserModel userEntity) {
        // Same order as onRegisterSuccess; only the event name separates Facebook signups from
        // regular ones.
        mAnalytics.setUserId(userEntity.getId());
        mAnalytics.logEvent("user_signup_facebook", null);
    }

    @Override
    public void onRegisterWithFbFail(String errorMessage) {

    }

    @Override
    public void onLoginWithFbSuccess() {
        // The current time is stored as Date.toString() text in the device's default time zone, so
        // the property holds readable text rather than a numeric timestamp.
        Date currentTime = java.util.Calendar.getInstance().getTime();
        mAnalytics.setUserProperty("userLastLogin", currentTime.toString());
        mAnalytics.logEvent("user_login_facebook", null);

    }

    @Override
    public void onLoginSuccess() {
        Date currentTime = java.util.Calendar.getInstance().getTime();
        // Same property update as the Facebook login; both paths overwrite userLastLogin, so it
        // holds the latest login of either kind.
        mAnalytics.setUserProperty("userLastLogin", currentTime.toString());
        mAnalytics.logEvent("user_login", null);
    }

    @Override
    public void onCreateStuff(StuffModel stuffEntity) {
        // Creating any item marks the user as a seller. The value is the string "true" because
        // setUserProperty takes strings, and no method here sets it back to false.
        mAnalytics.setUserProperty("isSeller", String.valueOf(true));
    }

    @Override
    public void onFollowUser() {
    }

    @Override
    public void onUnfollowUser() {
    }

    @Override
    public void followPage(InterestType type) {
    }

    @Override
    public void onLikeItem(StuffModel stuffEntity) {
    }

    @Override
    public void onBuySelectedItem(StuffModel stuff) {
    }

    @Override
    public void onComment(StuffModel stuff, String promotionCode) {
    }

    @Override
    public void onMakeOffer(UserModel user, StuffModel stuffEntity, String role) {
    }

    @Override
    public void onConfirmOrderSelectedItem(StuffModel stuff, String type) {
    }

    @Override
    public void onPrivateMessage(String recipientId, String message) {
    }

    @Override
    public void onSetUserSession(UserModel userEntity) {
        // Restoring a session only re-identifies the user with Firebase; no event is logged.
        mAnalytics.setUserId(userEntity.getId());
    }

    @Override
    public void viewMainCategory(String category) {
        // Main and sub category views use two event names with level-specific keys, category_id1
        // here and category_id2 in viewSubCategory.
        Bundle params = new Bundle();
        params.putString("category_id1", category);
        mAnalytics.logEvent("view_category_lvl1",params);
    }

    @Override
    public void viewSubCategory(String subcat) {
        Bundle params = new Bundle();
        params.putString("category_id2", subcat);
        mAnalytics.logEvent("view_category_lvl2",params);
    }

    @Override
    public void onSaveItem(UserModel user, StuffModel stuffEntity) {
        // Item parameters come straight from the stuff model, with price sent as a double and
        // quantity as an int next to the fixed currency.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, stuffEntity.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, stuffEntity.getName());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, stuffEntity.getLeafCategory());
        params.putDouble(FirebaseAnalytics.Param.PRICE, stuffEntity.getPrice());
        params.putString(FirebaseAnalytics.Param.CURRENCY, THB);
        params.putInt(FirebaseAnalytics.Param.QUANTITY, stuffEntity.getQuantity());
        mAnalytics.logEvent("save_item",params);

    }

    @Override
    public void viewSelectedItemDetail(StuffModel entity) {
    }

    @Override
    public void onUnsaveItem(StuffModel stuffEntity) {
        // Uses the same parameter set as onSaveItem so that save and unsave events carry matching
        // item fields.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, stuffEntity.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, stuffEntity.getName());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, stuffEntity.getLeafCategory());
        params.putDouble(FirebaseAnalytics.Param.PRICE, stuffEntity.getPrice());
        params.putString(FirebaseAnalytics.Param.CURRENCY, THB);
        params.putInt(FirebaseAnalytics.Param.QUANTITY, stuffEntity.getQuantity());
        mAnalytics.logEvent("unsave_item",params);
    }

    @Override
    public void followShopFromProfile(String shopName) {
        Bundle params = new Bundle();
        // The stuff_name value "shop" marks a follow made from the shop profile; this shares the
        // follow_shop event name with followShopFromStuff.
        params.putString("shop_name", shopName);
        params.putString("stuff_name", "shop");
        mAnalytics.logEvent("follow_shop",params);
    }

    @Override
    public void followShopFromStuff(String shopName, String stuffId) {
        Bundle params = new Bundle();
        params.putString("shop_name", shopName);
        params.putString("stuff_name","stuff");
        params.putString("stuff_name",stuffId);
        mAnalytics.logEvent("follow_shop",params);
    }

    @Override
    public void viewShop(String shopName) {
        Bundle params = new Bundle();
        params.putString("shop_name", shopName);
        mAnalytics.logEvent("view_shop",params);
    }

    @Override
    public void viewGuaranteeStuff(ShopModel shop, StuffModel stuff) {
        // Only the item's id, name and category are sent; this view_item event carries no price or
        // currency.
        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.ITEM_ID, stuff.getId());
        params.putString(FirebaseAnalytics.Param.ITEM_NAME,stuff.getName());
        params.putString(FirebaseAnalytics.Param.ITEM_CATEGORY,stuff.getLeafCategory());
        mAnalytics.logEvent("view_item",params);
    }

    @Override
    public void addToCart(CartModel cart) {
        Bundle params = new Bundle();
        // Item id and name are added only when the cart has a stuff model; without one the event
        // is still logged, just without those two keys.
        CartStuffModel stuffModel = cart.getStuff();
        if (stuffModel != null){
            params.putString(FirebaseAnalytics.Param.ITEM_ID, stuffModel.getId());
            params.putString(FirebaseAnalytics.Param.ITEM_NAME, stuffModel.getName());
        }
        params.putString(FirebaseAnalytics.Param.ITEM_VARIANT, cart.getLabel());
        // The same cart price fills both PRICE and VALUE, so a cart with price 250.0 and quantity
        // 2 reports VALUE 250.0, not 500.0.
        params.putDouble(FirebaseAnalytics.Param.PRICE, cart.getPrice());
        params.putDouble(FirebaseAnalytics.Param.VALUE, cart.getPrice());
        params.putString(FirebaseAnalytics.Param.CURRENCY, THB);
        params.putInt(FirebaseAnalytics.Param.QUANTITY,cart.getQuantity());
        mAnalytics.logEvent("add_to_cart", params);
    }

    @Override
    public void addToCartNoLogIn() {
        // Logged with no parameters, so the event only counts occurrences.
        mAnalytics.logEvent("add_to_cart_nologin",null);
    }

    @Override
    public void viewCart() {
        mAnalytics.logEvent("view_cart_page",null);
    }

    @Override
    public void beginCheckout(int totalQuantity, double totalPrice) {
        // The totals are computed by the caller; this method only forwards them with the fixed
        // currency.
        Bundle params = new Bundle();
        params.putDouble(FirebaseAnalytics.Param.VALUE,totalPrice);
        params.putString(FirebaseAnalytics.Param.CURRENCY,THB);
        params.putInt(FirebaseAnalytics.Param.QUANTITY,totalQuantity);
        mAnalytics.logEvent("begin_checkout",params);
    }

    @Override
    public void completeCheckout(String transactionId, String couponCode, double totalPrice, double totalFee,String paymentMethod,boolean isUsePoint) {

        Bundle params = new Bundle();
        // Transaction id, total and shipping fee are always sent; only the COUPON key depends on
        // the input.
        params.putString(FirebaseAnalytics.Param.TRANSACTION_ID,transactionId);
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE,couponCode);
        params.putDouble(FirebaseAnalytics.Param.VALUE, totalPrice);
        params.putString(FirebaseAnalytics.Param.CURRENCY, THB);
        params.putDouble(FirebaseAnalytics.Param.SHIPPING, totalFee);
        // TextUtils.isEmpty is true for both null and "", so a missing or blank paymentMethod leaves
        // out the COUPON key instead of sending an empty value.
        if (!TextUtils.isEmpty(paymentMethod)){
            params.putString(FirebaseAnalytics.Param.COUPON,paymentMethod);
        }
        // A checkout that uses points also flags the user as a seller. Every completed checkout
        // flags the user as a purchaser.
        if (isUsePoint) {
            mAnalytics.setUserProperty("isSeller", String.valueOf(true));
        }
        mAnalytics.setUserProperty("isPurchaser", String.valueOf(true));

        mAnalytics.logEvent("ecommerce_purchase", params);

    }

    @Override
    public void checkoutStep1() {
       // The checkout steps are fixed event names sent with no parameters, so funnels are built
       // from event names alone.
       mAnalytics.logEvent("checkout1_shipping",null);
    }

    @Override
    public void checkoutStep2() {
       mAnalytics.logEvent("checkout2_address",null);
    }

    @Override
    public void checkoutStep3(String method) {
        mAnalytics.logEvent("checkout3_payment",null);
    }

    @Override
    public void checkoutStep4() {
        mAnalytics.logEvent("checkout4_confirm",null);
    }

    @Override
    public void searchNotFound(String keywords) {
        // The three search reporters share the search_term key and differ only by event name, so
        // not-found, user and item searches are told apart by event.
        Bundle params = new Bundle();
        params.putString("search_term",keywords);
        mAnalytics.logEvent("search_not_found",params);
    }

    @Override
    public void searchUserResult(String keywords) {
        Bundle params = new Bundle();
        params.putString("search_term",keywords);
        mAnalytics.logEvent("search_user",params);

    }

    @Override
    public void searchTagResult(String keywords) {
        Bundle params = new Bundle();
        params.putString("search_term",keywords);
        mAnalytics.logEvent("search_item",params);

    }
}
