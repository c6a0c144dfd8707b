/*
 * Lists the distortion parameters with their int ids, from bypass 0 to post-distortion gain 5.
 */
package com.alroren.audiosdk.enums;

public enum SAMICoreProcessorDistortionParameter {
    Distortion_Bypass(0),
    Distortion_Distortion_Mode(1),
    Distortion_Distortion_Amount(2),
    Distortion_Apply_Upsampling(3),
    Distortion_Wetness(4),
    Distortion_Post_Distortion_Gain(5);

    private int value;

    SAMICoreProcessorDistortionParameter(int v) {
        value = v;
    }

    public int getValue(){
        return value;
    }
}
