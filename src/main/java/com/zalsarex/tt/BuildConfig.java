package com.zalsarex.tt;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.zalsarex.tt";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1015;
  public static final String VERSION_NAME = "1.0.15";
}
