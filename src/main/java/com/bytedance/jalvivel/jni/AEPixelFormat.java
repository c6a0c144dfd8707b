/*
 * Maps pixel formats to the integers passed to and from native code, with INVALID as -1.
 */
package com.bytedance.jalvivel.jni;

public enum AEPixelFormat {
  INVALID(-1),
  RGBA8UNORM(0),
  BGRA8UNORM(1),
  BGR8UNORM(2),
  RGB8UNORM(3),
  GRAY8(4),
  YUV420P(5),
  NV12(6),
  NV21(7),
  RG8UNORM(8),
  RGBA16SFLOAT(9),
  RGBA32SFLOAT(10),
  R32Sfloat(11),
  R32Sint(12),
  R16Sfloat(13),
  R16Sint(14);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * INVALID(-1) sits at index 0, so the direct index check fails for every format. swigToEnum(0)
   * finds -1 at index 0, falls through to the scan and returns RGBA8UNORM. A value of -1 fails the
   * range check, and the scan returns INVALID.
   */
  public static AEPixelFormat swigToEnum(int swigValue) {
    AEPixelFormat[] swigValues = AEPixelFormat.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AEPixelFormat swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AEPixelFormat.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AEPixelFormat() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Stores the given value and sets next one higher for any following constant that has no value.
   */
  @SuppressWarnings("unused")
  private AEPixelFormat(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AEPixelFormat(AEPixelFormat swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
