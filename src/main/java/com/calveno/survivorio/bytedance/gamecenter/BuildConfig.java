package com.calveno.survivorio.bytedance.gamecenter;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.calveno.survivorio.bytedance.gamecenter";

  public static final String BUILD_TYPE = "release";

  public static final int VERSION_CODE = 132;

  public static final String VERSION_NAME = "0.0.46";
}
