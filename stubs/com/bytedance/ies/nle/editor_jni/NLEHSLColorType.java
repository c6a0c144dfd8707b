package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEHSLColorType in the closed NLE video-editing engine (native library not available).
 */
public enum NLEHSLColorType {
  ;

  private final int swigValue;

  private NLEHSLColorType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEHSLColorType swigToEnum(int swigValue) {
    NLEHSLColorType[] swigValues = NLEHSLColorType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEHSLColorType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEHSLColorType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
