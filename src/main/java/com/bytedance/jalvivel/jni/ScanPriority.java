/*
 * Maps native priority integers to Java constants: swigValue gives the integer sent to native
 * code, and swigToEnum turns an integer back into a constant.
 */
package com.bytedance.jalvivel.jni;

public enum ScanPriority {
  kScanPriDefault(0),
  kScanPriHeight(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * The fast path indexes by value when the constants run densely from 0, so 1 lands directly on
   * kScanPriHeight at index 1. Otherwise it scans every constant and throws
   * IllegalArgumentException when none matches, for example for 2 or -1.
   */
  public static ScanPriority swigToEnum(int swigValue) {
    ScanPriority[] swigValues = ScanPriority.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ScanPriority swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ScanPriority.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ScanPriority() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ScanPriority(int swigValue) {
    this.swigValue = swigValue;
    // Each explicit value resets the shared counter, so a later constant declared without a value
    // would receive the next integer.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ScanPriority(ScanPriority swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors cannot read the enum's own
   * static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
