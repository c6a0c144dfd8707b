/*
 * The only parameter, gain in decibels, has id 0.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorGainParameter {
    Gain_Gain_dB(0);

    private int value;

    SAMICoreProcessorGainParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
