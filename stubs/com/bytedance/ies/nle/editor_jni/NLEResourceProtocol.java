package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLEResourceProtocol in the closed NLE video-editing engine (native library not available).
 */
public class NLEResourceProtocol extends NLENode {
  private transient long swigCPtr;

  public NLEResourceProtocol(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLEResourceProtocol obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCPtr = 0;
    super.delete();
  }

  public String getSourceFrom() {
    return NLEEditorJniJNI.NLEResourceProtocol_getSourceFrom(swigCPtr, this);
  }

  public UnorderedMapStrStr getParameters() {
    return new UnorderedMapStrStr(NLEEditorJniJNI.NLEResourceProtocol_getParameters(swigCPtr, this), true);
  }
}
