/*
 * Groups nine string codes for the OTA presentation package: x01, seven zero-padded codes from
 * 0001 to 0007, and 1000.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.ota;

import org.jetbrains.annotations.NotNull;

public final class OtaCodes {

    /**
     * Held as strings, so the leading zeros are part of each value.
     */
    @NotNull
    public static final String codeX01 = "x01";

    @NotNull
    public static final String code0001 = "0001";

    @NotNull
    public static final String code0002 = "0002";

    @NotNull
    public static final String code0003 = "0003";

    @NotNull
    public static final String code0004 = "0004";

    @NotNull
    public static final String code0005 = "0005";

    @NotNull
    public static final String code0006 = "0006";

    @NotNull
    public static final String code0007 = "0007";

    @NotNull
    public static final String code1000 = "1000";
}
