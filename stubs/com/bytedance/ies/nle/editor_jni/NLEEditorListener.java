package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLEEditorListener in the closed NLE video-editing engine (native library not available).
 * The editor stand-in calls onChanged() on every commit.
 */
public class NLEEditorListener {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public NLEEditorListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLEEditorListener() {
    this(0, true);
  }

  public static long getCPtr(NLEEditorListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }

  public void onChanged() {
  }
}
