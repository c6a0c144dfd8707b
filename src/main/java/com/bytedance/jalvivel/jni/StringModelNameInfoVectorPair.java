/*
 * Holds a native pair of a string and a ModelNameInfoVector, reached by the address in swigCPtr.
 * The getters and setters read and write the two native fields through native calls, and delete
 * frees the pair only when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

public class StringModelNameInfoVectorPair {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected StringModelNameInfoVectorPair(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public StringModelNameInfoVectorPair() {
    this(JALVIVELDouyinJNI.new_StringModelNameInfoVectorPair__SWIG_0(), true);
  }

  public StringModelNameInfoVectorPair(String first, ModelNameInfoVector second) {
    this(JALVIVELDouyinJNI.new_StringModelNameInfoVectorPair__SWIG_1(first, ModelNameInfoVector.getCPtr(second), second), true);
  }

  public StringModelNameInfoVectorPair(StringModelNameInfoVectorPair other) {
    this(JALVIVELDouyinJNI.new_StringModelNameInfoVectorPair__SWIG_2(getCPtr(other), other), true);
  }

  protected static long getCPtr(StringModelNameInfoVectorPair obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears the owner flag before freeing and the address after, so repeat calls and finalize do
   * nothing more.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringModelNameInfoVectorPair(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public String getFirst() {
    return JALVIVELDouyinJNI.StringModelNameInfoVectorPair_first_get(swigCPtr, this);
  }

  /**
   * A native address of 0 gives null. Otherwise the returned wrapper is built with ownership off,
   * so deleting or finalizing it never frees the vector.
   */
  public ModelNameInfoVector getSecond() {
    long cPtr = JALVIVELDouyinJNI.StringModelNameInfoVectorPair_second_get(swigCPtr, this);
    return (cPtr == 0) ? null : new ModelNameInfoVector(cPtr, false);
  }

  public void setFirst(String value) {
    JALVIVELDouyinJNI.StringModelNameInfoVectorPair_first_set(swigCPtr, this, value);
  }

  public void setSecond(ModelNameInfoVector value) {
    JALVIVELDouyinJNI.StringModelNameInfoVectorPair_second_set(swigCPtr, this, ModelNameInfoVector.getCPtr(value), value);
  }

}
