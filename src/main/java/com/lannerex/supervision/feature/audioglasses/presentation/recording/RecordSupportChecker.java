/*
 * Decides whether recording is available by combining a device feature flag with an SS2 mode
 * value.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.recording;

import androidx.compose.runtime.internal.StabilityInferred;

import com.lannerex.supervision.feature.channel.presentation.newversion.business.ss.SupportFunHandler;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class RecordSupportChecker {

    @NotNull
    public static final RecordSupportChecker instance = new RecordSupportChecker();

    private RecordSupportChecker() {
    }

    /**
     * Returns true when feature 1030 is supported or when isFullSS2 is anything but 1. Only the
     * value 1 with feature 1030 absent gives false.
     */
    public final boolean isRecordingSupported(int isFullSS2) {
        return SupportFunHandler.Companion.isFeatureSupported(1030) || isFullSS2 != 1;
    }

    public static final int stabilityParameters = 0;
}
