/*
 * Singleton holder of int on/off flag values, used as compile-time constants.
 */
package com.lannerex.supervision.feature.profile.data;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ProfileFlagConstants {

    public static final int FLAG_ON = 1;

    public static final int FLAG_OFF = 0;

    /**
     * The default matches FLAG_OFF, so an unset flag reads as off.
     */
    public static final int FLAG_DEFAULT = 0;

    @NotNull
    public static final ProfileFlagConstants INSTANCE = new ProfileFlagConstants();

    private ProfileFlagConstants() {
    }
}
