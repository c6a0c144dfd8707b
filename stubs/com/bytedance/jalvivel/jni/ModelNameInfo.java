package com.bytedance.jalvivel.jni;

/**
 * Stand-in for the SWIG wrapper of class type ModelNameInfo in the closed JALVIVEL moments/album-scan engine (native library not available).
 */
public class ModelNameInfo {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  public ModelNameInfo(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(ModelNameInfo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  private String modelName = "";

  public String getModel_name_() {
    return modelName;
  }

  public void setModel_name_(String value) {
    modelName = value;
  }

  public synchronized void delete() {
    swigCMemOwn = false;
    swigCPtr = 0;
  }
}
