/*
 * Java handle to a native speed configuration made of a mode, a vector of points and a repeat
 * duration. Each getter and setter reads or writes the native object directly through
 * NLEMediaPublicJniJNI, with no Java-side copy. The no-arg constructor allocates and owns a new
 * native object, which delete or finalize frees once.
 */
package com.bytedance.ies.nle.editor_jni;

public class SpeedConfig {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected SpeedConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(SpeedConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Drops the ownership flag before the native delete and zeroes the address, so later calls,
   * including from finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaPublicJniJNI.delete_SpeedConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public SpeedConfig() {
    this(NLEMediaPublicJniJNI.new_SpeedConfig(), true);
  }

  public void setMode(int mode) {
    NLEMediaPublicJniJNI.SpeedConfig_mode_set(swigCPtr, this, mode);
  }

  public int getMode() {
    return NLEMediaPublicJniJNI.SpeedConfig_mode_get(swigCPtr, this);
  }

  public void setPoints(VecNLEPointSPtr points) {
    // A null points argument passes address 0 to native code.
    NLEMediaPublicJniJNI.SpeedConfig_points_set(swigCPtr, this, VecNLEPointSPtr.getCPtr(points), points);
  }

  public VecNLEPointSPtr getPoints() {
    // The vector is wrapped with ownership false, so deleting the returned object never frees it;
    // a zero address yields null.
    long cPtr = NLEMediaPublicJniJNI.SpeedConfig_points_get(swigCPtr, this);
    return (cPtr == 0) ? null : new VecNLEPointSPtr(cPtr, false);
  }

  public void setRepeat_duration(long repeat_duration) {
    NLEMediaPublicJniJNI.SpeedConfig_repeat_duration_set(swigCPtr, this, repeat_duration);
  }

  public long getRepeat_duration() {
    return NLEMediaPublicJniJNI.SpeedConfig_repeat_duration_get(swigCPtr, this);
  }

}
