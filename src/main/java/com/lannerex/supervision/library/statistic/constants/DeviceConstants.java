/*
 * Holds one string key for the wearable model, plus a single INSTANCE; the private constructor
 * stops other instances.
 */
package com.lannerex.supervision.library.statistic.constants;

import org.jetbrains.annotations.NotNull;

public final class DeviceConstants {
    @NotNull
    public static final String WEARABLE_MODEL = "wearable_model";

    @NotNull
    public static final DeviceConstants INSTANCE = new DeviceConstants();

    private DeviceConstants() {
    }
}
