package com.xiaomi.fitness.connect;

/** Build flags of the connect module: a release build. */
public final class BuildConfig {
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
