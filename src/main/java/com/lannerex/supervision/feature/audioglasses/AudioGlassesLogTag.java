/*
 * Exposes one non-null String constant, TAG, for other code to share.
 */
package com.lannerex.supervision.feature.audioglasses;

import org.jetbrains.annotations.NotNull;

public final class AudioGlassesLogTag {
    @NotNull
    public static final String TAG = "AudioGlasses";
}
