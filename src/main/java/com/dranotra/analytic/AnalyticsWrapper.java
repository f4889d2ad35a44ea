/*
 * Fans every analytics event out to a list of registered Analytics backends, unless the instance
 * was built in dev mode, in which case every event is dropped. Backends are added and removed
 * through addAnalytic and removeAnalytic, and each event method walks the shared mProxies list in
 * insertion order, forwarding its arguments unchanged. The wrapper itself computes nothing and
 * checks nothing. Filtering, mapping and null handling are left to each backend. Because every
 * method shares the same guard-then-loop shape, a new interface method needs the same mDevMode
 * check and loop to behave like the rest.
 */
package com.dranotra.analytic;

import android.content.Context;

import com.dranotra.service.remote.response.InterestType;
import com.dranotra.ui.model.CartModel;
import com.dranotra.ui.model.CouponModel;
import com.dranotra.ui.model.PurchaseOrderModel;
import com.dranotra.ui.model.ShopModel;
import com.dranotra.ui.model.StuffModel;
import com.dranotra.ui.model.UserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Package-private, so only code in the analytic package can construct it or change its backend
 * list.
 */
class AnalyticsWrapper implements Analytics {
    /**
     * Backends in registration order. An ArrayList allows duplicates, so registering the same
     * instance twice makes it receive every event twice. The list is not synchronized, so adding
     * or removing while another thread dispatches is not guarded here.
     */
    private List<Analytics> mProxies = new ArrayList<>();
    /**
     * Set once in the constructor and never changed afterwards. While true, every event method
     * returns without touching mProxies, so backends can still be added but never see a call.
     */
    private boolean         mDevMode;

    /**
     * The dev flag is fixed for the lifetime of the instance; switching modes needs a new wrapper.
     */
    AnalyticsWrapper(boolean isDevMode) {
        mDevMode = isDevMode;
    }

    /**
     * No null or duplicate check. A null entry would make the next non-dev event throw
     * NullPointerException at the forwarding call.
     */
    void addAnalytic(Analytics analytics) {
        mProxies.add(analytics);
    }

    /**
     * ArrayList.remove(Object) removes only the first element equal to the argument. With a
     * backend registered twice, one call leaves one copy in place, and removing an absent backend
     * does nothing.
     */
    void removeAnalytic(Analytics analytics) {
        mProxies.remove(analytics);
    }

    /**
     * The guard comes before the loop, so in dev mode not even the Context reaches any backend.
     */
    @Override public void onApplicationStart(Context context) {
        if (!mDevMode) {
            // The enhanced for uses the list iterator. If a backend calls addAnalytic or
            // removeAnalytic on this wrapper while handling the event, the next iteration throws
            // ConcurrentModificationException.
            for (Analytics analytics : mProxies) {
                // Nothing here catches exceptions, so a backend that throws stops delivery to
                // every backend after it, and the exception reaches the caller.
                analytics.onApplicationStart(context);
            }
        }
    }

