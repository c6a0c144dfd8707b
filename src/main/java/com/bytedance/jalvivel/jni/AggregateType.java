/*
 * Maps the three aggregation kinds to the native integers 1 to 3; no constant has the value 0.
 */
package com.bytedance.jalvivel.jni;

public enum AggregateType {
  kTime(1),
  kLocation(2),
  kTag(3);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values start at 1, so the index check never matches. swigToEnum(1) sees 2 at index 1, scans
   * and returns kTime. swigToEnum(3) is out of range and scans to kTag. A value of 0 throws
   * IllegalArgumentException.
   */
  public static AggregateType swigToEnum(int swigValue) {
    AggregateType[] swigValues = AggregateType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AggregateType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AggregateType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AggregateType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AggregateType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AggregateType(AggregateType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
