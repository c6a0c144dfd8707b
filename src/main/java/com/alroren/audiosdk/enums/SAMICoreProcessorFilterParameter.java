/*
 * Lists the filter parameters with their int ids, from mode 0 to morph 4.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorFilterParameter {
    Filter_Filter_Mode(0),
    Filter_Cutoff_Freq(1),
    Filter_Resonance(2),
    Filter_Gain_dB(3),
    Filter_Morph(4);

    private int value;

    SAMICoreProcessorFilterParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
