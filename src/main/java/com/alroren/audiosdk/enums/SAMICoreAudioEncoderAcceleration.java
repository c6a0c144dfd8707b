/*
 * Maps the encoder acceleration modes, software and hardware, to int codes and back. The static
 * block fills intToEnumMap from values(), so fromInt returns the matching constant, or null for an
 * unmapped code such as 2.
 */
package com.alroren.audiosdk.enums;

import java.util.HashMap;

public enum SAMICoreAudioEncoderAcceleration {

    //软编码
    KSoftware(0),
    //硬件加速编码
    KHardware_Acceleration(1);

    private int value;
    /**
     * Public and mutable, so any caller can change what fromInt returns.
     */
    public static final HashMap<Integer, SAMICoreAudioEncoderAcceleration> intToEnumMap = new HashMap<>();
    SAMICoreAudioEncoderAcceleration(int value) {
        this.value = value;
    }
    static {
        for (SAMICoreAudioEncoderAcceleration mode : SAMICoreAudioEncoderAcceleration.values()){
            intToEnumMap.put(mode.getValue(), mode);
        }
    }
    public static SAMICoreAudioEncoderAcceleration fromInt(int value) {
        return intToEnumMap.get(value);
    }
    public int getValue(){
        return value;
    }
}
