package com.bytedance.ttgame.tob.packer.union;

public final class UnionBuildConfig {
  /**
   * The version fields match the common and cloud game configs: code 24002, name 2.4.0.2.
   */
  public static final String PLUGIN_PKG_NAME = "jaldalix.plugin.union";

  public static final boolean DEBUG = false;

  public static final String PACKAGE_NAME = "com.bytedance.ttgame.tob.packer.union";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "tob";

  public static final int VERSION_CODE = 24002;

  public static final String VERSION_NAME = "2.4.0.2";
}
