/*
 * Wraps a native logger object that is linked back to this Java object through director_connect in
 * the constructor. Log forwards a severity, tag and message to native code. Ownership can be
 * handed to or taken from native code with swigReleaseOwnership and swigTakeOwnership, which
 * update both the Java flag and the native side.
 */
package com.bytedance.jalvivel.jni;

public class LoggerDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected LoggerDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LoggerDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Frees the native logger only when owned, and zeroes the pointer either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_LoggerDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Clears ownership before delete, so the pointer is dropped without freeing the native object.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    // The Java flag changes first, then native code is told about the new ownership.
    JALVIVELDouyinJNI.LoggerDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.LoggerDelegate_change_ownership(this, swigCPtr, true);
  }

  /**
   * severity is a plain int; LogSeverity.swigValue gives the matching number.
   */
  public void Log(int severity, String tag, String msg) {
    JALVIVELDouyinJNI.LoggerDelegate_Log(swigCPtr, this, severity, tag, msg);
  }

  public LoggerDelegate() {
    this(JALVIVELDouyinJNI.new_LoggerDelegate(), true);
    // The native object must exist before connecting, which is why this runs after this(...).
    JALVIVELDouyinJNI.LoggerDelegate_director_connect(this, swigCPtr, true, true);
  }

}
