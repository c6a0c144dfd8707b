package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEAllowListOperationType in the closed NLE video-editing engine (native library not available).
 */
public enum NLEAllowListOperationType {
  ;

  private final int swigValue;

  private NLEAllowListOperationType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEAllowListOperationType swigToEnum(int swigValue) {
    NLEAllowListOperationType[] swigValues = NLEAllowListOperationType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEAllowListOperationType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEAllowListOperationType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
