/*
 * Wraps a native record holding two strings and a geo-name id. Each field is read or written by a
 * native call on the stored pointer rather than cached in Java. A record made with new Item() is
 * owned by this wrapper and freed once through delete or finalize.
 */
package com.bytedance.jalvivel.jni;

public class Item {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected Item(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Item obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is cleared before the free. Because delete is synchronized, a repeated or
      // concurrent call finds the flag false and cannot free the record twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Item(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public Item() {
    this(JALVIVELDouyinJNI.new_Item(), true);
  }

  public void setAsci_name_(String value) {
    JALVIVELDouyinJNI.Item_asci_name__set(swigCPtr, this, value);
  }

  public String getAsci_name_() {
    return JALVIVELDouyinJNI.Item_asci_name__get(swigCPtr, this);
  }

  public void setName_(String value) {
    JALVIVELDouyinJNI.Item_name__set(swigCPtr, this, value);
  }

  public String getName_() {
    return JALVIVELDouyinJNI.Item_name__get(swigCPtr, this);
  }

  public void setGeo_name_id_(long value) {
    JALVIVELDouyinJNI.Item_geo_name_id__set(swigCPtr, this, value);
  }

  public long getGeo_name_id_() {
    return JALVIVELDouyinJNI.Item_geo_name_id__get(swigCPtr, this);
  }

}
