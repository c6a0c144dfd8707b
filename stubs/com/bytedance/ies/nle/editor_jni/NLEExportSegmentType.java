package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEExportSegmentType in the closed NLE video-editing engine (native library not available).
 */
public enum NLEExportSegmentType {
  ;

  private final int swigValue;

  private NLEExportSegmentType() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEExportSegmentType swigToEnum(int swigValue) {
    NLEExportSegmentType[] swigValues = NLEExportSegmentType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEExportSegmentType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEExportSegmentType.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
