/*
 * Maps native curve-speed type codes to Java constants and back through swigToEnum.
 */
package com.bytedance.ies.nle.editor_jni;

public enum NLECurveSpeedType {
  Normal(0),
  /**
   * Takes the next counter value, 1, after Normal set it from 0.
   */
  ActionBeam;

  private final int swigValue;

  private NLECurveSpeedType() {
    swigValue = SwigNext.next++;
  }

  private NLECurveSpeedType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private NLECurveSpeedType(NLECurveSpeedType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  public final int swigValue() {
    return swigValue;
  }

  public static NLECurveSpeedType swigToEnum(int swigValue) {
    NLECurveSpeedType[] swigValues = NLECurveSpeedType.class.getEnumConstants();
    // Code 1 finds ActionBeam by index; a code such as 5 falls through the loop and throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (NLECurveSpeedType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + NLECurveSpeedType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private static class SwigNext {
    /**
     * Starts at 0 and is reset by each explicitly numbered constant.
     */
    private static int next = 0;
  }
}
