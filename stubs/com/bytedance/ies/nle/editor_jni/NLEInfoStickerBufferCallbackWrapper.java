package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLEInfoStickerBufferCallbackWrapper in the closed NLE video-editing engine (native library not available).
 */
public class NLEInfoStickerBufferCallbackWrapper {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NLEInfoStickerBufferCallbackWrapper(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLEInfoStickerBufferCallbackWrapper obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
