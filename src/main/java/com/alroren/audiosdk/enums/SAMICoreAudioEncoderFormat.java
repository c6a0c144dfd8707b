package com.alroren.audiosdk.enums;

import java.util.HashMap;

/**
 * fromInt returns null for 11 or negatives. KNone (0) is a real entry, not the missing case.
 */
public enum SAMICoreAudioEncoderFormat {

    KNone(0),
    //MP3
    KMp3(1),
    //结果将是无损 16 位 AIFF。
    KAiff_S16(2),
    //结果将是无损 24 位 AIFF。
    KAiff_S24(3),
    //结果将是无损 16 位 WAV。
    KWav_S16(4),
    //结果将是无损 24 位 WAV。
    KWav_S24(5),
    //结果将是无损的 32 位浮点 WAV。
    KWav_F32(6),
    //结果将是无损的 32 位浮点 FLAC。
    KFLAC_F32(7),
    //低复杂度 AAC
    KAAC_LC(8),
    //低延迟 AAC
    KAAC_LD(9),
    //高效 AAC
    KAAC_HE(10);
    private int value;

    public static final HashMap<Integer, SAMICoreAudioEncoderFormat> intToEnumMap = new HashMap<>();
    SAMICoreAudioEncoderFormat(int value) {
        this.value = value;
    }
    static {
        // Values must stay unique. A duplicate would replace the earlier constant in the map.
        for (SAMICoreAudioEncoderFormat mode : SAMICoreAudioEncoderFormat.values()){
            intToEnumMap.put(mode.getValue(), mode);
        }
    }

    public static SAMICoreAudioEncoderFormat fromInt(int value) {
        return intToEnumMap.get(value);
    }
    public int getValue(){
        return value;
    }
}
