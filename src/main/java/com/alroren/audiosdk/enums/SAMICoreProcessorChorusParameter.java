/*
 * Lists the chorus effect parameters, each with the int id getValue returns, from bypass 0 to
 * wetness 6.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorChorusParameter {
    Chorus_Bypass(0),
    Chorus_Delay(1),
    Chorus_Rate(2),
    Chorus_Depth(3),
    Chorus_Stereo_Phase_Offset(4),
    Chorus_Feedback(5),
    Chorus_Wetness(6);

    private int value;

    SAMICoreProcessorChorusParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
