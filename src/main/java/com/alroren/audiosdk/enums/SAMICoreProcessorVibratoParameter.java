/*
 * Lists the vibrato parameters with their int ids, from bypass 0 to wetness 3.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorVibratoParameter {
    Vibrato_Bypass(0),
    Vibrato_Rate_Hz(1),
    Vibrato_Depth_Semitone(2),
    Vibrato_Wetness(3);

    private int value;

    SAMICoreProcessorVibratoParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
