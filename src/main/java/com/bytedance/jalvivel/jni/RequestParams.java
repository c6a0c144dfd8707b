/*
 * Wraps a native request-parameters object through the raw pointer in swigCPtr and forwards each
 * getter and setter to a native accessor on the bridge class. The public no-argument constructor
 * allocates a new native object and marks it owned, so delete or finalize frees it. An instance
 * built from an existing pointer with ownership false only borrows that pointer. The two map
 * getters return non-owning views into this object's native memory.
 */
package com.bytedance.jalvivel.jni;

public class RequestParams {
  /**
   * Native address of the wrapped object; 0 means there is no object or it has already been
   * deleted.
   */
  private transient long swigCPtr;
  /**
   * True only while this wrapper must free the native object; delete clears it before freeing, so
   * a second call cannot free the object again.
   */
  private transient boolean swigCMemOwn;

  protected RequestParams(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to 0, so native code receives a null pointer.
   */
  protected static long getCPtr(RequestParams obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so that an explicit delete and finalize cannot both free the object; afterwards
   * every accessor passes 0 to native code.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_RequestParams(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setRequest_id_(long value) {
    JALVIVELDouyinJNI.RequestParams_request_id__set(swigCPtr, this, value);
  }

  public long getRequest_id_() {
    return JALVIVELDouyinJNI.RequestParams_request_id__get(swigCPtr, this);
  }

  public void setHttpType_(HTTPType value) {
    JALVIVELDouyinJNI.RequestParams_httpType__set(swigCPtr, this, value.swigValue());
  }

  public HTTPType getHttpType_() {
    return HTTPType.swigToEnum(JALVIVELDouyinJNI.RequestParams_httpType__get(swigCPtr, this));
  }

  public void setUrl_(String value) {
    JALVIVELDouyinJNI.RequestParams_url__set(swigCPtr, this, value);
  }

  public String getUrl_() {
    return JALVIVELDouyinJNI.RequestParams_url__get(swigCPtr, this);
  }

  public void setHeader_map_(StringStringMap value) {
    // The native side receives the map's pointer from getCPtr, and the Java map is passed as well
    // so it stays reachable during the call.
    JALVIVELDouyinJNI.RequestParams_header_map__set(swigCPtr, this, StringStringMap.getCPtr(value), value);
  }

  public StringStringMap getHeader_map_() {
    long cPtr = JALVIVELDouyinJNI.RequestParams_header_map__get(swigCPtr, this);
    // The view is created with ownership false because its memory belongs to this RequestParams,
    // so it must not be used after this object is deleted.
    return (cPtr == 0) ? null : new StringStringMap(cPtr, false);
  }

  public void setParams_map_(StringStringMap value) {
    JALVIVELDouyinJNI.RequestParams_params_map__set(swigCPtr, this, StringStringMap.getCPtr(value), value);
  }

  public StringStringMap getParams_map_() {
    long cPtr = JALVIVELDouyinJNI.RequestParams_params_map__get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringStringMap(cPtr, false);
  }

  public void setExtra_(String value) {
    JALVIVELDouyinJNI.RequestParams_extra__set(swigCPtr, this, value);
  }

  public String getExtra_() {
    return JALVIVELDouyinJNI.RequestParams_extra__get(swigCPtr, this);
  }

  public void setBody_size_(long value) {
    JALVIVELDouyinJNI.RequestParams_body_size__set(swigCPtr, this, value);
  }

  public long getBody_size_() {
    return JALVIVELDouyinJNI.RequestParams_body_size__get(swigCPtr, this);
  }

  public RequestParams() {
    this(JALVIVELDouyinJNI.new_RequestParams(), true);
  }

  /**
   * Lets package code transfer ownership; when the flag is false, delete only zeros the pointer
   * and frees nothing.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
