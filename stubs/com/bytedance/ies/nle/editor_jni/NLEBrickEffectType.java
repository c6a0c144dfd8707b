package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEBrickEffectType in the closed NLE video-editing engine (native library not available).
 */
public enum NLEBrickEffectType {
  ;

  private final int swigValue;

  private NLEBrickEffectType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEBrickEffectType swigToEnum(int swigValue) {
    NLEBrickEffectType[] swigValues = NLEBrickEffectType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEBrickEffectType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEBrickEffectType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
