package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLEKeyframeGraphValue in the closed NLE video-editing engine (native library not available).
 */
public class NLEKeyframeGraphValue {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NLEKeyframeGraphValue(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLEKeyframeGraphValue obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
