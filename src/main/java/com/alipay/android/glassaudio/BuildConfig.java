package com.alipay.android.glassaudio;

public final class BuildConfig {
    public  static final  String LIBRARY_PACKAGE_NAME = "com.alipay.android.glassaudio";
    public  static final  String BUILD_TYPE = "release";
    public  static final  String GIT_COMMIT_ID = "4e39fc6";
    public  static final  boolean DEBUG = false;
}
