/*
 * Maps native error codes to Java constants: each constant stores its code, and swigToEnum turns a
 * code back into a constant. The codes are explicit and not contiguous, so the fast array lookup
 * in swigToEnum matches only 0, and every other code goes through the linear scan.
 */
package com.bytedance.jalvivel.jni;

public enum JALVIVELError {
  kILASucc(0),
  kILAScanStateError(-1000),
  kILAScanDecodeError(-1001),
  kILAScanCVError(-1002),
  kILAScanExtraError(-1003),
  kILAAssetIdsEmpty(-1004),
  kILAModelDownloading(-1005),
  kILAModelDownloadSuccess(-1006),
  kILAModelDownloadFailure(-1007),
  kILAModelInvalidate(-1008),
  kILADBOpInvalidate(-1009),
  kILAAssetTypeUnsupport(-1010),
  kILAModelTypeInvalidate(-1011),
  kILATaskDelegateInvalidate(-1012),
  kILAInputAssetEmpty(-1013),
  kILAScanInitContextError(-1014),
  kILAScanCVDataError(-1015),
  kILAAggregateKeyAlreadyExist(-1016),
  kILADBDeleteFail(-1100),
  kILACBScanStop(-1200),
  kILANetworkFailed(-1400),
  kILAScanTaskCancel(-1500),
  kILAAddrDisable(-1600),
  kILAAPIDeprecated(-1700),
  kILAAndroidLoadSoFailed(20001),
  kILAAndroidScanNullPtr(20002),
  kILAAndroidSearchNullPtr(20003);

  public final int swigValue() {
    return swigValue;
  }

  public static JALVIVELError swigToEnum(int swigValue) {
    JALVIVELError[] swigValues = JALVIVELError.class.getEnumConstants();
    // For example, code 0 indexes swigValues[0], kILASucc, whose value is 0, so it is returned at
    // once. Code -1001 fails the range check and is found by the loop as kILAScanDecodeError.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (JALVIVELError swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unknown code such as -999 throws instead of returning null.
    throw new IllegalArgumentException("No enum " + JALVIVELError.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private JALVIVELError() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private JALVIVELError(int swigValue) {
    this.swigValue = swigValue;
    // Records the next implicit value, so a constant built by the no-argument constructor would
    // follow this one. SwigNext is a separate holder because enum constructors cannot touch the
    // enum's own non-constant static fields.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private JALVIVELError(JALVIVELError swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
