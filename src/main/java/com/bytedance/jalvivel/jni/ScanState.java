/*
 * Lists the scan states with their native integer values, and kInit through kStop get 0 to 3 from
 * the shared counter.
 */
package com.bytedance.jalvivel.jni;

public enum ScanState {
  kInit,
  kRuning,
  kPause,
  kStop;

  public final int swigValue() {
    return swigValue;
  }

  public static ScanState swigToEnum(int swigValue) {
    ScanState[] swigValues = ScanState.class.getEnumConstants();
    // For example, swigToEnum(2) returns kPause straight from the array, and values no constant
    // carries throw IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ScanState swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ScanState.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ScanState() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ScanState(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ScanState(ScanState swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter sits in a nested class because an enum constructor may not read the enum's own
   * non-constant static fields, and each constructor advances it for the constants that follow.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
