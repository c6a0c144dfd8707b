/*
 * Holds the integer constants 1, 2 and 3 and one shared instance; the private constructor allows
 * no other instances.
 */
package com.lannerex.supervision.library.db.bean;

import org.jetbrains.annotations.NotNull;

public final class BeanConstants {


    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;

    @NotNull
    public static final BeanConstants INSTANCE = new BeanConstants();

    private BeanConstants() {
    }
}
