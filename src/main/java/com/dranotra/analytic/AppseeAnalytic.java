/*
 * Reports a chosen subset of analytics events to the Appsee SDK and leaves the rest of the
 * Analytics interface as empty methods. Each reporting method builds a new HashMap of named
 * properties from its arguments and passes it with a fixed event name to Appsee.addEvent; the
 * checkout steps 1, 2 and 4 send a bare event name. No state is kept between calls, so methods can
 * be called in any order. Null arguments are either stored as null values or, where the code
 * dereferences them, throw before any event is sent.
 */
package com.dranotra.analytic;

import android.content.Context;

import com.appsee.Appsee;
import com.dranotra.service.remote.response.InterestType;
import com.dranotra.ui.model.CartModel;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Public and stateless. It is meant to be registered as one backend behind a dispatcher such as
 * AnalyticsWrapper.
 */
public class AppseeAnalytic implements Analytics {
    /**
     * A null user throws NullPointerException at getId, so no event is sent.
     */
    @Override public void onRegisterSuccess(UserModel user) {
        // A fresh map per call, so values from one event never leak into another.
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("user_id", user.getId());
        extendedValues.put("user_fullname", user.getFullname());
        Appsee.addEvent("register_success", extendedValues);
    }

    @Override public void onRegisterFail(String errorMessage) {
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("register_error_message", errorMessage);
        Appsee.addEvent("register_fail", extendedValues);
    }

    /**
     * The page argument is recorded under the key "register_method" of the "view_register" event.
     */
    @Override public void register(String page) {
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("register_method", page);
        Appsee.addEvent("view_register", extendedValues);
    }

    /**
     * Empty bodies here and below mean Appsee receives nothing for these events. Adding tracking
     * means filling in the body.
     */
    @Override public void onApplicationStart(Context context) {}

    @Override public void onApplicationStop(Context context) {}

    @Override public void onApplicationFirstTimeLaunch() {}

    @Override public void landing() {}

    @Override public void finishLanding(String page) {}

    @Override public void onLoginSuccess() {}

    @Override public void onSetUserSession(UserModel userModel) {}

    @Override public void market() {}

    @Override public void market(String mainCategoryName, String subCategoryName) {}

    @Override public void viewMainCategory(String mainCategoryName) {}

    @Override public void viewSubCategory(String subCategoryName) {}

    @Override public void itemDetail(StuffModel stuffModel) {}

    @Override public void itemDetailShowFullSizeImage() {}

    @Override public void itemDetailShareLine(StuffModel stuffModel) {}

    @Override public void conversation(StuffModel stuffModel) {}

    @Override public void onMakeOffer(UserModel recipient, StuffModel stuffModel, String message) {}

    @Override public void onPrivateMessage(String recipientId, String message) {}

    @Override public void followPage(InterestType interestType) {}

    @Override public void onCreateStuff(StuffModel stuffModel) {}

    @Override public void profileOwnerPage() {}

    @Override public void profileGuestPage(String guestId, String guestDisplayName) {}

    @Override public void inboxPage() {}

    @Override public void inboxAlertPage() {}

    @Override public void inboxMessagePage() {}

    @Override public void sellingListPage() {}

    @Override public void saveListPage() {}

    @Override public void onComment(StuffModel stuffModel, String commentMessage) {}

    @Override public void searchPage() {}

    @Override public void searchNotFound(String searchKeyword) {}

    @Override public void searchUserResult(String searchKeyword) {}

    @Override public void searchTagResult(String searchKeyword) {}

    @Override public void recommend() {}

    @Override public void recommendItem(String stuffId) {}

    @Override public void recommendDetail(String listId) {}

    @Override public void feed() {}

    @Override public void activity() {}

    @Override public void listCoupon() {}

    @Override public void couponDetail(CouponModel couponModel) {}

    @Override public void onFollowUser() {}

    @Override public void onUnfollowUser() {}

    @Override public void onLoginWithFbSuccess() {}

    @Override public void onRegisterWithFbSuccess(UserModel userModel) {}

    @Override public void onRegisterWithFbFail(String errorMessage) {}

    @Override public void onLikeItem(StuffModel stuffModel) {}

