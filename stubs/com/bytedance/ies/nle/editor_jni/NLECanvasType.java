package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLECanvasType in the closed NLE video-editing engine (native library not available).
 */
public enum NLECanvasType {
  VIDEO_FRAME,
  IMAGE;

  private final int swigValue;

  private NLECanvasType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLECanvasType swigToEnum(int swigValue) {
    NLECanvasType[] swigValues = NLECanvasType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLECanvasType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLECanvasType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
