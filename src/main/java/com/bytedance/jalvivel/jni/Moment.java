/*
 * Exposes the fields of a native moment record as getter and setter pairs that read and write
 * through JALVIVELDouyinJNI on swigCPtr. String fields cross as Java strings, while the map and
 * vector fields cross as handles of their wrapper types. The no-argument constructor allocates an
 * owned native record, which delete or finalize frees.
 */
package com.bytedance.jalvivel.jni;

public class Moment {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected Moment(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Moment obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Ownership is dropped before the native free, so repeated delete calls do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Moment(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setKey_(String value) {
    JALVIVELDouyinJNI.Moment_key__set(swigCPtr, this, value);
  }

  public String getKey_() {
    return JALVIVELDouyinJNI.Moment_key__get(swigCPtr, this);
  }

  public void setTitle_(String value) {
    JALVIVELDouyinJNI.Moment_title__set(swigCPtr, this, value);
  }

  public String getTitle_() {
    return JALVIVELDouyinJNI.Moment_title__get(swigCPtr, this);
  }

  public void setSubtitle_(String value) {
    JALVIVELDouyinJNI.Moment_subtitle__set(swigCPtr, this, value);
  }

  public String getSubtitle_() {
    return JALVIVELDouyinJNI.Moment_subtitle__get(swigCPtr, this);
  }

  /**
   * A null map is passed as a zero pointer through StringScanResultMap.getCPtr. Passing value
   * itself keeps it reachable for the length of the native call.
   */
  public void setScan_map_(StringScanResultMap value) {
    JALVIVELDouyinJNI.Moment_scan_map__set(swigCPtr, this, StringScanResultMap.getCPtr(value), value);
  }

  /**
   * The returned wrapper is created without ownership, so deleting or finalizing it never frees
   * the map; that memory is left to the native side.
   */
  public StringScanResultMap getScan_map_() {
    long cPtr = JALVIVELDouyinJNI.Moment_scan_map__get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringScanResultMap(cPtr, false);
  }

  public void setAsset_map_(StringAssetMap value) {
    JALVIVELDouyinJNI.Moment_asset_map__set(swigCPtr, this, StringAssetMap.getCPtr(value), value);
  }

  public StringAssetMap getAsset_map_() {
    long cPtr = JALVIVELDouyinJNI.Moment_asset_map__get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringAssetMap(cPtr, false);
  }

  public void setCover_asset_id_(String value) {
    JALVIVELDouyinJNI.Moment_cover_asset_id__set(swigCPtr, this, value);
  }

  public String getCover_asset_id_() {
    return JALVIVELDouyinJNI.Moment_cover_asset_id__get(swigCPtr, this);
  }

  public void setAsset_ids_(StringVector value) {
    JALVIVELDouyinJNI.Moment_asset_ids__set(swigCPtr, this, StringVector.getCPtr(value), value);
  }

  /**
   * Zero maps to null. Otherwise the wrapper does not own the pointer and leaves freeing to the
   * native side.
   */
  public StringVector getAsset_ids_() {
    long cPtr = JALVIVELDouyinJNI.Moment_asset_ids__get(swigCPtr, this);
    return (cPtr == 0) ? null : new StringVector(cPtr, false);
  }

  public Moment() {
    this(JALVIVELDouyinJNI.new_Moment(), true);
  }

}
