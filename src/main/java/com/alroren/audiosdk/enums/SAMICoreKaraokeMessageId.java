/*
 * Maps karaoke message ids to int codes 102 through 109 and back. intToEnumMap is filled in the
 * static block from each constant's code at that moment, so fromInt(104) returns
 * Karaoke_LogTracker_Performance.
 */
package com.alroren.audiosdk.enums;

import java.util.HashMap;

public enum SAMICoreKaraokeMessageId {
    Karaoke_LogTracker_BeCalled(102),
    Karaoke_LogTracker_Failed(103),
    Karaoke_LogTracker_Performance(104),

    Karaoke_LogTracker_Backend_Info(105),
    Karaoke_LogTracker_Backend_DevicePerformance(106),
    Karaoke_LogTracker_Backend_DeviceChanged(107),
    Karaoke_LogTracker_Backend_DeviceError(108),
    Karaoke_LogTracker_Backend_RenderPerformance(109);


    private int value;
    public static final HashMap<Integer,SAMICoreKaraokeMessageId> intToEnumMap = new HashMap<>();
    SAMICoreKaraokeMessageId(int value){
        this.value = value;
    }
    public static SAMICoreKaraokeMessageId fromInt(int value){
        return intToEnumMap.get(value);
    }
    static {
        for (SAMICoreKaraokeMessageId mode : SAMICoreKaraokeMessageId.values()){
            intToEnumMap.put(mode.getValue(),mode);
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * Changes the code of this shared constant for every user. intToEnumMap stays keyed by the
     * code from class initialization, so fromInt still finds the constant under its old code.
     */
    public void setValue(int value) {
        this.value = value;
    }
}
