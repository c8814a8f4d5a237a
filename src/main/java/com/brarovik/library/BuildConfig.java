package com.brarovik.library;

/**
 * 自动生成的常量配置类
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.brarovik.library";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "tencent";
  public static final int VERSION_CODE = 107;
  public static final String VERSION_NAME = "5.2.4";
}
