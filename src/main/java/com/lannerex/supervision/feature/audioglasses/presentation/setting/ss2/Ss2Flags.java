/*
 * Holds six long constants that are multiples of 256, from 256 to 1536, each with its low eight
 * bits clear.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting.ss2;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;

@StabilityInferred(parameters = 0)
public final class Ss2Flags {

    @NotNull
    public static final Ss2Flags instance = new Ss2Flags();

    private Ss2Flags() {
    }

    /**
     * Each value is n shifted left by eight for n from 1 to 6; for example, 768 is 3 << 8. These
     * are not single bits: 768 has the bits of both 256 and 512.
     */
    public static final long flag256 = 256;

    public static final long flag512 = 512;

    public static final long flag768 = 768;

    public static final long flag1024 = 1024;

    public static final long flag1280 = 1280;

    public static final long flag1536 = 1536;

    public static final int stabilityParameters = 0;
}
