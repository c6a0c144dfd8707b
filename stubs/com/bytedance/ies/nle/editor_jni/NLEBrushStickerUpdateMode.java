package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEBrushStickerUpdateMode in the closed NLE video-editing engine (native library not available).
 */
public enum NLEBrushStickerUpdateMode {
  ;

  private final int swigValue;

  private NLEBrushStickerUpdateMode() {
    swigValue = SwigNext.next++;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLEBrushStickerUpdateMode swigToEnum(int swigValue) {
    NLEBrushStickerUpdateMode[] swigValues = NLEBrushStickerUpdateMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEBrushStickerUpdateMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEBrushStickerUpdateMode.class + " with value " + swigValue);
  }

  private static class SwigNext {
    private static int next = 0;
  }
}
