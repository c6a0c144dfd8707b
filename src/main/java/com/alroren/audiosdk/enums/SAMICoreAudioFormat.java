/*
 * Maps audio container and codec formats to the int codes 0 to 4 and back. fromInt looks the code
 * up in intToEnumMap, which the static block fills, and returns null outside that range.
 */
package com.alroren.audiosdk.enums;

import java.util.HashMap;

public enum SAMICoreAudioFormat {
    PCM(0),WAV(1),AAC(2),OPUS(3),OGG_OPUS(4);
    private int value;

    public static final HashMap<Integer, SAMICoreAudioFormat> intToEnumMap = new HashMap<>();
    SAMICoreAudioFormat(int value) {
        this.value = value;
    }
    static {
        for (SAMICoreAudioFormat mode : SAMICoreAudioFormat.values()){
            intToEnumMap.put(mode.getValue(), mode);
        }
    }

    public static SAMICoreAudioFormat fromInt(int value) {
        return intToEnumMap.get(value);
    }
    public int getValue(){
        return value;
    }
}
