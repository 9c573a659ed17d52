package com.cyvirex.blink;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.cyvirex.blink";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final int VERSION_CODE = 109;
  public static final String VERSION_NAME = "2.5.6";
  public static final Integer AUTH_RETRY_COUNT = 2;
  public static final Integer OKHTTP_CONNECT_TIMEOUT = 10;
  public static final Integer OKHTTP_READ_TIMEOUT = 60;
  public static final String WORLDPAY_MERCHANT_ID = "YOUR_WORLDPAY_MERCHANT_ID";
  public static final String WORLDPAY_URL = "https://access.worldpay.com/";
  public static final String API_BASE_URL = "https://api.example/api/mobile2";
  public static final long TIMESTAMP = 1654779626071L;
}
