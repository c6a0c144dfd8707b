/*
 * Gives native code a callback object that Java can subclass, returning a LongVector for a frame
 * timestamp. The public constructor first creates the native counterpart and then connects this
 * Java object to it, so native calls can reach a Java override. Ownership can move between sides:
 * swigReleaseOwnership and swigTakeOwnership update both the local flag and the native link, and
 * swigDirectorDisconnect drops ownership before delete.
 */
package com.bytedance.jalvivel.jni;

public class ExtraFrameDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ExtraFrameDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ExtraFrameDelegate obj) {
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
        JALVIVELDouyinJNI.delete_ExtraFrameDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Ownership is cleared first, so the following delete only zeroes the address and does not free
   * the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  /**
   * On the base class the ordinary native entry is used. On a subclass the explicitly qualified
   * entry runs the native base implementation instead of dispatching back into Java. Either way
   * the result is wrapped as an owned LongVector.
   */
  public LongVector ExtraFrame(long frame_timestamp) {
    return (getClass() == ExtraFrameDelegate.class) ? new LongVector(JALVIVELDouyinJNI.ExtraFrameDelegate_ExtraFrame(swigCPtr, this, frame_timestamp), true) : new LongVector(JALVIVELDouyinJNI.ExtraFrameDelegate_ExtraFrameSwigExplicitExtraFrameDelegate(swigCPtr, this, frame_timestamp), true);
  }

  /**
   * The connect call needs swigCPtr, so it must follow the allocation done by this().
   */
  public ExtraFrameDelegate() {
    this(JALVIVELDouyinJNI.new_ExtraFrameDelegate(), true);
    JALVIVELDouyinJNI.ExtraFrameDelegate_director_connect(this, swigCPtr, true, true);
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.ExtraFrameDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.ExtraFrameDelegate_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
