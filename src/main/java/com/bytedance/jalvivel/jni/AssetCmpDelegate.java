/*
 * Wraps a native comparator over pairs of AssetTask objects and links it back to this Java object,
 * so a subclass can supply Cmp for native callers.
 */
package com.bytedance.jalvivel.jni;

public class AssetCmpDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected AssetCmpDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AssetCmpDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_AssetCmpDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public boolean Cmp(AssetTask t1, AssetTask t2) {
    return JALVIVELDouyinJNI.AssetCmpDelegate_Cmp(swigCPtr, this, AssetTask.getCPtr(t1), t1, AssetTask.getCPtr(t2), t2);
  }

  public AssetCmpDelegate() {
    this(JALVIVELDouyinJNI.new_AssetCmpDelegate(), true);
    // Connects the new native object to this Java instance. It must follow the this(...) call
    // because it needs swigCPtr.
    JALVIVELDouyinJNI.AssetCmpDelegate_director_connect(this, swigCPtr, true, true);
  }

  /**
   * Updates both the Java flag and the native side's record of ownership.
   */
  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.AssetCmpDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.AssetCmpDelegate_change_ownership(this, swigCPtr, true);
  }

  /**
   * Drops ownership first, so delete only zeroes the address and leaves the native object alone.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
