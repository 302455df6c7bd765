package com.milevia.magickey;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.milevia.magickey";
  public static final String BUILD_TYPE = "release";
  public static final String DC_DOMAIN_URL = "http://api.example/statistics/api/v1/";
  public static final String DOMAIN_URL = "http://api.example/app-api/";
  public static final int VERSION_CODE = 2022031109;
  public static final String VERSION_NAME = "3.8.1.2";
}
