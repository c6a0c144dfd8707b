package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEResFillMode in the closed NLE video-editing engine (native library not available).
 */
public enum NLEResFillMode {
  ;

  private final int swigValue;

  private NLEResFillMode() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEResFillMode swigToEnum(int swigValue) {
    NLEResFillMode[] swigValues = NLEResFillMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEResFillMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEResFillMode.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
