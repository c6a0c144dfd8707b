package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLETrackType in the closed NLE video-editing engine (native library not available).
 */
public enum NLETrackType {
  NONE,
  VIDEO,
  AUDIO,
  STICKER,
  FILTER;

  private final int swigValue;

  private NLETrackType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLETrackType swigToEnum(int swigValue) {
    NLETrackType[] swigValues = NLETrackType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLETrackType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLETrackType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
