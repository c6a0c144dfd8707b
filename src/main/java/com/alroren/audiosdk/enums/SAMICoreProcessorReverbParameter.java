/*
 * Lists the reverb parameters with their int ids, from 0 to 13. The wet-path low-pass and
 * high-pass settings come in pairs: bypass 8 and 9, frequency 10 and 11, resonance 12 and 13.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorReverbParameter {
    Reverb_Bypass(0),
    Reverb_Decay_Time(1),
    Reverb_Damp(2),
    Reverb_Mod_Depth(3),
    Reverb_Mod_Rate(4),
    Reverb_Wet_Gain(5),
    Reverb_Wet_Stereo_Width(6),
    Reverb_Wet_Mix(7),
    Reverb_Wet_LP_Bypass(8),
    Reverb_Wet_HP_Bypass(9),
    Reverb_Wet_LP_Freq(10),
    Reverb_Wet_HP_Freq(11),
    Reverb_Wet_LP_Res(12),
    Reverb_Wet_HP_Res(13);

    private int value;

    SAMICoreProcessorReverbParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
