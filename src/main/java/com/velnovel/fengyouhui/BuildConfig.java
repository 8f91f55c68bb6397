package com.velnovel.fengyouhui;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "com.velnovel.fengyouhui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 117;
  public static final String VERSION_NAME = "1.1.3";
  public static final boolean LOG_DEBUG = false;
}
