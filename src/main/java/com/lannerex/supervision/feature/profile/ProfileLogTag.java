/*
 * Shared log tag string for the profile feature.
 */
package com.lannerex.supervision.feature.profile;

import org.jetbrains.annotations.NotNull;

public final class ProfileLogTag {

    @NotNull
    public static final String TAG = "Profile";

}
