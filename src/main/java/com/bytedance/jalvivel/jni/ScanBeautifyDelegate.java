/*
 * Provides a callback object that native code can call back into Java. The constructor allocates
 * the native delegate and connects it to this Java instance, so native callbacks reach a subclass
 * that overrides OneClickProgress or OneClickFinish. swigReleaseOwnership and swigTakeOwnership
 * change ownership by updating both the Java flag and the native side.
 */
package com.bytedance.jalvivel.jni;

public class ScanBeautifyDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ScanBeautifyDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanBeautifyDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ScanBeautifyDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Runs when the native link is dropped; clearing ownership first means delete only zeros the
   * pointer and does not free the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  /**
   * Native code is told of the change as well, so the two sides agree on who frees the object.
   */
  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.ScanBeautifyDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.ScanBeautifyDelegate_change_ownership(this, swigCPtr, true);
  }

  public void OneClickProgress(int event, int processed_num, int total, Asset asset, ScanResult result, boolean is_selected, boolean statistics_ready) {
    // The exact-class test picks the native entry point. A plain instance calls the normal method.
    // When a subclass calls the base method, for example through super, the call goes to the
    // explicit variant, which runs the native base behaviour instead of dispatching back into the
    // Java override.
    if (getClass() == ScanBeautifyDelegate.class) JALVIVELDouyinJNI.ScanBeautifyDelegate_OneClickProgress(swigCPtr, this, event, processed_num, total, Asset.getCPtr(asset), asset, ScanResult.getCPtr(result), result, is_selected, statistics_ready); else JALVIVELDouyinJNI.ScanBeautifyDelegate_OneClickProgressSwigExplicitScanBeautifyDelegate(swigCPtr, this, event, processed_num, total, Asset.getCPtr(asset), asset, ScanResult.getCPtr(result), result, is_selected, statistics_ready);
  }

  public void OneClickFinish(int event, String task_id, StringIntMap summary) {
    if (getClass() == ScanBeautifyDelegate.class) JALVIVELDouyinJNI.ScanBeautifyDelegate_OneClickFinish(swigCPtr, this, event, task_id, StringIntMap.getCPtr(summary), summary); else JALVIVELDouyinJNI.ScanBeautifyDelegate_OneClickFinishSwigExplicitScanBeautifyDelegate(swigCPtr, this, event, task_id, StringIntMap.getCPtr(summary), summary);
  }

  public ScanBeautifyDelegate() {
    this(JALVIVELDouyinJNI.new_ScanBeautifyDelegate(), true);
    // Connects only after this() has set swigCPtr, so the native side is linked to a valid
    // pointer; both flags are passed as true.
    JALVIVELDouyinJNI.ScanBeautifyDelegate_director_connect(this, swigCPtr, true, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
