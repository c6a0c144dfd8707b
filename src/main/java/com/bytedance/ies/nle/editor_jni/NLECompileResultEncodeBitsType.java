/*
 * Maps native encode bit-depth codes to Java constants and back, with swigToEnum turning a code
 * into its constant.
 */
package com.bytedance.ies.nle.editor_jni;

public enum NLECompileResultEncodeBitsType {
  NLECompileResultEncodeBitsTypeNormal(0),
  /**
   * Takes SwigNext.next, which the constant above left at 1; the next constant then gets 2.
   */
  NLECompileResultEncodeBitsType10Bit,
  NLECompileResultEncodeBitsType12Bit;

  private final int swigValue;

  private NLECompileResultEncodeBitsType() {
    swigValue = SwigNext.next++;
  }

  private NLECompileResultEncodeBitsType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private NLECompileResultEncodeBitsType(NLECompileResultEncodeBitsType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLECompileResultEncodeBitsType swigToEnum(int swigValue) {
    NLECompileResultEncodeBitsType[] swigValues = NLECompileResultEncodeBitsType.class.getEnumConstants();
    // A code that matches its array position is found by index; any other code needs the scan, and
    // an unknown code throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLECompileResultEncodeBitsType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLECompileResultEncodeBitsType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private static class SwigNext {
    /**
     * Kept in a nested class because an enum constructor cannot read the enum's own non-constant
     * static fields.
     */
    private static int next = 0;
  }
}
