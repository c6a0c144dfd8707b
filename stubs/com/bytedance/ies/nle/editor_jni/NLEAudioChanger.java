package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEAudioChanger in the closed NLE video-editing engine (native library not available).
 */
public enum NLEAudioChanger {
  ;

  private final int swigValue;

  private NLEAudioChanger() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEAudioChanger swigToEnum(int swigValue) {
    NLEAudioChanger[] swigValues = NLEAudioChanger.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEAudioChanger swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEAudioChanger.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
