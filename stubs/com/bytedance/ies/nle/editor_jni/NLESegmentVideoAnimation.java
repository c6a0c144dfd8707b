package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLESegmentVideoAnimation in the closed NLE video-editing engine (native library not available).
 */
public class NLESegmentVideoAnimation extends NLESegment {
  private transient long swigCPtr;

  public NLESegmentVideoAnimation(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLESegmentVideoAnimation obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCPtr = 0;
    super.delete();
  }
}
