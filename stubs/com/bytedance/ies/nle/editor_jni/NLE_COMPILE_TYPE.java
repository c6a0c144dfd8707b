package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLE_COMPILE_TYPE in the closed NLE video-editing engine (native library not available).
 */
public enum NLE_COMPILE_TYPE {
  COMPILE_TYPE_MP4,
  COMPILE_TYPE_GIF,
  COMPILE_TYPE_HIGH_GIF,
  COMPILE_TYPE_JPEG,
  COMPILE_TYPE_PNG,
  COMPILE_TYPE_WEBP;

  private final int swigValue;

  private NLE_COMPILE_TYPE() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLE_COMPILE_TYPE swigToEnum(int swigValue) {
    NLE_COMPILE_TYPE[] swigValues = NLE_COMPILE_TYPE.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLE_COMPILE_TYPE swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLE_COMPILE_TYPE.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
