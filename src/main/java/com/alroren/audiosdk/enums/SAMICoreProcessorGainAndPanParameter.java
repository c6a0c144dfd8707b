/*
 * Gain in decibels is id 0, and pan is id 1.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorGainAndPanParameter {
    GainAndPan_Gain_dB(0),
    GainAndPan_Pan(1);

    private int value;

    SAMICoreProcessorGainAndPanParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
