package com.bytedance.jalvivel.jni;

/**
 * Stand-in for the SWIG wrapper of class type MomentTimeDuration in the closed JALVIVEL moments/album-scan engine (native library not available).
 */
public class MomentTimeDuration {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MomentTimeDuration(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MomentTimeDuration obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
