/*
 * Lists the algorithm scenes, which are numbered for native code only by their declaration order.
 */
package com.bytedance.jalvivel.jni;

public enum AlgorithmScene {
  /**
   * Constants without arguments use the no-argument constructor, which takes SwigNext.next and
   * then increments it, so AutoCut is 0, AlbumScanner is 1 and Clip128 is 4. Inserting or
   * reordering constants changes the numbers sent to native code.
   */
  AutoCut,
  AlbumScanner,
  MobileAutoCutV1,
  MobileAutoCutV2,
  Clip128;

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Because values equal indices, the direct index check returns at once for 0 to 4.
   */
  public static AlgorithmScene swigToEnum(int swigValue) {
    AlgorithmScene[] swigValues = AlgorithmScene.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AlgorithmScene swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AlgorithmScene.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AlgorithmScene() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AlgorithmScene(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AlgorithmScene(AlgorithmScene swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
