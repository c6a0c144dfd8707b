/*
 * Holds one stateless instance in INSTANCE, and the private constructor stops other classes from
 * creating more.
 */
package com.bytedance.jalvivel.internal;

import org.jetbrains.annotations.NotNull;

public final class SharedInstance {
    @NotNull
    public static final SharedInstance INSTANCE = new SharedInstance();

    private SharedInstance() {

    }
}
