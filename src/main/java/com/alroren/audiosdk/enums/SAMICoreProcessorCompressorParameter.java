/*
 * Lists the compressor parameters with their int ids, from bypass 0 to lookahead 8. This enum has
 * no reverse lookup, unlike the enums that use intToEnumMap.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorCompressorParameter {
    Compressor_Bypass(0),
    Compressor_Ratio(1),
    Compressor_Threshold_dB(2),
    Compressor_Knee_dB(3),
    Compressor_Attack(4),
    Compressor_Release(5),
    Compressor_Auto_Makeup_Gain(6),
    Compressor_Output_Gain_dB(7),
    Compressor_Lookahead(8);

    private int value;

    SAMICoreProcessorCompressorParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
