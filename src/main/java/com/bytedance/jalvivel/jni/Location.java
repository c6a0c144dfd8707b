/*
 * Wraps a native Location record whose six Item fields are city, subdivisions, district, country,
 * continent and town. Each setter passes the native pointer of the given Item to a JNI call on
 * swigCPtr. Each getter reads the field's pointer and returns null when it is zero, otherwise a
 * non-owning Item wrapper. The Location itself is freed by delete only when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

public class Location {
  private transient long swigCPtr;
  /**
   * Whether delete frees the native record; changed through swigSetCMemOwn.
   */
  private transient boolean swigCMemOwn;

  protected Location(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Location obj) {
    // Null maps to pointer zero for native calls.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Lets other wrappers in the package change whether this object frees its native record.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees at most once: the flag is cleared before the native delete, and the pointer is always
   * zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Location(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setCity_(Item value) {
    // A null value is passed as pointer zero; the Java object is passed alongside its pointer.
    JALVIVELDouyinJNI.Location_city__set(swigCPtr, this, Item.getCPtr(value), value);
  }

  public Item getCity_() {
    long cPtr = JALVIVELDouyinJNI.Location_city__get(swigCPtr, this);
    // false: the returned Item does not free this memory on delete, since it is the field inside
    // this Location.
    return (cPtr == 0) ? null : new Item(cPtr, false);
  }

  public void setSubdivisions_(Item value) {
    JALVIVELDouyinJNI.Location_subdivisions__set(swigCPtr, this, Item.getCPtr(value), value);
  }

  public Item getSubdivisions_() {
    long cPtr = JALVIVELDouyinJNI.Location_subdivisions__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Item(cPtr, false);
  }

  public void setDistrict_(Item value) {
    JALVIVELDouyinJNI.Location_district__set(swigCPtr, this, Item.getCPtr(value), value);
  }

  public Item getDistrict_() {
    long cPtr = JALVIVELDouyinJNI.Location_district__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Item(cPtr, false);
  }

  public void setCountry_(Item value) {
    JALVIVELDouyinJNI.Location_country__set(swigCPtr, this, Item.getCPtr(value), value);
  }

  public Item getCountry_() {
    long cPtr = JALVIVELDouyinJNI.Location_country__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Item(cPtr, false);
  }

  public void setContinent_(Item value) {
    JALVIVELDouyinJNI.Location_continent__set(swigCPtr, this, Item.getCPtr(value), value);
  }

  public Item getContinent_() {
    long cPtr = JALVIVELDouyinJNI.Location_continent__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Item(cPtr, false);
  }

  public void setTown_(Item value) {
    JALVIVELDouyinJNI.Location_town__set(swigCPtr, this, Item.getCPtr(value), value);
  }

  public Item getTown_() {
    long cPtr = JALVIVELDouyinJNI.Location_town__get(swigCPtr, this);
    return (cPtr == 0) ? null : new Item(cPtr, false);
  }

  public Location() {
    // Allocates a new native Location that this wrapper owns.
    this(JALVIVELDouyinJNI.new_Location(), true);
  }

}
