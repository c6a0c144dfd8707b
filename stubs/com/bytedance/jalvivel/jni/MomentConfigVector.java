package com.bytedance.jalvivel.jni;

/**
 * Stand-in for the SWIG wrapper of class type MomentConfigVector in the closed JALVIVEL moments/album-scan engine (native library not available).
 */
public class MomentConfigVector {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MomentConfigVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(MomentConfigVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
