package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLE_GET_FRAME_FLAGS in the closed NLE video-editing engine (native library not available).
 */
public enum NLE_GET_FRAME_FLAGS {
  NLE_GET_FRAMES_MODE_NORMAL,
  NLE_GET_FRAMES_MODE_NOEFFECT;

  private final int swigValue;

  private NLE_GET_FRAME_FLAGS() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLE_GET_FRAME_FLAGS swigToEnum(int swigValue) {
    NLE_GET_FRAME_FLAGS[] swigValues = NLE_GET_FRAME_FLAGS.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLE_GET_FRAME_FLAGS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLE_GET_FRAME_FLAGS.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
