/*
 * Lists the limiter parameters with their int ids, from bypass 0 to audition unity gain 5.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorLimiterParameter {
    Limiter_Bypass(0),
    Limiter_Input_Gain_dB(1),
    Limiter_Ceiling_dB(2),
    Limiter_Release(3),
    Limiter_Lookahead(4),
    Limiter_Audition_Unity_Gain(5);

    private int value;

    SAMICoreProcessorLimiterParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
