package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLECommit in the closed NLE video-editing engine (native library not available).
 */
public class NLECommit {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NLECommit(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLECommit obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
