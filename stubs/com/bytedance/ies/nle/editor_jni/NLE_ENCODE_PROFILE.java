package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLE_ENCODE_PROFILE in the closed NLE video-editing engine (native library not available).
 */
public enum NLE_ENCODE_PROFILE {
  ENCODE_PROFILE_UNKNOWN,
  ENCODE_PROFILE_BASELINE,
  ENCODE_PROFILE_MAIN,
  ENCODE_PROFILE_HIGH;

  private final int swigValue;

  private NLE_ENCODE_PROFILE() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLE_ENCODE_PROFILE swigToEnum(int swigValue) {
    NLE_ENCODE_PROFILE[] swigValues = NLE_ENCODE_PROFILE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLE_ENCODE_PROFILE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLE_ENCODE_PROFILE.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
