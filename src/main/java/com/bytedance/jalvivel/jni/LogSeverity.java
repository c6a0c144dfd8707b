/*
 * Maps native log severity integers to enum constants. kLogDebug is fixed at 0, and each later
 * constant takes the previous value plus one, so kLogInfo through kLogFata are 1 to 4. swigToEnum
 * first tries the value as an array index, then scans all constants, and throws if none match.
 */
package com.bytedance.jalvivel.jni;

public enum LogSeverity {
  kLogDebug(0),
  kLogInfo,
  kLogWarn,
  kLogError,
  kLogFata;

  public final int swigValue() {
    return swigValue;
  }

  public static LogSeverity swigToEnum(int swigValue) {
    LogSeverity[] swigValues = LogSeverity.class.getEnumConstants();
    // Fast path: swigToEnum(2) checks index 2, finds kLogWarn with value 2, and returns it.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (LogSeverity swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // For example, 7 fails both the index check and the scan, so it throws.
    throw new IllegalArgumentException("No enum " + LogSeverity.class + " with value " + swigValue);
  }

  private LogSeverity() {
    // Takes the running counter and advances it.
    this.swigValue = SwigNext.next++;
  }

  private LogSeverity(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  private LogSeverity(LogSeverity swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * The counter lives in a nested class because enum constructors cannot use the enum's own static
   * fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
