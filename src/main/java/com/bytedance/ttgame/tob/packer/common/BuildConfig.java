package com.bytedance.ttgame.tob.packer.common;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final String PLUGIN_PKG_NAME = "jaldalix.plugin.common";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.bytedance.ttgame.tob.packer.common";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tob";

  public static final int VERSION_CODE = 24002;

  public static final String VERSION_NAME = "2.4.0.2";
}
