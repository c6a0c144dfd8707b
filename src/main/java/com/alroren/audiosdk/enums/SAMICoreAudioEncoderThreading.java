/*
 * Maps the single-threaded and multi-threaded encoder modes to the codes 0 and 1 and back. The
 * static block fills intToEnumMap from values(), so fromInt(1) gives KMultiThreaded and a code
 * like 5 gives null.
 */
package com.alroren.audiosdk.enums;

import java.util.HashMap;

public enum SAMICoreAudioEncoderThreading {

    //单线程
    KSingleThreaded(0),
    //多线程
    KMultiThreaded(1);

    private int value;

    public static final HashMap<Integer, SAMICoreAudioEncoderThreading> intToEnumMap = new HashMap<>();
    SAMICoreAudioEncoderThreading(int value) {
        this.value = value;
    }
    static {
        for (SAMICoreAudioEncoderThreading mode : SAMICoreAudioEncoderThreading.values()){
            intToEnumMap.put(mode.getValue(), mode);
        }
    }

    public static SAMICoreAudioEncoderThreading fromInt(int value) {
        return intToEnumMap.get(value);
    }
    public int getValue(){
        return value;
    }
}
