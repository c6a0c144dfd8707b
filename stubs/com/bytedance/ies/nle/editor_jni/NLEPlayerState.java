package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEPlayerState in the closed NLE video-editing engine (native library not available).
 */
public enum NLEPlayerState {
  ANY,
  IDLE,
  PREPARED,
  STARTED,
  PAUSED,
  SEEKING,
  STOPPED;

  private final int swigValue;

  private NLEPlayerState() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEPlayerState swigToEnum(int swigValue) {
    NLEPlayerState[] swigValues = NLEPlayerState.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEPlayerState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEPlayerState.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
