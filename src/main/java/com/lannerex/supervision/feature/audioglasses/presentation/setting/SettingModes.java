/*
 * Byte constants grouped as levels, types and states, with gaps in the type and state runs.
 */
package com.lannerex.supervision.feature.audioglasses.presentation.setting;

public final class SettingModes {

    public static final byte levelOne = 1;

    public static final byte levelTwo = 2;

    public static final byte levelThree = 3;

    /**
     * Both negative constants are -1, so they equal each other, and masking either with 0xFF gives
     * 255.
     */
    public static final byte levelNegative = -1;

    public static final byte typeOne = 1;

    public static final byte typeTwo = 2;

    public static final byte typeFour = 4;

    public static final byte typeSeven = 7;

    public static final byte stateZero = 0;

    public static final byte stateNegative = -1;

    public static final byte stateFive = 5;

    public static final byte stateSix = 6;

    public static final byte stateSeven = 7;
}
