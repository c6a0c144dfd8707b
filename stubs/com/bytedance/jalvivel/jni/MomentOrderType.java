package com.bytedance.jalvivel.jni;

/**
 * Stand-in for the SWIG wrapper of enum type MomentOrderType in the closed JALVIVEL moments/album-scan engine (native library not available).
 */
public enum MomentOrderType {
  MomentOrderTypeDefault;

  private final int swigValue;

  private MomentOrderType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static MomentOrderType swigToEnum(int swigValue) {
    MomentOrderType[] swigValues = MomentOrderType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (MomentOrderType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + MomentOrderType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
