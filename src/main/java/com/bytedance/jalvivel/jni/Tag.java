/*
 * Wraps one native tag record with an id string, a name string, a float probability and a TagType.
 * Each getter and setter reads or writes one field through the native bridge using the handle in
 * swigCPtr. The type crosses as an int: setType_ sends value.swigValue(), and getType_ maps the
 * stored int back through TagType.swigToEnum. delete() frees the record only when swigCMemOwn is
 * set, and swigSetCMemOwn lets same-package code change that flag.
 */
package com.bytedance.jalvivel.jni;

public class Tag
{
  private transient long swigCPtr;
  /**
   * Decides whether delete() frees the native record; cleared first so the free happens once.
   */
  private transient boolean swigCMemOwn;
  
  protected Tag(long cPtr,boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;swigCPtr = cPtr;
  }
  
  
  public Tag() { this(JALVIVELDouyinJNI.new_Tag(), true); }
  
  protected static long getCPtr(Tag obj) { return obj == null ? 0L : obj.swigCPtr; }
  

  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Tag(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  @SuppressWarnings("deprecation")
protected void finalize()
  {
    delete();
  }
  
  public String getTag_id_() {
    return JALVIVELDouyinJNI.Tag_tag_id__get(swigCPtr, this);
  }
  
  public String getTag_name_() {
    return JALVIVELDouyinJNI.Tag_tag_name__get(swigCPtr, this);
  }
  
  public float getTag_prob_() {
    return JALVIVELDouyinJNI.Tag_tag_prob__get(swigCPtr, this);
  }
  
  public TagType getType_() {
    // swigToEnum throws IllegalArgumentException if the stored int matches no TagType constant.
    return TagType.swigToEnum(JALVIVELDouyinJNI.Tag_type__get(swigCPtr, this));
  }
  
  public void setTag_id_(String value) {
    JALVIVELDouyinJNI.Tag_tag_id__set(swigCPtr, this, value);
  }
  
  public void setTag_name_(String value) {
    JALVIVELDouyinJNI.Tag_tag_name__set(swigCPtr, this, value);
  }
  
  public void setTag_prob_(float value) {
    JALVIVELDouyinJNI.Tag_tag_prob__set(swigCPtr, this, value);
  }
  
  public void setType_(TagType value) {
    // Passing null throws NullPointerException at value.swigValue() before any native call.
    JALVIVELDouyinJNI.Tag_type__set(swigCPtr, this, value.swigValue());
  }
  
  protected void swigSetCMemOwn(boolean own)
  {
    swigCMemOwn = own;
  }
}
