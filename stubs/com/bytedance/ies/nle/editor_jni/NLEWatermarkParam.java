package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLEWatermarkParam in the closed NLE video-editing engine (native library not available).
 */
public class NLEWatermarkParam {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  private boolean needExtFile;
  private VecNLEWatermarkEntity entities;

  public NLEWatermarkParam() {
    this(0, true);
  }

  public boolean getNeedExtFile() { return needExtFile; }
  public void setNeedExtFile(boolean value) { needExtFile = value; }
  public VecNLEWatermarkEntity getEntities() { return entities; }
  public void setEntities(VecNLEWatermarkEntity value) { entities = value; }

  public NLEWatermarkParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLEWatermarkParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
