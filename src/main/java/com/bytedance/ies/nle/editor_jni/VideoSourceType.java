package com.bytedance.ies.nle.editor_jni;

/**
 * Maps two native video source kinds to Java constants, each carrying an integer value, and turns
 * an integer back into a constant with swigToEnum.
 */
public enum VideoSourceType {
  MEDIA(1),
  CAMERA(2);
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static VideoSourceType swigToEnum(int swigValue) {
    VideoSourceType[] swigValues = VideoSourceType.class.getEnumConstants();
    // The fast path uses the value as an array index but never matches here: 1 finds CAMERA (value
    // 2) and the loop returns MEDIA, 2 is out of range, and 0 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (VideoSourceType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + VideoSourceType.class + " with value " + swigValue);
  }
  
  @SuppressWarnings("unused")
  private VideoSourceType() {
    this.swigValue = SwigNext.next++;
  }
  
  @SuppressWarnings("unused")
  private VideoSourceType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }
  
  @SuppressWarnings("unused")
  private VideoSourceType(VideoSourceType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }
  
  private final int swigValue;
  
  /**
   * The counter sits outside the enum because enum constructors may not read its non-constant
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
