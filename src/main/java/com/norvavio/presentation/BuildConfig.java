package com.norvavio.presentation;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.norvavio.presentation";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "prod";
  public static final String IMAGE_BASE_URL;
  public static final String BASE_URL;
  public static final String WEB_BASE_URL;
  static {
    IMAGE_BASE_URL = "https://media.example/";
    BASE_URL = "https://media.example/api/";
    WEB_BASE_URL = "https://web.example/";
  }
}
