/*
 * Wraps a native coordinate record holding latitude, longitude and an asset id. Each field is
 * accessed by a native call on the stored pointer. Unlike the other wrappers in this package,
 * ownership can be changed after construction through swigSetCMemOwn.
 */
package com.bytedance.jalvivel.jni;

public class LatLong {
  private transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected LatLong(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LatLong obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_LatLong(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void swigSetCMemOwn(boolean own) {
    // With ownership false, delete only drops the pointer and leaves freeing to other code. With
    // ownership true, delete frees the record.
    swigCMemOwn = own;
  }

  public LatLong() {
    this(JALVIVELDouyinJNI.new_LatLong(), true);
  }

  public void setLatitude_(double value) {
    JALVIVELDouyinJNI.LatLong_latitude__set(swigCPtr, this, value);
  }

  public double getLatitude_() {
    return JALVIVELDouyinJNI.LatLong_latitude__get(swigCPtr, this);
  }

  public void setLongitude_(double value) {
    JALVIVELDouyinJNI.LatLong_longitude__set(swigCPtr, this, value);
  }

  public double getLongitude_() {
    return JALVIVELDouyinJNI.LatLong_longitude__get(swigCPtr, this);
  }

  public void setAsset_id_(String value) {
    JALVIVELDouyinJNI.LatLong_asset_id__set(swigCPtr, this, value);
  }

  public String getAsset_id_() {
    return JALVIVELDouyinJNI.LatLong_asset_id__get(swigCPtr, this);
  }

}
