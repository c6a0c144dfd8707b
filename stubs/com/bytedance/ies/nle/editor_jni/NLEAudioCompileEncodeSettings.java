package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLEAudioCompileEncodeSettings in the closed NLE video-editing engine (native library not available).
 */
public class NLEAudioCompileEncodeSettings {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NLEAudioCompileEncodeSettings(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLEAudioCompileEncodeSettings obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
