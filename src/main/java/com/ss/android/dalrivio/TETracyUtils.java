package com.ss.android.dalrivio;

/**
 * Trace-section hooks whose init, beginSection and endSection bodies are empty, so calls have no
 * effect.
 */
public class TETracyUtils {
    public static void init() {
    }

    public static void beginSection(String tag) {
    }

    public static void endSection() {
    }
}
