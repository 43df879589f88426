package cn.quanonix.webview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.quanonix.webview";
  public static final String BUILD_TYPE = "defwebview";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 2018030600;
  public static final String VERSION_NAME = "1.0.0";
}
