/*
 * Defines four string keys for hearing-protection types, named by percentage steps from 60 to 90,
 * and each value is its field name in snake case.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.hearingprotect;

import org.jetbrains.annotations.NotNull;

public final class HearingProtectTypes {

    @NotNull
    public static final String typePercent60 = "type_percent60";

    @NotNull
    public static final String typePercent70 = "type_percent70";

    @NotNull
    public static final String typePercent80 = "type_percent80";

    @NotNull
    public static final String typePercent90 = "type_percent90";
}
