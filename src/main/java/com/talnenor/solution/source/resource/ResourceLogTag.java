/*
 * Holds the template resource log tag, set once in a static initializer and returned by a static
 * getter.
 */
package com.talnenor.solution.source.resource;

import org.jetbrains.annotations.NotNull;

/**
 * 日志标签
 */
public final class ResourceLogTag {

    @NotNull
    private static final String TAG;

    static {
        TAG = "TemplateResource";
    }

    @NotNull
    public static final String getResourceLogTag() {
        return TAG;
    }
}
