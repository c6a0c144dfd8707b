/*
 * Wraps a native LocationResponse and extends the ResponseBody wrapper. It keeps its own pointer
 * and ownership flag, while the base class holds an upcast pointer. delete releases the derived
 * side first and then calls the base delete. The data field is a LocationVector read and written
 * through JNI calls.
 */
package com.bytedance.jalvivel.jni;

public class LocationResponse extends ResponseBody {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected LocationResponse(long cPtr, boolean cMemoryOwn) {
    // The base wrapper always gets the upcast pointer with ownership true, while this class's flag
    // comes from cMemoryOwn.
    super(JALVIVELDouyinJNI.LocationResponse_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LocationResponse obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        JALVIVELDouyinJNI.delete_LocationResponse(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even when swigCPtr is already zero, so the base wrapper's pointer is always released as
    // well.
    super.delete();
  }

  public void setData(LocationVector value) {
    JALVIVELDouyinJNI.LocationResponse_data_set(swigCPtr, this, LocationVector.getCPtr(value), value);
  }

  public LocationVector getData() {
    long cPtr = JALVIVELDouyinJNI.LocationResponse_data_get(swigCPtr, this);
    // Returns null for a zero pointer, otherwise a non-owning view of the vector inside this
    // response.
    return (cPtr == 0) ? null : new LocationVector(cPtr, false);
  }

  public LocationResponse() {
    this(JALVIVELDouyinJNI.new_LocationResponse(), true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    // Keeps the derived and base ownership flags in step.
    super.swigSetCMemOwn(own);
  }

}