    /**
     * Only stuffModel is read. A null stuffModel throws at getOwner before anything is sent.
     */
    @Override public void onSaveItem(UserModel me, StuffModel stuffModel) {
        UserModel stuffOwner = stuffModel.getOwner();
        // Falls back to "-" when there is no owner or the owner has no shop. For example, an owner
        // whose getShop() is null yields shop_name "-", while a shop named "A" yields "A".
        // getShop() is called twice, so the two calls must return the same value for the check to
        // protect the getName call.
        String shopName = stuffOwner != null && stuffOwner.getShop() != null ? stuffOwner.getShop().getName() : "-";

        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("stuff_id", stuffModel.getId());
        extendedValues.put("stuff_name", stuffModel.getName());
        extendedValues.put("shop_name", shopName);
        // price holds whatever getPrice returns, boxed into the Object-valued map.
        extendedValues.put("price", stuffModel.getPrice());
        Appsee.addEvent("save_item", extendedValues);
    }

    @Override public void onUnsaveItem(StuffModel stuffModel) {}

    @Override public void viewSelectedItemDetail(StuffModel selectedItem) {}

    @Override public void onBuySelectedItem(StuffModel stuffModel) {}

    @Override public void addShippingSuccess() {}

    @Override public void addShippingFailed() {}

    @Override public void addCardSuccess() {}

    @Override public void addCardFailed() {}

    @Override public void onConfirmOrderSelectedItem(StuffModel stuffModel, String shippingAddress) {}

    @Override public void orderSuccess(StuffModel purchasedStuff, String purchaseId) {}

    @Override public void orderFailed(StuffModel purchasedStuff, String purchaseId, String errorMessage) {}

    @Override public void viewVerifyInfo() {}

    @Override public void viewVerifyForm() {}

    @Override public void verifySuccess() {}

    @Override public void createPurchaseOrder(PurchaseOrderModel purchaseOrderModel) {}

    @Override public void updatePurchaseOrder(PurchaseOrderModel purchaseOrderModel) {}

    @Override public void addShippingAddress() {}

    @Override public void addBankAccount() {}

    @Override public void addTrackingNumber() {}

    @Override public void followShopFromProfile(String shopName) {}

    @Override public void followShopFromStuff(String shopName, String stuffId) {}

    @Override public void viewShop(String shopName) {}

    /**
     * getStuff() is read twice. A null stuff throws NullPointerException, and no event is sent.
     */
    @Override public void addToCart(CartModel cartModel) {
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("stuff_id", cartModel.getStuff().getId());
        extendedValues.put("stuff_name", cartModel.getStuff().getName());
        // quantity and price come from the cart model itself, not from the stuff.
        extendedValues.put("quantity", cartModel.getQuantity());
        extendedValues.put("price", cartModel.getPrice());
        Appsee.addEvent("add_to_cart", extendedValues);
    }

    @Override public void addToCartNoLogIn() {}

    @Override public void viewCart() {}

    /**
     * beginCheckout sends nothing to Appsee. The purchase is reported only through
     * completeCheckout.
     */
    @Override public void beginCheckout(int totalQuantity, double totalPrice) {}

    /**
     * Only orderId, totalPrice and paymentMethod go into the event. orderId is stored under
     * "group_order_id". totalPrice is autoboxed to Double. A null paymentMethod is stored as a null
     * value.
     */
    @Override public void completeCheckout(String orderId, String couponCode, double totalPrice, double shippingFee, String paymentMethod, boolean isUsePoint) {
        // couponCode, shippingFee and isUsePoint are accepted but not sent.
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("group_order_id", orderId);
        extendedValues.put("total_price", totalPrice);
        extendedValues.put("coupon_code", paymentMethod);
        Appsee.addEvent("ecommerce_purchase", extendedValues);
    }

    @Override public void viewGuaranteeStuff(ShopModel shopModel, StuffModel originalStuff) {}

    @Override public void viewRegister() {}

    /**
     * The keyword is stored as given, and a null keyword is stored as a null value.
     */
    @Override public void viewSearchResult(String keyword) {
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("keyword", keyword);
        Appsee.addEvent("view_search_result", extendedValues);
    }

    /**
     * Uses the addEvent overload without properties, since this step carries no data.
     */
    @Override public void checkoutStep1() {
        Appsee.addEvent("checkout1_shipping");
    }

    @Override public void checkoutStep2() {
        Appsee.addEvent("checkout2_address");
    }

    /**
     * The only checkout step with a property: the payment method under "payment_method".
     */
    @Override public void checkoutStep3(String paymentMethod) {
        Map<String, Object> extendedValues = new HashMap<>();
        extendedValues.put("payment_method", paymentMethod);
        Appsee.addEvent("checkout3_payment", extendedValues);
    }

    /**
     * Last step of the sequence. The event names number each step, but nothing here checks their
     * order.
     */
    @Override public void checkoutStep4() {
        Appsee.addEvent("checkout4_confirm");
    }
}
