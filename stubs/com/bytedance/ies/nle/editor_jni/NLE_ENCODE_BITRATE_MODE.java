package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLE_ENCODE_BITRATE_MODE in the closed NLE video-editing engine (native library not available).
 */
public enum NLE_ENCODE_BITRATE_MODE {
  ENCODE_BITRATE_ABR,
  ENCODE_BITRATE_CRF,
  ENCODE_BITRATE_QP,
  ENCODE_BITRATE_VBR;

  private final int swigValue;

  private NLE_ENCODE_BITRATE_MODE() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLE_ENCODE_BITRATE_MODE swigToEnum(int swigValue) {
    NLE_ENCODE_BITRATE_MODE[] swigValues = NLE_ENCODE_BITRATE_MODE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLE_ENCODE_BITRATE_MODE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLE_ENCODE_BITRATE_MODE.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
