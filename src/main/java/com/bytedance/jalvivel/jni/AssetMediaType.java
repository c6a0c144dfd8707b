/*
 * Maps the asset media kinds to the native integers 0 to 4, with kAssetTypeUnknow as 0.
 */
package com.bytedance.jalvivel.jni;

public enum AssetMediaType {
  kAssetTypeUnknow(0),
  kAssetTypeImage(1),
  kAssetTypeVideo(2),
  kAssetTypeGif(3),
  kAssetTypeLivePhoto(4);

  public final int swigValue() {
    return swigValue;
  }

  /**
   * Values equal indices, so 0 to 4 return through the direct index check. Any other number scans
   * every constant without a match and throws IllegalArgumentException, which reaches callers such
   * as Asset.getMedia_type_.
   */
  public static AssetMediaType swigToEnum(int swigValue) {
    AssetMediaType[] swigValues = AssetMediaType.class.getEnumConstants();
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (AssetMediaType swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    throw new IllegalArgumentException("No enum " + AssetMediaType.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private AssetMediaType() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private AssetMediaType(int swigValue) {
    this.swigValue = swigValue;
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private AssetMediaType(AssetMediaType swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
