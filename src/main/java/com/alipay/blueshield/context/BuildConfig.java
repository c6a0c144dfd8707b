package com.alipay.blueshield.context;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String SDK_FUNCS = "APDIDSIGNDYNAMICDEVICECOLORSECSTORERDSBLUESHIELDSECINFOSTX";
  public static final String SDK_PRODUCT_NAME = "gate";

  /**
   * 主版本
   * */
  public static final String SDK_MAJOR_VERSION = "8.0.0";
  /**
   * 次版本，更新时间[YYYYMMDD]
   * */
  public static final String SDK_MINOR_VERSION = "20250723";

  public static final String SDK_JNISO_LIBRARY = "APSE";

	public static final String LIBRARY_PACKAGE_NAME = "com.alipay.blueshield.context";
}
