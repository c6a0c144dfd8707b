/*
 * Maps the two HTTP request methods to fixed integers shared with native code, with POST as 0 and
 * GET as 1. swigValue returns the integer for a constant, and swigToEnum maps an integer back to
 * its constant. The private constructors keep the nested SwigNext counter one past the last
 * assigned value.
 */
package com.bytedance.jalvivel.jni;

public enum HTTPType {
  POST(0),
  GET(1);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * First tries the integer as an array index, which works because the values match declaration
   * order (0, then 1). Otherwise it scans every constant, and it throws IllegalArgumentException
   * for any other value, for example 2 or -1.
   */
  public static HTTPType swigToEnum(int swigValue) {
    HTTPType[] swigValues = HTTPType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (HTTPType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + HTTPType.class + " with value " + swigValue);
  }

  /**
   * Takes its value from the shared counter, so an unvalued constant declared after GET would
   * receive 2.
   */
  @SuppressWarnings("unused")
  private HTTPType() {
    this.swigValue = SwigNext.getNext();
    SwigNext.setNext(this.swigValue+1);
  }

  @SuppressWarnings("unused")
  private HTTPType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.setNext(swigValue+1);
  }

  /**
   * Copies another constant's value, so two constants could share one integer; swigToEnum would
   * then return the first declared.
   */
  @SuppressWarnings("unused")
  private HTTPType(HTTPType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.setNext(this.swigValue+1);
  }

  private final int swigValue;

  /**
   * A nested class holds the counter because enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
    static void setNext(int next) {
      SwigNext.next = next;
    }
    static int getNext() {
      return next;
    }
  }
}
