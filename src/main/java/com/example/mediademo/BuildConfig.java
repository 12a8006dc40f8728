package com.example.mediademo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.mediademo";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "templet";
  public static final int VERSION_CODE = 10013;
  public static final String VERSION_NAME = "1.0.5";
}
