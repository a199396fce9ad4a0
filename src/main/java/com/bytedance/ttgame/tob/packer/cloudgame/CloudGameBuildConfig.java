package com.bytedance.ttgame.tob.packer.cloudgame;

/**
 * Plugin package name for the cloud game module. The version fields match the common and union
 * configs.
 */
public final class CloudGameBuildConfig {
  public static final String PLUGIN_PKG_NAME = "jaldalix.plugin.cloudgame";

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.bytedance.ttgame.tob.packer.cloudgame";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tob";

  public static final int VERSION_CODE = 24002;

  public static final String VERSION_NAME = "2.4.0.2";
}
