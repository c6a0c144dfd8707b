/*
 * Lists the tag kinds with the int each has on the native side, and maps ints back to constants.
 * Each constant keeps its int in swigValue. swigToEnum first tries the int as an array index and
 * then falls back to a full scan.
 */
package com.bytedance.jalvivel.jni;

public enum TagType
{
  kTagTypeAll(0),  kTagTypeC1(1),  kTagTypeRelation(2),  kTagTypeC300(3),  kTagTypeC3(4),  kTagTypeVideoCls(5);
  
  /**
   * Constructors keep SwigNext.next one past the last assigned value, so a constant declared
   * without a number would take the next int.
   */
  private TagType() { swigValue = SwigNext.next++;
  }
  
  private TagType(int swigValue) { this.swigValue = swigValue;SwigNext.next = swigValue + 1; }
  
  private TagType(TagType swigEnum) { swigValue = swigEnum.swigValue;SwigNext.next = swigValue + 1; }
  
  public final int swigValue() {
    return swigValue;
  }
  
  public static TagType swigToEnum(int swigValue) {
    TagType[] swigValues = (TagType[])TagType.class.getEnumConstants();
    // Fast path: here each value equals its position, 0 to 5, so swigToEnum(3) returns
    // swigValues[3], kTagTypeC300, with no scan.
    if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue)) {
      return swigValues[swigValue];
    }
    for (TagType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Reached for any int outside 0 to 5, such as -1 or 6.
    throw new IllegalArgumentException("No enum " + TagType.class + " with value " + swigValue);
  }
  
  private final int swigValue;
  
  /**
   * The counter sits in a nested class because enum constructors may not read the enum's own
   * static fields.
   */
  private static class SwigNext
  {
    private static int next = 0;
  }
}
