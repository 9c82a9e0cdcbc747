package com.ixtafen.proxy;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.ixtafen.proxy";
  public static final String BUILD_TYPE = "release";
  public static final int EVENT_VERSION_CODE = 42;
  public static final String EVENT_VERSION_NAME = "2.1.8";
}
