/*
 * Holds one video material record in native memory and exposes its fields as getter and setter
 * pairs. Each accessor hands the native handle and this wrapper to a matching TalneNorJNI call,
 * and nothing is cached in Java. The fields cover path and identifiers, pixel size, four crop
 * edges with a crop scale, several time values, and flags. Objects from the public constructor own
 * their record, while those made by this package's vector wrappers may not, and that decides
 * whether delete frees anything.
 */
package com.bytedance.ies.nle.editor_jni;

public class VideoMaterial {
  private transient long swigCPtr;
  /**
   * False for borrowed views such as those returned by a vector's get, so delete then only drops
   * the handle.
   */
  protected transient boolean swigCMemOwn;
  
  /**
   * Used by the vector wrappers in this package to wrap the handles they get back, owning or not.
   */
  protected VideoMaterial(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  public VideoMaterial() {
    this(TalneNorJNI.new_VideoMaterial(), true);
  }
  
  /**
   * Null gives handle 0, which the vector wrappers then pass to their native add, set and fill
   * calls.
   */
  protected static long getCPtr(VideoMaterial obj) {
    return obj == null ? 0 : obj.swigCPtr;
  }
  
  /**
   * Frees the record only when owned; either way the handle becomes 0, so later getters and
   * setters send 0 to TalneNorJNI.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        TalneNorJNI.delete_VideoMaterial(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  /**
   * Releases an owned record that was never deleted; the checks in delete keep it from being freed
   * twice.
   */
  protected void finalize() {
    delete();
  }
  
  public String getAlignMode() {
    return TalneNorJNI.VideoMaterial_getAlignMode(swigCPtr, this);
  }
  
  public int getCartoonType() {
    return TalneNorJNI.VideoMaterial_getCartoonType(swigCPtr, this);
  }
  
  /**
   * The crop scale and the four crop edges are separate floats; nothing here checks their ranges
   * or that left stays below right.
   */
  public float getCropScale() {
    return TalneNorJNI.VideoMaterial_getCropScale(swigCPtr, this);
  }
  
  public float getCropXLeft() {
    return TalneNorJNI.VideoMaterial_getCropXLeft(swigCPtr, this);
  }
  
  public float getCropXRight() {
    return TalneNorJNI.VideoMaterial_getCropXRight(swigCPtr, this);
  }
  
  public float getCropYLower() {
    return TalneNorJNI.VideoMaterial_getCropYLower(swigCPtr, this);
  }
  
  public float getCropYUpper() {
    return TalneNorJNI.VideoMaterial_getCropYUpper(swigCPtr, this);
  }
  
  /**
   * The duration, source start, source duration and target start are separate 64-bit values; this
   * class does not keep them consistent with one another.
   */
  public long getDuration() {
    return TalneNorJNI.VideoMaterial_getDuration(swigCPtr, this);
  }
  
  public int getHeight() {
    return TalneNorJNI.VideoMaterial_getHeight(swigCPtr, this);
  }
  
  public boolean getIsMutable() {
    return TalneNorJNI.VideoMaterial_getIsMutable(swigCPtr, this);
  }
  
  public boolean getIsReverse() {
    return TalneNorJNI.VideoMaterial_getIsReverse(swigCPtr, this);
  }
  
  public boolean getIsSubVideo() {
    return TalneNorJNI.VideoMaterial_getIsSubVideo(swigCPtr, this);
  }
  
  public String getMaterialId() {
    return TalneNorJNI.VideoMaterial_getMaterialId(swigCPtr, this);
  }
  
  public String getNLESlotId() {
    return TalneNorJNI.VideoMaterial_getNLESlotId(swigCPtr, this);
  }
  
  public String getPath() {
    return TalneNorJNI.VideoMaterial_getPath(swigCPtr, this);
  }
  
  public long getSourceDuration() {
    return TalneNorJNI.VideoMaterial_getSourceDuration(swigCPtr, this);
  }
  
  public long getSourceStartTime() {
    return TalneNorJNI.VideoMaterial_getSourceStartTime(swigCPtr, this);
  }
  
  public long getTargetStartTime() {
    return TalneNorJNI.VideoMaterial_getTargetStartTime(swigCPtr, this);
  }
  
  public String getType() {
    return TalneNorJNI.VideoMaterial_getType(swigCPtr, this);
  }
  
  public int getWidth() {
    return TalneNorJNI.VideoMaterial_getWidth(swigCPtr, this);
  }
  
  /**
   * Setters write straight to the native record, so any other wrapper holding the same handle,
   * such as a vector's borrowed view, sees the change at once.
   */
  public void setAlignMode(String value) {
    TalneNorJNI.VideoMaterial_setAlignMode(swigCPtr, this, value);
  }
  
  public void setCartoonType(int value) {
    TalneNorJNI.VideoMaterial_setCartoonType(swigCPtr, this, value);
  }
  
  public void setCropScale(float value) {
    TalneNorJNI.VideoMaterial_setCropScale(swigCPtr, this, value);
  }
  
  public void setCropXLeft(float value) {
    TalneNorJNI.VideoMaterial_setCropXLeft(swigCPtr, this, value);
  }
  
  public void setCropXRight(float value) {
    TalneNorJNI.VideoMaterial_setCropXRight(swigCPtr, this, value);
  }
  
  public void setCropYLower(float value) {
    TalneNorJNI.VideoMaterial_setCropYLower(swigCPtr, this, value);
  }
  
  public void setCropYUpper(float value) {
    TalneNorJNI.VideoMaterial_setCropYUpper(swigCPtr, this, value);
  }
  
  public void setDuration(long value) {
    TalneNorJNI.VideoMaterial_setDuration(swigCPtr, this, value);
  }
  
  /**
   * Width and height are plain ints and are not checked here for zero or negative values.
   */
  public void setHeight(int value) {
    TalneNorJNI.VideoMaterial_setHeight(swigCPtr, this, value);
  }
  
  public void setIsMutable(boolean value) {
    TalneNorJNI.VideoMaterial_setIsMutable(swigCPtr, this, value);
  }
  
  public void setIsReverse(boolean value) {
    TalneNorJNI.VideoMaterial_setIsReverse(swigCPtr, this, value);
  }
  
  public void setIsSubVideo(boolean value) {
    TalneNorJNI.VideoMaterial_setIsSubVideo(swigCPtr, this, value);
  }
  
  public void setMaterialId(String value) {
    TalneNorJNI.VideoMaterial_setMaterialId(swigCPtr, this, value);
  }
  
  public void setNLESlotId(String value) {
    TalneNorJNI.VideoMaterial_setNLESlotId(swigCPtr, this, value);
  }
  
  public void setPath(String value) {
    TalneNorJNI.VideoMaterial_setPath(swigCPtr, this, value);
  }
  
  public void setSourceDuration(long value) {
    TalneNorJNI.VideoMaterial_setSourceDuration(swigCPtr, this, value);
  }
  
  public void setSourceStartTime(long value) {
    TalneNorJNI.VideoMaterial_setSourceStartTime(swigCPtr, this, value);
  }
  
  public void setTargetStartTime(long value) {
    TalneNorJNI.VideoMaterial_setTargetStartTime(swigCPtr, this, value);
  }
  
  public void setType(String value) {
    TalneNorJNI.VideoMaterial_setType(swigCPtr, this, value);
  }
  
  public void setWidth(int value) {
    TalneNorJNI.VideoMaterial_setWidth(swigCPtr, this, value);
  }
}
