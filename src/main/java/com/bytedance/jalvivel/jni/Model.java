/*
 * Wraps a native Model record holding three strings: a model name, a model file path and an MD5
 * value. Each getter and setter is one JNI call on swigCPtr, with Java Strings passed and returned
 * directly. The no-argument constructor creates an owned, empty native Model, while the
 * two-argument one also supplies the name and file path.
 */
package com.bytedance.jalvivel.jni;

public class Model {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected Model(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Model obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees only when owned and only once, since the flag is cleared before the native delete.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Model(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setModel_name_(String value) {
    JALVIVELDouyinJNI.Model_model_name__set(swigCPtr, this, value);
  }

  public String getModel_name_() {
    return JALVIVELDouyinJNI.Model_model_name__get(swigCPtr, this);
  }

  public void setModel_file_path_(String value) {
    JALVIVELDouyinJNI.Model_model_file_path__set(swigCPtr, this, value);
  }

  public String getModel_file_path_() {
    return JALVIVELDouyinJNI.Model_model_file_path__get(swigCPtr, this);
  }

  public void setMd5_(String value) {
    JALVIVELDouyinJNI.Model_md5__set(swigCPtr, this, value);
  }

  public String getMd5_() {
    return JALVIVELDouyinJNI.Model_md5__get(swigCPtr, this);
  }

  public Model() {
    this(JALVIVELDouyinJNI.new_Model__SWIG_0(), true);
  }

  public Model(String model_name, String file_path) {
    // Takes a name and a path; the MD5 field is not among its arguments.
    this(JALVIVELDouyinJNI.new_Model__SWIG_1(model_name, file_path), true);
  }

}
