/*
 * Maps a native enumeration to Java constants that each carry an int code, convertible both ways.
 */
package com.bytedance.ies.nle.editor_jni;

public enum NLEMediaTransType {
  NONE,
  PATH,
  ZOOM;

  public final int swigValue() {
    return swigValue;
  }

  public static NLEMediaTransType swigToEnum(int swigValue) {
    NLEMediaTransType[] swigValues = NLEMediaTransType.class.getEnumConstants();
    // Fast path when the code equals the array index: NONE, PATH and ZOOM get 0, 1 and 2, so 1
    // returns PATH at once. Otherwise a scan runs, and an unknown code such as 5 throws
    // IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLEMediaTransType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLEMediaTransType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private NLEMediaTransType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private NLEMediaTransType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private NLEMediaTransType(NLEMediaTransType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Enum constructors may not read the enum's own non-constant static fields, so the counter lives
   * in this nested class.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
