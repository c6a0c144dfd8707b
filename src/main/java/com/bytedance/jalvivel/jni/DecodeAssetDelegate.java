/*
 * Bridges asset decoding between native code and Java: the constructor creates the native delegate
 * and connects it to this Java instance, so native callers can reach DecodeAsset here. Ownership
 * can be moved either way with the release and take calls, which update both the Java flag and the
 * native side, and disconnect drops ownership before running delete.
 */
package com.bytedance.jalvivel.jni;

public class DecodeAssetDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected DecodeAssetDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DecodeAssetDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_DecodeAssetDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Connecting right after creation links the new native object to this instance before any native
   * caller can use it.
   */
  public DecodeAssetDelegate() {
    this(JALVIVELDouyinJNI.new_DecodeAssetDelegate(), true);
    JALVIVELDouyinJNI.DecodeAssetDelegate_director_connect(this, swigCPtr, this.swigCMemOwn, true);
  }

  /**
   * The frame index vectors and enum are passed as native pointer and int; the result vector is
   * wrapped with ownership true, so the caller frees it with delete.
   */
  public com.bytedance.jalvivel.jni.DecodeImageBufferVector DecodeAsset(String cacheDir, String file_path, com.bytedance.jalvivel.jni.AssetMediaType type, com.bytedance.jalvivel.jni.LongVector frame_indices_in, com.bytedance.jalvivel.jni.LongVector frame_indices_out, int max_width, int max_height, boolean is_main_thread) {
    return new com.bytedance.jalvivel.jni.DecodeImageBufferVector(JALVIVELDouyinJNI.DecodeAssetDelegate_DecodeAsset(swigCPtr, this, cacheDir, file_path, type.swigValue(), com.bytedance.jalvivel.jni.LongVector.getCPtr(frame_indices_in), frame_indices_in, com.bytedance.jalvivel.jni.LongVector.getCPtr(frame_indices_out), frame_indices_out, max_width, max_height, is_main_thread), true);
  }

  /**
   * Clears the Java flag and tells the native side in one step, so delete here will no longer free
   * the native object.
   */
  public void swigReleaseOwnership() {
    swigCMemOwn = false;
    JALVIVELDouyinJNI.DecodeAssetDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigCMemOwn = true;
    JALVIVELDouyinJNI.DecodeAssetDelegate_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Ownership is cleared first, so the delete that follows only zeroes the pointer and never frees
   * the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

}