    /**
     * Mirrors onApplicationStart: the same Context is passed to each backend in registration
     * order.
     */
    @Override public void onApplicationStop(Context context) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onApplicationStop(context);
            }
        }
    }

    /**
     * No arguments, so the call is all that is passed on. Whether this really is a first launch is
     * decided by the caller.
     */
    @Override public void onApplicationFirstTimeLaunch() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onApplicationFirstTimeLaunch();
            }
        }
    }

    @Override public void landing() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.landing();
            }
        }
    }

    /**
     * startType goes through as given, including null or an empty string. Each backend decides how
     * to record it.
     */
    @Override public void finishLanding(String startType) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.finishLanding(startType);
            }
        }
    }

    /**
     * registerPage reaches every backend unchanged. A backend may store it under a key of its own
     * choosing.
     */
    @Override public void register(String registerPage) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.register(registerPage);
            }
        }
    }

    /**
     * The same UserModel reference is handed to each backend in turn. A backend that dereferences
     * it will throw on null, and that exception stops the loop.
     */
    @Override public void onRegisterSuccess(UserModel user) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onRegisterSuccess(user);
            }
        }
    }

    /**
     * The error text is forwarded verbatim. No trimming or length limit is applied here.
     */
    @Override public void onRegisterFail(String errorMessage) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onRegisterFail(errorMessage);
            }
        }
    }

    @Override public void onLoginSuccess() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onLoginSuccess();
            }
        }
    }

    /**
     * The user model is forwarded by reference, the same way as in onRegisterSuccess.
     */
    @Override public void onSetUserSession(UserModel userModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onSetUserSession(userModel);
            }
        }
    }

    /**
     * Overload without categories. It is a separate interface method, so each backend handles it
     * apart from the two-argument form.
     */
    @Override public void market() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.market();
            }
        }
    }

    /**
     * Argument order is main category first, then subcategory. Both are Strings, so swapping them
     * still compiles.
     */
    @Override public void market(String mainCategoryName, String subCategoryName) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.market(mainCategoryName, subCategoryName);
            }
        }
    }

    @Override public void viewMainCategory(String mainCategoryName) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewMainCategory(mainCategoryName);
            }
        }
    }

    @Override public void viewSubCategory(String subCategoryName) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewSubCategory(subCategoryName);
            }
        }
    }

    /**
     * The stuff model is shared by reference across backends. Any field a backend reads reflects
     * its state at the moment of the loop.
     */
    @Override public void itemDetail(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.itemDetail(stuffModel);
            }
        }
    }

    @Override public void itemDetailShowFullSizeImage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.itemDetailShowFullSizeImage();
            }
        }
    }

    @Override public void itemDetailShareLine(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.itemDetailShareLine(stuffModel);
            }
        }
    }

    @Override public void conversation(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.conversation(stuffModel);
            }
        }
    }

    /**
     * Three positional arguments are passed in declaration order: recipient, stuff, message.
     */
    @Override public void onMakeOffer(UserModel recipient, StuffModel stuffModel, String message) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onMakeOffer(recipient, stuffModel, message);
            }
        }
    }

    /**
     * recipientId and message are both Strings, so their order must match the interface
     * declaration to keep backends labelling them right.
     */
    @Override public void onPrivateMessage(String recipientId, String message) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onPrivateMessage(recipientId, message);
            }
        }
    }

    /**
     * The InterestType value is passed as received, and null is not filtered.
     */
    @Override public void followPage(InterestType interestType) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.followPage(interestType);
            }
        }
    }

    @Override public void onCreateStuff(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onCreateStuff(stuffModel);
            }
        }
    }

    @Override public void profileOwnerPage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.profileOwnerPage();
            }
        }
    }

    /**
     * guestId comes before guestDisplayName. Both are Strings, so a swap is not caught by the
     * compiler.
     */
    @Override public void profileGuestPage(String guestId, String guestDisplayName) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.profileGuestPage(guestId, guestDisplayName);
            }
        }
    }

    @Override public void inboxPage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.inboxPage();
            }
        }
    }

    @Override public void inboxAlertPage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.inboxAlertPage();
            }
        }
    }

    @Override public void inboxMessagePage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.inboxMessagePage();
            }
        }
    }

    @Override public void sellingListPage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.sellingListPage();
            }
        }
    }

    @Override public void saveListPage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.saveListPage();
            }
        }
    }

    /**
     * The stuff model and comment text are forwarded together in one call per backend.
     */
    @Override public void onComment(StuffModel stuffModel, String commentMessage) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onComment(stuffModel, commentMessage);
            }
        }
    }

    @Override public void searchPage() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.searchPage();
            }
        }
    }

    /**
     * The three search-result events each take only the keyword. Which one to fire is chosen by
     * the caller, not here.
     */
    @Override public void searchNotFound(String searchKeyword) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.searchNotFound(searchKeyword);
            }
        }
    }

    @Override public void searchUserResult(String searchKeyword) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.searchUserResult(searchKeyword);
            }
        }
    }

    @Override public void searchTagResult(String searchKeyword) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.searchTagResult(searchKeyword);
            }
        }
    }

    @Override public void recommend() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.recommend();
            }
        }
    }

    /**
     * recommendItem takes a stuff id and recommendDetail a list id. Both are plain Strings
     * forwarded unchanged.
     */
    @Override public void recommendItem(String stuffId) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.recommendItem(stuffId);
            }
        }
    }

    @Override public void recommendDetail(String listId) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.recommendDetail(listId);
            }
        }
    }

    @Override public void feed() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.feed();
            }
        }
    }

    @Override public void activity() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.activity();
            }
        }
    }

    @Override public void listCoupon() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.listCoupon();
            }
        }
    }

    /**
     * The coupon model reaches each backend as received.
     */
    @Override public void couponDetail(CouponModel couponModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.couponDetail(couponModel);
            }
        }
    }

    @Override public void onFollowUser() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onFollowUser();
            }
        }
    }

    @Override public void onUnfollowUser() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onUnfollowUser();
            }
        }
    }

    @Override public void onLoginWithFbSuccess() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onLoginWithFbSuccess();
            }
        }
    }

    @Override public void onRegisterWithFbSuccess(UserModel userModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onRegisterWithFbSuccess(userModel);
            }
        }
    }

    @Override public void onRegisterWithFbFail(String errorMessage) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onRegisterWithFbFail(errorMessage);
            }
        }
    }

    @Override public void onLikeItem(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onLikeItem(stuffModel);
            }
        }
    }

    /**
     * Both the acting user and the item are forwarded, even if a backend reads only one of them.
     */
    @Override public void onSaveItem(UserModel me, StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onSaveItem(me, stuffModel);
            }
        }
    }

    @Override public void onUnsaveItem(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onUnsaveItem(stuffModel);
            }
        }
    }

    @Override public void viewSelectedItemDetail(StuffModel selectedItem) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewSelectedItemDetail(selectedItem);
            }
        }
    }

    /**
     * Forwarded once per registered backend, with no check that the item is still available.
     */
    @Override public void onBuySelectedItem(StuffModel stuffModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onBuySelectedItem(stuffModel);
            }
        }
    }

    @Override public void addShippingSuccess() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addShippingSuccess();
            }
        }
    }

    @Override public void addShippingFailed() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addShippingFailed();
            }
        }
    }

    @Override public void addCardSuccess() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addCardSuccess();
            }
        }
    }

    @Override public void addCardFailed() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addCardFailed();
            }
        }
    }

    /**
     * The second argument is forwarded as given. Backends may name this parameter differently, but
     * the position is the same.
     */
    @Override public void onConfirmOrderSelectedItem(StuffModel stuffModel, String message) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.onConfirmOrderSelectedItem(stuffModel, message);
            }
        }
    }

    /**
     * The purchase id is forwarded next to the purchased stuff. orderFailed below adds a trailing
     * message in third position.
     */
    @Override public void orderSuccess(StuffModel purchasedStuff, String purchaseId) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.orderSuccess(purchasedStuff, purchaseId);
            }
        }
    }

    @Override public void orderFailed(StuffModel purchasedStuff, String purchaseId, String message) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.orderFailed(purchasedStuff, purchaseId, message);
            }
        }
    }

    @Override public void viewVerifyInfo() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewVerifyInfo();
            }
        }
    }

    @Override public void viewVerifyForm() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewVerifyForm();
            }
        }
    }

    @Override public void verifySuccess() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.verifySuccess();
            }
        }
    }

    /**
     * The create and update events share one model type. The event method alone tells backends
     * which one happened.
     */
    @Override public void createPurchaseOrder(PurchaseOrderModel purchaseOrderModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.createPurchaseOrder(purchaseOrderModel);
            }
        }
    }

    @Override public void updatePurchaseOrder(PurchaseOrderModel purchaseOrderModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.updatePurchaseOrder(purchaseOrderModel);
            }
        }
    }

    @Override public void addShippingAddress() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addShippingAddress();
            }
        }
    }

    @Override public void addBankAccount() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addBankAccount();
            }
        }
    }

    @Override public void addTrackingNumber() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addTrackingNumber();
            }
        }
    }

    @Override public void followShopFromProfile(String shopName) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.followShopFromProfile(shopName);
            }
        }
    }

    /**
     * shopName comes before stuffId, and both are Strings.
     */
    @Override public void followShopFromStuff(String shopName, String stuffId) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.followShopFromStuff(shopName, stuffId);
            }
        }
    }

    @Override public void viewShop(String shopName) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewShop(shopName);
            }
        }
    }

    /**
     * The cart model is forwarded as a whole. Backends read its fields and may throw on nulls
     * inside it.
     */
    @Override public void addToCart(CartModel cartModel) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addToCart(cartModel);
            }
        }
    }

    @Override public void viewCart() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewCart();
            }
        }
    }

    /**
     * Both arguments are primitives, so they can never be null. Zero quantity or price is
     * forwarded as is.
     */
    @Override public void beginCheckout(int totalQuantity, double totalPrice) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.beginCheckout(totalQuantity, totalPrice);
            }
        }
    }

    /**
     * Six positional arguments with repeated types (String, String, double, double, String,
     * boolean). Each must line up with the interface declaration. Swapping totalPrice and
     * shippingFee, or orderId and couponCode, compiles and reaches every backend wrongly labelled.
     */
    @Override public void completeCheckout(String orderId, String couponCode, double totalPrice, double shippingFee, String paymentMethod, boolean isUsePoint) {
        // The same dev-mode guard applies here, so the long argument list only matters once the
        // wrapper is out of dev mode.
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.completeCheckout(orderId, couponCode, totalPrice, shippingFee, paymentMethod, isUsePoint);
            }
        }
    }

    /**
     * shopModel precedes originalStuff. The two types differ, so the compiler rejects a swap.
     */
    @Override public void viewGuaranteeStuff(ShopModel shopModel, StuffModel originalStuff) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewGuaranteeStuff(shopModel, originalStuff);
            }
        }
    }

    /**
     * Event for an add-to-cart attempt before login, with no model attached.
     */
    @Override public void addToCartNoLogIn() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.addToCartNoLogIn();
            }
        }
    }

    @Override public void viewRegister() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewRegister();
            }
        }
    }

    @Override public void viewSearchResult(String keyword) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.viewSearchResult(keyword);
            }
        }
    }

    /**
     * The four checkout step events are forwarded independently. The wrapper does not enforce that
     * step 1 precedes step 2, nor that any step happens at all.
     */
    @Override public void checkoutStep1() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.checkoutStep1();
            }
        }
    }

    @Override public void checkoutStep2() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.checkoutStep2();
            }
        }
    }

    /**
     * Only step 3 carries data: the payment method string, passed through unchanged.
     */
    @Override public void checkoutStep3(String paymentMethod) {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.checkoutStep3(paymentMethod);
            }
        }
    }

    /**
     * Final checkout step event. Like every method above, it does nothing in dev mode.
     */
    @Override public void checkoutStep4() {
        if (!mDevMode) {
            for (Analytics analytics : mProxies) {
                analytics.checkoutStep4();
            }
        }
    }
}
