package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEResizeAlgorithm in the closed NLE video-editing engine (native library not available).
 */
public enum NLEResizeAlgorithm {
  ;

  private final int swigValue;

  private NLEResizeAlgorithm() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEResizeAlgorithm swigToEnum(int swigValue) {
    NLEResizeAlgorithm[] swigValues = NLEResizeAlgorithm.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEResizeAlgorithm swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEResizeAlgorithm.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
