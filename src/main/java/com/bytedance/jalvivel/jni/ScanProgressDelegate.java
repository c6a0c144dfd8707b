/*
 * Wraps a native progress-callback object so Java code can receive scan progress reports. The
 * public constructor creates the native object, takes ownership of it and connects it back to this
 * Java instance. Progress forwards each report to the native side, and the ownership methods
 * decide whether delete frees that native object.
 */
package com.bytedance.jalvivel.jni;

public class ScanProgressDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ScanProgressDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanProgressDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: the owner flag is cleared before the native delete, so a
   * second call or a later finalize cannot free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ScanProgressDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is dropped first, so the delete that follows only zeroes the pointer and does not
   * free the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.ScanProgressDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.ScanProgressDelegate_change_ownership(this, swigCPtr, true);
  }

  public void Progress(int progress, int total, int priority, Asset asset, ScanResult result, boolean redo, boolean finished) {
    // The exact base class uses the plain native entry point, while any subclass goes through the
    // explicit variant instead.
    if (getClass() == ScanProgressDelegate.class) JALVIVELDouyinJNI.ScanProgressDelegate_Progress(swigCPtr, this, progress, total, priority, Asset.getCPtr(asset), asset, ScanResult.getCPtr(result), result, redo, finished); else JALVIVELDouyinJNI.ScanProgressDelegate_ProgressSwigExplicitScanProgressDelegate(swigCPtr, this, progress, total, priority, Asset.getCPtr(asset), asset, ScanResult.getCPtr(result), result, redo, finished);
  }

  public ScanProgressDelegate() {
    this(JALVIVELDouyinJNI.new_ScanProgressDelegate(), true);
    // The connect call needs swigCPtr, so it can only run after the delegating constructor has
    // created the native object.
    JALVIVELDouyinJNI.ScanProgressDelegate_director_connect(this, swigCPtr, true, true);
  }

}
