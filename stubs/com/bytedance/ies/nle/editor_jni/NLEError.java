package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEError in the closed NLE video-editing engine (native library not available).
 */
public enum NLEError {
  SUCCESS,
  OPERATION_ILLEGAL;

  private final int swigValue;

  private NLEError() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEError swigToEnum(int swigValue) {
    NLEError[] swigValues = NLEError.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEError.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
