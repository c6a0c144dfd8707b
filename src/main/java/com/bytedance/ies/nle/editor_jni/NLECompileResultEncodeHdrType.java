/*
 * Maps native HDR encode codes to Java constants and back; each constant stores its code, and
 * swigToEnum finds the constant for a code.
 */
package com.bytedance.ies.nle.editor_jni;

public enum NLECompileResultEncodeHdrType {
  NLECompileResultEncodeHdrTypeNormal(0),
  /**
   * NLECompileResultEncodeHdrTypeHLG has no explicit code, so it takes 1 from SwigNext.next after
   * Normal set it; PQ then gets 2.
   */
  NLECompileResultEncodeHdrTypeHLG,
  NLECompileResultEncodeHdrTypePQ;

  private final int swigValue;

  private NLECompileResultEncodeHdrType() {
    swigValue = SwigNext.next++;
  }

  private NLECompileResultEncodeHdrType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private NLECompileResultEncodeHdrType(NLECompileResultEncodeHdrType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLECompileResultEncodeHdrType swigToEnum(int swigValue) {
    NLECompileResultEncodeHdrType[] swigValues = NLECompileResultEncodeHdrType.class.getEnumConstants();
    // Index lookup works when a code equals its position; the loop covers any other code, and a
    // code with no constant, such as -1, throws IllegalArgumentException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLECompileResultEncodeHdrType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLECompileResultEncodeHdrType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private static class SwigNext {
    private static int next = 0;
  }
}
