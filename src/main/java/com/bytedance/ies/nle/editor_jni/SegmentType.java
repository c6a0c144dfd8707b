/*
 * Enumerates segment kinds with integer codes shared with native code. A constant without an
 * explicit code takes the previous code plus one, so the codes run 1, 2, 3, 4, and swigToEnum maps
 * a code back to its constant.
 */
package com.bytedance.ies.nle.editor_jni;

public enum SegmentType {
  EFFECT_SEGMENT(1),
  TEXT_TEMPLATE_SEGMENT,
  INFO_STICKER_SEGMENT,
  PREFAB_STICKER_SEGMENT;

  public final int swigValue() {
    return swigValue;
  }

  public static SegmentType swigToEnum(int swigValue) {
    SegmentType[] swigValues = SegmentType.class.getEnumConstants();
    // The fast path only works when a code equals its ordinal; here index k holds code k+1, so it
    // never matches and the linear scan below finds the constant, e.g. 3 gives
    // INFO_STICKER_SEGMENT.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (SegmentType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // Any code outside 1 to 4 ends here.
    throw new IllegalArgumentException("No enum " + SegmentType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private SegmentType() {
    // The counter lives in a nested class because an enum constructor cannot read the enum's own
    // non-constant static fields.
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private SegmentType(int swigValue) {
    this.swigValue = swigValue;
    // Resets the counter so the following constants continue from this code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private SegmentType(SegmentType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
