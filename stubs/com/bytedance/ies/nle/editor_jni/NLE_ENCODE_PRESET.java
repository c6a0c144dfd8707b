package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLE_ENCODE_PRESET in the closed NLE video-editing engine (native library not available).
 */
public enum NLE_ENCODE_PRESET {
  ENCODE_LEVEL_ULTRAFAST,
  ENCODE_LEVEL_SUPERFAST,
  ENCODE_LEVEL_VERYFAST,
  ENCODE_LEVEL_FASTER,
  ENCODE_LEVEL_FAST,
  ENCODE_LEVEL_MEDIUM,
  ENCODE_LEVEL_SLOW,
  ENCODE_LEVEL_SLOWER,
  ENCODE_LEVEL_VERYSLOW,
  ENCODE_LEVEL_PLACEBO;

  private final int swigValue;

  private NLE_ENCODE_PRESET() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLE_ENCODE_PRESET swigToEnum(int swigValue) {
    NLE_ENCODE_PRESET[] swigValues = NLE_ENCODE_PRESET.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLE_ENCODE_PRESET swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLE_ENCODE_PRESET.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
