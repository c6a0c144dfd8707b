/*
 * Maps the four clockwise rotation modes to the integers 0 to 3 used by native code.
 */
package com.bytedance.jalvivel.jni;

public enum AERotateMode {
  ROTATE_CW_0(0),
  ROTATE_CW_90(1),
  ROTATE_CW_180(2),
  ROTATE_CW_270(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values equal their indices, so the direct index check returns at once. Any number outside 0 to
   * 3 reaches the scan, finds nothing and throws IllegalArgumentException.
   */
  public static AERotateMode swigToEnum(int swigValue) {
    AERotateMode[] swigValues = AERotateMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AERotateMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AERotateMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AERotateMode() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AERotateMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  /**
   * Copies another constant's number and moves next past it.
   */
  @SuppressWarnings("unused")
  private AERotateMode(AERotateMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
