/*
 * Declares the analytics calls the app makes at app lifecycle, sign-up and login, browsing, social
 * actions, cart and checkout points. Every method returns void, so callers only report what
 * happened and get nothing back. Arguments are UI model objects or plain strings and numbers.
 * Turning these into event names and parameter keys is left to implementing classes.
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

public interface Analytics {

  void onApplicationFirstTimeLaunch();

  /**
   * Takes the application Context and pairs with onApplicationStop at the other end of the app's
   * lifecycle.
   */
  void onApplicationStart(Context appContext);
  void onApplicationStop(Context appContext);

  // global
  void onRegisterSuccess(UserModel userModel);
  /**
   * The failure call gets only the error text, while the success call gets the new user.
   */
  void onRegisterFail(String error);

  void onRegisterWithFbSuccess(UserModel user);
  void onRegisterWithFbFail(String error);

  void onLoginSuccess();
  void onLoginWithFbSuccess();

  void onSetUserSession(UserModel userModel);

  void activity();
  void feed();

  void onLikeItem(StuffModel stuffModel);
  void onSaveItem(UserModel publishedUser, StuffModel stuffModel);
  void onUnsaveItem(StuffModel stuffModel);

  void onComment(StuffModel stuffModel, String text);
  void onPrivateMessage(String sendTo, String message);
  void onCreateStuff(StuffModel stuffModel);

  //follow/unfollow user
  void onFollowUser();
  void onUnfollowUser();

  void market();
  /**
   * Overload of market() that also passes a stuff name and a category.
   */
  void market(String stuffName, String category);
  void itemDetail(StuffModel stuff);
  void itemDetailShowFullSizeImage();
  void itemDetailShareLine(StuffModel stuff);
  void onMakeOffer(UserModel publishedUser, StuffModel stuffModel, String offerValue);
  void onBuySelectedItem(StuffModel stuffModel);

  void inboxPage();
  void inboxMessagePage();
  void inboxAlertPage();

  void viewVerifyInfo();
  void viewVerifyForm();
  void verifySuccess();

  void conversation(StuffModel stuffModel);
  void createPurchaseOrder(PurchaseOrderModel purchaseOrder);
  void addShippingSuccess();
  void addShippingFailed();
  void addCardFailed();
  void addCardSuccess();
  /**
   * Success and failure both take the stuff and the charge id; only failure adds an error message.
   */
  void orderSuccess(StuffModel stuffModel, String chargeId);
  void orderFailed(StuffModel stuffModel, String chargeId, String errorMessage);
  void updatePurchaseOrder(PurchaseOrderModel purchaseOrder);
  void viewGuaranteeStuff(ShopModel shop, StuffModel stuff);

  void couponDetail(CouponModel coupon);

  void onConfirmOrderSelectedItem(StuffModel stuff, String chargeId);

  // Land
  void recommend();
  void landing();
  void recommendDetail(String listId);

  void listCoupon();

  void addToCart(CartModel cart);
  void addToCartNoLogIn();

  // Profile
  void profileOwnerPage();
  void profileGuestPage(String userId, String userName);

  void followShopFromProfile(String shopName);
  void searchPage();
  void viewShop(String shopName);
  void saveListPage();
  void sellingListPage();


  void finishLanding(String by);

  /**
   * Reports the start of checkout with quantity and price as primitives, so neither can be null.
   */
  void beginCheckout(int quantity, double price);

  /**
   * This is the only call that carries a full order summary: order id, coupon code, total,
   * delivery cost, payment method and a flag for whether points were used.
   */
  void completeCheckout(String orderId, String couponCode
      , double totalPrice
      , double deliveryCost, String paymentMethod,  boolean isUsePoint);

  void searchTagResult(String search);

  void recommendItem(String shopName);

  void followPage(InterestType interestType);

  void addTrackingNumber();
  void addShippingAddress();
  void addBankAccount();

  void searchUserResult(String search);

  /**
   * Steps 1, 2 and 4 take no arguments; step 3 alone passes data, the chosen payment method.
   */
  void checkoutStep1();
  void checkoutStep2();

  void checkoutStep3(String paymentMethod);

  void checkoutStep4();

  /**
   * Unlike followShopFromProfile, this takes the stuff id as well as the shop name.
   */
  void followShopFromStuff(String shopName, String stuffId);

  void searchNotFound(String search);

  /**
   * Takes the sign-up method as a free-form string.
   */
  void register(String method);

  void viewRegister();

  void viewMainCategory(String type);

  void viewSubCategory(String type);

  void viewCart();

  void viewSearchResult(String search);

  void viewSelectedItemDetail(StuffModel stuff);
}
