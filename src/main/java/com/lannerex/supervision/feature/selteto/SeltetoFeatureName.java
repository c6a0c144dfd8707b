/*
 * Holds this feature's name as a single non-null compile-time string constant.
 */
package com.lannerex.supervision.feature.selteto;

import org.jetbrains.annotations.NotNull;

public final class SeltetoFeatureName {
    @NotNull
    public static final String FEATURE_NAME = "selteto";
}
