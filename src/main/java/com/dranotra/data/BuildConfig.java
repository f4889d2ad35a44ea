package com.dranotra.data;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dranotra.data";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String END_POINT_SHARE_CONTENT = "https://storefront.example/";
  public static final String AFTERSHIP_KEY = "YOUR_AFTERSHIP_KEY";
  public static final String END_POINT = "https://api.storefront.example/";
}
