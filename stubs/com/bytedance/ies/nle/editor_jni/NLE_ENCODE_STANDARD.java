package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLE_ENCODE_STANDARD in the closed NLE video-editing engine (native library not available).
 */
public enum NLE_ENCODE_STANDARD {
  ENCODE_STANDARD_H264,
  ENCODE_STANDARD_ByteVC1,
  ENCODE_STANDARD_MPEG4;

  private final int swigValue;

  private NLE_ENCODE_STANDARD() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLE_ENCODE_STANDARD swigToEnum(int swigValue) {
    NLE_ENCODE_STANDARD[] swigValues = NLE_ENCODE_STANDARD.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLE_ENCODE_STANDARD swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLE_ENCODE_STANDARD.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
