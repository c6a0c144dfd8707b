/*
 * Lists the time-domain pitch shifter parameters with their int ids, from bypass 0 to mode 4.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorTimeDomainPitchShifterParameter {
    TimeDomainPitchShifter_Bypass(0),
    TimeDomainPitchShifter_Pitch_Ratio(1),
    TimeDomainPitchShifter_Interpolation_Mode(2),
    TimeDomainPitchShifter_Mono_Input(3),
    TimeDomainPitchShifter_Mode(4);
    private int value;

    SAMICoreProcessorTimeDomainPitchShifterParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
