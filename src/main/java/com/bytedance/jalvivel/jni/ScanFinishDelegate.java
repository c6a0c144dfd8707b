/*
 * Provides a native-backed callback for a finished scan and follows the same pattern as the
 * beautify delegate. Construction allocates the native object and connects it to this Java
 * instance. Finish dispatches through getClass to either the normal or the explicit native method.
 */
package com.bytedance.jalvivel.jni;

public class ScanFinishDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ScanFinishDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanFinishDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ScanFinishDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Dropping ownership before delete keeps delete from freeing a native object that native code
   * still manages.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  /**
   * Sets the flag to false so that delete will not free the native object, and tells native code
   * of the change; swigTakeOwnership reverses both.
   */
  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.ScanFinishDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.ScanFinishDelegate_change_ownership(this, swigCPtr, true);
  }

  public void Finish(int event, StringVector asset_ids, StringIntMap summary) {
    // asset_ids and summary are each passed as a pointer plus their Java reference; a subclass
    // calling this base method takes the explicit branch.
    if (getClass() == ScanFinishDelegate.class) JALVIVELDouyinJNI.ScanFinishDelegate_Finish(swigCPtr, this, event, StringVector.getCPtr(asset_ids), asset_ids, StringIntMap.getCPtr(summary), summary); else JALVIVELDouyinJNI.ScanFinishDelegate_FinishSwigExplicitScanFinishDelegate(swigCPtr, this, event, StringVector.getCPtr(asset_ids), asset_ids, StringIntMap.getCPtr(summary), summary);
  }

  public ScanFinishDelegate() {
    this(JALVIVELDouyinJNI.new_ScanFinishDelegate(), true);
    // Connects the native delegate to this instance after the pointer is set, with both flags
    // true.
    JALVIVELDouyinJNI.ScanFinishDelegate_director_connect(this, swigCPtr, true, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
