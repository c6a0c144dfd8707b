package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEPlayerPreviewMode in the closed NLE video-editing engine (native library not available).
 */
public enum NLEPlayerPreviewMode {
  FIT;

  private final int swigValue;

  private NLEPlayerPreviewMode() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEPlayerPreviewMode swigToEnum(int swigValue) {
    NLEPlayerPreviewMode[] swigValues = NLEPlayerPreviewMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEPlayerPreviewMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEPlayerPreviewMode.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
