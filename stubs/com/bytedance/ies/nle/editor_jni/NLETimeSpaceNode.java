package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLETimeSpaceNode in the closed NLE video-editing engine (native library not available).
 */
public class NLETimeSpaceNode extends NLENode {
  private transient long swigCPtr;

  public NLETimeSpaceNode(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLETimeSpaceNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCPtr = 0;
    super.delete();
  }
}
