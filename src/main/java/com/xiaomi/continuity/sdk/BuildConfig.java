package com.xiaomi.continuity.sdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.xiaomi.continuity.sdk";
    public static final String BUILD_TYPE = "release";
    public static final String BUILDER = "miui-autobuilder";
    public static final String VERSION_NAME = "3.2.040.10.0412183";
    public static final int VERSION_CODE = 3002040;
    public static final String GIT_VERSION_CODE = "2da1402";
    public static final String SERVICE_PACKAGE = "com.xiaomi.mi_connect_service";
}
