/*
 * Holds user-property names in camelCase, visible only inside this package.
 */
package com.dranotra.analytic;

class AnalyticProperty {

  static final String USER_LAST_LOGIN = "userLastLogin";
  static final String IS_POINT_USER = "isPointUser";
  static final String IS_SELLER = "isSeller";
  static final String IS_PURCHASER = "isPurchaser";
  static final String IS_REPEAT_PURCHASER = "isRepeatPurchaser";
}
