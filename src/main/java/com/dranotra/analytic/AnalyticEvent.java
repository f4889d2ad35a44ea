/*
 * Holds the event-name strings for the analytics layer. The class is public, but every constant is
 * package-private, so only code in com.dranotra.analytic can read them. Some names are built from
 * others at class-initialization time.
 */
package com.dranotra.analytic;

public class AnalyticEvent {

  static final String LOGIN = "user_login";

  static final String FOLLOW_SHOP = "follow_shop";
  static final String SEARCH_ITEM = "search_item";
  static final String VIEW_SHOP = "view_shop";
  static final String ADD_TO_CART = "add_to_cart";
  static final String ADD_TO_CART_NO_LOGIN = "add_to_cart_nologin";

  /**
   * Built from LOGIN, this gives "user_login_facebook"; renaming LOGIN also renames this event.
   */
  static final String LOGIN_FB = LOGIN + "_facebook";

  static final String REGISTER = "user_signup";
  /**
   * Built from REGISTER, this yields "user_signup_facebook".
   */
  static final String REGISTER_FB = REGISTER + "_facebook";

  static final String VIEW_REGISTER = "view_register";

  static final String VIEW_CART = "view_cart_page";

  // CATEGORY
  static final String VIEW_MAIN_CATEGORY = "view_category_lvl1";
  static final String VIEW_SUB_CATEGORY = "view_category_lvl2";

  //CHECKOUT
  static final String CHECKOUT_STEP_1 = "checkout1_shipping";
  static final String CHECKOUT_STEP_2 = "checkout2_address";
  static final String CHECKOUT_STEP_3 = "checkout3_payment";
  static final String CHECKOUT_STEP_4 = "checkout4_confirm";


  static final String SEARCH_NOT_FOUND = "search_not_found";

  static final String REGISTER_SUCCESS = "register_success";
  static final String REGISTER_FAIL = "register_fail";

  static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";

  static final String SAVE_ITEM = "save_item";
  static final String UNSAVE_ITEM = "unsave_item";
  static final String SEARCH_USER = "search_user";
  static final String VIEW_RECOMMEND = "view_recommend_collection";
  static final String VIEW_SEARCH_RESULT = "view_search_result";

}
