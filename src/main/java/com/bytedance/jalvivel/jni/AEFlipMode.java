/*
 * Maps the four flip choices to the fixed integers exchanged with native code, and back again.
 */
package com.bytedance.jalvivel.jni;

public enum AEFlipMode {
  FLIP_NONE(0),
  FLIP_VERTICAL(1),
  FLIP_HORIZONAL(2),
  FLIP_BOTH(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the constant at index swigValue first, which matches here because the values run from 0
   * to 3. Otherwise it scans all constants and throws IllegalArgumentException when none matches,
   * for example for 4 or -1.
   */
  public static AEFlipMode swigToEnum(int swigValue) {
    AEFlipMode[] swigValues = AEFlipMode.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AEFlipMode swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AEFlipMode.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AEFlipMode() {
    this.swigValue = SwigNext.next++;
  }

  /**
   * Sets next to one past this value, so a later constant declared without a value would take the
   * following integer.
   */
  @SuppressWarnings("unused")
  private AEFlipMode(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AEFlipMode(AEFlipMode swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
