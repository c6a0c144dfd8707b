package com.bytedance.jalvivel.jni;

/**
 * Stand-in for the SWIG wrapper of class type MomentFinishDelegate in the closed JALVIVEL moments/album-scan engine (native library not available).
 */
public class MomentFinishDelegate {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public MomentFinishDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public MomentFinishDelegate() {
    this(0, true);
  }

  /** Called by the engine when moment aggregation finishes (never, without the native engine). */
  public void Finish(int code, boolean isFinish, MomentVector moments) {
  }

  public static long getCPtr(MomentFinishDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
