package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLESegment in the closed NLE video-editing engine (native library not available).
 */
public class NLESegment extends NLENode {
  private transient long swigCPtr;

  public NLESegment(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLESegment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCPtr = 0;
    super.delete();
  }

  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegment_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public NLEResType getType() {
    return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegment_getType(swigCPtr, this));
  }

  public long getDuration() {
    return NLEEditorJniJNI.NLESegment_getDuration(swigCPtr, this);
  }
}
