/*
 * Java handle for a native asset record whose fields live in native memory. Every getter and
 * setter passes swigCPtr to JALVIVELDouyinJNI, so the Java object holds no field values of its
 * own. Enum fields travel as their swigValue integers and come back through swigToEnum. The buffer
 * comes back as a DecodeImageBufferVector that does not own its memory. Native memory is freed by
 * delete, or by finalize when the object is collected.
 */
package com.bytedance.jalvivel.jni;

@SuppressWarnings("unused")
public class Asset {
  /**
   * Address of the native object; it becomes zero once delete has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native object; when false, delete only forgets the address.
   */
  private transient boolean swigCMemOwn;

  protected Asset(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Asset obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the flag is cleared before the native delete and the address is
   * zeroed afterwards. A second call, or finalize after an explicit delete, therefore frees
   * nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Asset(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setSource_(String value) {
    JALVIVELDouyinJNI.Asset_source__set(swigCPtr, this, value);
  }

  public String getSource_() {
    return JALVIVELDouyinJNI.Asset_source__get(swigCPtr, this);
  }

  public void setAsset_id_(String value) {
    JALVIVELDouyinJNI.Asset_asset_id__set(swigCPtr, this, value);
  }

  public String getAsset_id_() {
    return JALVIVELDouyinJNI.Asset_asset_id__get(swigCPtr, this);
  }

  public void setBuffer_(DecodeImageBufferVector value) {
    JALVIVELDouyinJNI.Asset_buffer__set(swigCPtr, this, DecodeImageBufferVector.getCPtr(value), value);
  }

  public DecodeImageBufferVector getBuffer_() {
    long cPtr = JALVIVELDouyinJNI.Asset_buffer__get(swigCPtr, this);
    // The wrapper is created without ownership, so deleting or collecting it leaves the native
    // vector in place.
    return (cPtr == 0) ? null : new DecodeImageBufferVector(cPtr, false);
  }

  public void setWidth_(int value) {
    JALVIVELDouyinJNI.Asset_width__set(swigCPtr, this, value);
  }

  public int getWidth_() {
    return JALVIVELDouyinJNI.Asset_width__get(swigCPtr, this);
  }

  public void setHeight_(int value) {
    JALVIVELDouyinJNI.Asset_height__set(swigCPtr, this, value);
  }

  public int getHeight_() {
    return JALVIVELDouyinJNI.Asset_height__get(swigCPtr, this);
  }

  public void setLongitude_(double value) {
    JALVIVELDouyinJNI.Asset_longitude__set(swigCPtr, this, value);
  }

  public double getLongitude_() {
    return JALVIVELDouyinJNI.Asset_longitude__get(swigCPtr, this);
  }

  public void setLatitude_(double value) {
    JALVIVELDouyinJNI.Asset_latitude__set(swigCPtr, this, value);
  }

  public double getLatitude_() {
    return JALVIVELDouyinJNI.Asset_latitude__get(swigCPtr, this);
  }

  public void setCreate_time_ms_(long value) {
    JALVIVELDouyinJNI.Asset_create_time_ms__set(swigCPtr, this, value);
  }

  public long getCreate_time_ms_() {
    return JALVIVELDouyinJNI.Asset_create_time_ms__get(swigCPtr, this);
  }

  public void setRotate_mode_(AERotateMode value) {
    // A null value throws NullPointerException before any native call is made.
    JALVIVELDouyinJNI.Asset_rotate_mode__set(swigCPtr, this, value.swigValue());
  }

  public AERotateMode getRotate_mode_() {
    return AERotateMode.swigToEnum(JALVIVELDouyinJNI.Asset_rotate_mode__get(swigCPtr, this));
  }

  public void setMedia_type_(AssetMediaType value) {
    JALVIVELDouyinJNI.Asset_media_type__set(swigCPtr, this, value.swigValue());
  }

  public AssetMediaType getMedia_type_() {
    return AssetMediaType.swigToEnum(JALVIVELDouyinJNI.Asset_media_type__get(swigCPtr, this));
  }

  public void setDuration_ms_(long value) {
    JALVIVELDouyinJNI.Asset_duration_ms__set(swigCPtr, this, value);
  }

  public long getDuration_ms_() {
    return JALVIVELDouyinJNI.Asset_duration_ms__get(swigCPtr, this);
  }

  public Asset() {
    this(JALVIVELDouyinJNI.new_Asset(), true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
