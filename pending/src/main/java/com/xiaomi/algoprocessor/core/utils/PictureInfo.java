/*
 * Collects key/value pairs into one space-separated text record and returns it as UTF-16LE bytes
 * passed through RsaUtil.encryptByPublicKey. A static check tells whether a key is one of six
 * fixed names.
 */
package com.xiaomi.algoprocessor.core.utils;

import java.nio.charset.StandardCharsets;

public class PictureInfo {
    public static final String EV_VALUES = "evlist";
    public static final String TOTAL_GAIN = "shortgain";
    public static final String ADRC_GAIN = "adrcgain";
    public static final String FACE_ROI = "faceRoi";
    public static final String HDR_ENABLE = "hdrenable";
    public static final String SN_ENABLE = "supernightenable";


    public static boolean isPictureInfoValue(String key) {
        if (EV_VALUES.equals(key) || TOTAL_GAIN.equals(key) || ADRC_GAIN.equals(key)
                || FACE_ROI.equals(key) || HDR_ENABLE.equals(key) || (SN_ENABLE.equals(key))) {
            return true;
        }
        return false;
    }

    StringBuilder mBuilder = new StringBuilder();

    /**
     * Each pair adds "k:v " with a trailing space, so appending ("hdrenable","1") then
     * ("evlist","0") builds "hdrenable:1 evlist:0 ".
     */
    public void append(String k, String v) {
        mBuilder.append(k).append(":").append(v).append(" ");
    }

    /**
     * The builder is never cleared, so each call covers every pair appended so far.
     */
    public byte[] get() {
        String s = mBuilder.toString();
        return RsaUtil.encryptByPublicKey(s.getBytes(StandardCharsets.UTF_16LE));
    }
}
