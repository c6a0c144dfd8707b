/*
 * Lists the scan scenes and maps each one to the integer used on the native side. All four
 * constants use the no-argument constructor, so their values run 0 to 3 in declaration order.
 */
package com.bytedance.jalvivel.jni;

public enum ScanScene {
  ScanSceneAlbum,
  ScanSceneAggregate,
  ScanSceneBeautify,
  ScanScenePicTextTemplate;

  public final int swigValue() {
    return swigValue;
  }

  public static ScanScene swigToEnum(int swigValue) {
    ScanScene[] swigValues = ScanScene.class.getEnumConstants();
    // When the value matches the constant at that index, it serves directly as the index, so 2
    // gives ScanSceneBeautify. Otherwise a linear search runs, and a value such as 7 throws.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (ScanScene swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + ScanScene.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private ScanScene() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private ScanScene(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private ScanScene(ScanScene swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
