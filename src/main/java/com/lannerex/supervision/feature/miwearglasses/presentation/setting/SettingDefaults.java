/*
 * Singleton holder of four int mode levels used as compile-time constants.
 */
package com.lannerex.supervision.feature.miwearglasses.presentation.setting;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class SettingDefaults {

    /**
     * Levels rise in steps of 10 from LOW to HIGH, and OFF is 0, below all of them.
     */
    public static final int MODE_LOW = 10;
    public static final int MODE_MEDIUM = 20;
    public static final int MODE_HIGH = 30;
    public static final int MODE_OFF = 0;
    @NotNull
    public static final SettingDefaults INSTANCE = new SettingDefaults();

    private SettingDefaults() {
    }

}
