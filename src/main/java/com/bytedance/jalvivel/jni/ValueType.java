/*
 * Maps the native value kinds float, int and string to Java constants, each carrying the integer
 * code used across the native boundary. With the no-argument constructor the codes run 0, 1, 2 in
 * declaration order.
 */
package com.bytedance.jalvivel.jni;

public enum ValueType {
  kValueFloat,
  kValueInt,
  kValueString;

  public final int swigValue() {
    return swigValue;
  }

  public static ValueType swigToEnum(int swigValue) {
    ValueType[] swigValues = ValueType.class.getEnumConstants();
    // When codes equal positions, as here, the code indexes the array directly; otherwise a linear
    // scan runs, and an unknown code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ValueType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ValueType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ValueType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ValueType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ValueType(ValueType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because an enum constructor may not read its own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
