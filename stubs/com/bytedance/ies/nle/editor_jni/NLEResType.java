package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEResType in the closed NLE video-editing engine (native library not available).
 */
public enum NLEResType {
  NONE,
  VIDEO,
  AUDIO,
  IMAGE,
  FILTER,
  ADJUST,
  TRANSITION,
  FONT,
  AUTO_FILL_FRAME;

  private final int swigValue;

  private NLEResType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEResType swigToEnum(int swigValue) {
    NLEResType[] swigValues = NLEResType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEResType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEResType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
