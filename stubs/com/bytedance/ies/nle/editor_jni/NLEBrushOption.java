package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEBrushOption in the closed NLE video-editing engine (native library not available).
 */
public enum NLEBrushOption {
  ;

  private final int swigValue;

  private NLEBrushOption() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEBrushOption swigToEnum(int swigValue) {
    NLEBrushOption[] swigValues = NLEBrushOption.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEBrushOption swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEBrushOption.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
