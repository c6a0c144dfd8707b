/*
 * Enumerates model kinds with the integer codes used on the native side; swigValue reads a code
 * and swigToEnum maps it back.
 */
package com.bytedance.jalvivel.jni;

public enum ModelType {
  kNodeHubC3_300,
  kTTLeader(2),
  kTTFaceAttributeAge(3),
  kTTFaceAttributeExp(4),
  kTTFaceAttributeExtra(5),
  kTTFaceExtra(6),
  kTTFace(7),
  kTTFaceVerify(8),
  kTTPornClassifier(9),
  kTTSim(10),
  kTTAfterEffect(11),
  kNodeHubClip128(12),
  kTTC1Small(15),
  kVidaAES(16);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Tries the value as an array index first, then scans. For example, 0 hits kNodeHubC3_300 at
   * index 0. 2 misses at index 2, where kTTFaceAttributeAge sits, and is found by the scan. 1 or
   * 13 throw.
   */
  public static ModelType swigToEnum(int swigValue) {
    ModelType[] swigValues = ModelType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ModelType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ModelType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ModelType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ModelType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ModelType(ModelType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  /**
   * Holds the running counter outside the enum, since enum constructors cannot read the enum's own
   * non-constant static fields.
   */
  private static class SwigNext {
    private static int next = 0;
  }
}
