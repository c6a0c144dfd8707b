/*
 * Java handle to a native text material made of an id, rotation, duration, target start time, slot
 * id, a mutable flag and the text itself. Each field is read and written through TalneNorJNI, with
 * no Java-side caching. The no-arg constructor allocates an owned native object; delete frees it
 * once and zeroes the address, with finalize calling delete as a fallback. swigCMemOwn is
 * protected, so subclasses can change ownership directly; this class has no swigSetCMemOwn.
 */
package com.bytedance.ies.nle.editor_jni;

public class TextMaterial {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected TextMaterial(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TextMaterial obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Once the address is zero, any later call, including the one from finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TalneNorJNI.delete_TextMaterial(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public TextMaterial() {
    this(TalneNorJNI.new_TextMaterial(), true);
  }

  public String getMaterialId() {
    return TalneNorJNI.TextMaterial_getMaterialId(swigCPtr, this);
  }

  public void setMaterialId(String materialId) {
    TalneNorJNI.TextMaterial_setMaterialId(swigCPtr, this, materialId);
  }

  public float getRotation() {
    return TalneNorJNI.TextMaterial_getRotation(swigCPtr, this);
  }

  public void setRotation(float rotation) {
    TalneNorJNI.TextMaterial_setRotation(swigCPtr, this, rotation);
  }

  /**
   * The duration and start time cross as Java longs.
   */
  public long getDuration() {
    return TalneNorJNI.TextMaterial_getDuration(swigCPtr, this);
  }

  public void setDuration(long duration) {
    TalneNorJNI.TextMaterial_setDuration(swigCPtr, this, duration);
  }

  public long getTargetStartTime() {
    return TalneNorJNI.TextMaterial_getTargetStartTime(swigCPtr, this);
  }

  public void setTargetStartTime(long targetStartTime) {
    TalneNorJNI.TextMaterial_setTargetStartTime(swigCPtr, this, targetStartTime);
  }

  public String getNLESlotId() {
    return TalneNorJNI.TextMaterial_getNLESlotId(swigCPtr, this);
  }

  public void setNLESlotId(String slotId) {
    TalneNorJNI.TextMaterial_setNLESlotId(swigCPtr, this, slotId);
  }

  public boolean getIsMutable() {
    return TalneNorJNI.TextMaterial_getIsMutable(swigCPtr, this);
  }

  public void setIsMutable(boolean mutable) {
    TalneNorJNI.TextMaterial_setIsMutable(swigCPtr, this, mutable);
  }

  public String getText() {
    return TalneNorJNI.TextMaterial_getText(swigCPtr, this);
  }

  public void setText(String text) {
    TalneNorJNI.TextMaterial_setText(swigCPtr, this, text);
  }

}
