/*
 * Holds the calorie feature's name as one shared string constant.
 */
package com.lannerex.supervision.feature.calorie;

import org.jetbrains.annotations.NotNull;

/**
 * Calorie Feature Constants
 */
public final class CalorieConstants {
    @NotNull
    public static final String FEATURE_NAME = "calorie";
}
