/*
 * Singleton holder of int state values for the profile feature, used as compile-time constants.
 */
package com.lannerex.supervision.feature.profile.data;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class ProfileStateConstants {

    public static final int STATE_IDLE = 0;

    public static final int STATE_ACTIVE = 1;

    /**
     * The default matches STATE_IDLE, so an unset state reads as idle.
     */
    public static final int STATE_DEFAULT = 0;

    @NotNull
    public static final ProfileStateConstants INSTANCE = new ProfileStateConstants();

    private ProfileStateConstants() {
    }
}
