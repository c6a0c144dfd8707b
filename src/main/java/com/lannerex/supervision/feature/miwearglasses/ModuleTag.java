/*
 * Exposes the module's name as one non-null string constant.
 */
package com.lannerex.supervision.feature.miwearglasses;

import org.jetbrains.annotations.NotNull;

public final class ModuleTag {
    @NotNull
    public static final String MODULE_NAME = "miwearglasses";
}
