package com.dornevik.eventapp;

/**
 * Automatically generated file. DO NOT MODIFY
 */
 public final class BuildConfig {
  public static final boolean DEBUG = true;

  public static final String APPLICATION_ID = "com.dornevik.eventapp.sampleevent";

  public static final String BUILD_TYPE = "debug";

  public static final String FLAVOR = "EventApp";

  public static final int VERSION_CODE = 43036;

  public static final String VERSION_NAME = "1.0";
}
