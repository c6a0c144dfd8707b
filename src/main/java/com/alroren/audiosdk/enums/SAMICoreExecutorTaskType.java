/*
 * Maps executor task types to int codes and back. TIME_ALIGN_MODEL (0) is the only constant, so
 * fromInt(0) returns it and any other code returns null.
 */
package com.alroren.audiosdk.enums;

import java.util.HashMap;

public enum SAMICoreExecutorTaskType {
    TIME_ALIGN_MODEL(0);
    private int value;

    public static final HashMap<Integer, SAMICoreExecutorTaskType> intToEnumMap = new HashMap<>();
    SAMICoreExecutorTaskType(int value) {
        this.value = value;
    }
    static {
        for (SAMICoreExecutorTaskType mode : SAMICoreExecutorTaskType.values()){
            intToEnumMap.put(mode.getValue(), mode);
        }
    }

    public static SAMICoreExecutorTaskType fromInt(int value) {
        return intToEnumMap.get(value);
    }
    public int getValue(){
        return value;
    }
}
