/*
 * Wraps a native request that carries a LatLongVector of data, layered on RequestParams. Each
 * instance keeps its own pointer and ownership flag, while the base class holds an upcast pointer.
 * delete frees the derived object if it is owned, then always calls the base delete.
 */
package com.bytedance.jalvivel.jni;

public class ParseLocationRequest extends RequestParams {
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;

  protected ParseLocationRequest(long paramLong, boolean paramBoolean) {
    // The base receives the pointer converted by the upcast call, and always with ownership true,
    // whatever paramBoolean is.
    super(JALVIVELDouyinJNI.ParseLocationRequest_SWIGSmartPtrUpcast(paramLong), true);
    this.swigCMemOwnDerived = paramBoolean;
    this.swigCPtr = paramLong;
  }
  protected static long getCPtr(ParseLocationRequest paramParseLocationRequest) {
    long l;
    if (paramParseLocationRequest == null) {
      l = 0L;
    } else {
      l = paramParseLocationRequest.swigCPtr;
    }
    return l;
  }

  public ParseLocationRequest() {
      this(JALVIVELDouyinJNI.new_ParseLocationRequest(), true);
  }

  public synchronized void delete() {
    long l = this.swigCPtr;
    if (l != 0L) {
      if (this.swigCMemOwnDerived) {
        this.swigCMemOwnDerived = false;
        JALVIVELDouyinJNI.delete_ParseLocationRequest(l);
      }
      this.swigCPtr = 0L;
    }
    // Runs even when this pointer was already zero, so every call reaches the base class delete.
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public LatLongVector getData() {
    long l =  JALVIVELDouyinJNI.ParseLocationRequest_data_get(this.swigCPtr, this);
    if (l == 0L) {
      return null;
    }
    // Returned with ownership false, so it views data held by the request, and deleting it frees
    // nothing.
    return new LatLongVector(l, false);
  }

  public void setData(LatLongVector paramLatLongVector) {
    JALVIVELDouyinJNI.ParseLocationRequest_data_set(this.swigCPtr, this, LatLongVector.getCPtr(paramLatLongVector), paramLatLongVector);
  }

  @Override
  protected void swigSetCMemOwn(boolean paramBoolean) {
    this.swigCMemOwnDerived = paramBoolean;
    super.swigSetCMemOwn(paramBoolean);
  }
}
