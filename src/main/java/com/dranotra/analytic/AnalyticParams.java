/*
 * Holds the parameter keys attached to analytics events; the class and its keys are visible only
 * inside this package.
 */
package com.dranotra.analytic;

class AnalyticParams {

  static final String ERROR = "register_error_message";
  static final String USER_ID = "user_id";
  static final String USER_FULLNAME = "user_fullname";
  static final String SHOP_NAME = "shop_name";
  static final String STUFF_NAME = "stuff_name";
  static final String STUFF_ID = "stuff_name";

  static final String PAGE = "stuff_name";
  /**
   * Unlike the other keys, this one is mixed case, and the string is sent exactly as written.
   */
  static final String RECOMMEND_ID = "Recommend_list_ID";
  /**
   * Level 1 and level 2 category keys, matching the two view_category event levels.
   */
  static final String MAIN_CATEGORY = "category_id1";
  static final String SUB_CATEGORY = "category_id2";
  static final String SEARCH_KEYWORD = "keyword";

  // CART & CHECKOUT KEY
  static final String QUANTITY = "quantity";
  static final String PAYMENT_METHOD = "payment_method";
  static final String TOTAL_PRICE = "total_price";
  static final String PRICE = "price";
  static final String COUPON_CODE = "coupon_code";
  static final String GROUP_ORDER_ID = "group_order_id";
  /**
   * Key for the signup method, kept with the checkout keys.
   */
  static final String REGISTER_METHOD = "register_method";

}
