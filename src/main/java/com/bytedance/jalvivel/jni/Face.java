/*
 * Wraps a native Face record that describes one detected face: a box, a score, head angles,
 * attribute estimates, an asset id and a feature vector. Every accessor forwards the stored native
 * address to the JNI bridge class, so reads and writes always hit native memory. The public
 * constructor allocates and owns the record, while the protected constructor adopts an address
 * with the ownership the caller passes; FaceVector relies on that to wrap the elements it returns.
 * delete frees the record only when owned and zeroes the address on every call.
 */
package com.bytedance.jalvivel.jni;

public class Face {
  /**
   * Native address of the record; 0 once deleted.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the record or leaves it to its other owner.
   */
  private transient boolean swigCMemOwn;

  protected Face(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Face obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: the flag is cleared before the free and the address is zeroed afterwards, so
   * finalize after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Face(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setLeft_(float value) {
    JALVIVELDouyinJNI.Face_left__set(swigCPtr, this, value);
  }

  public float getLeft_() {
    return JALVIVELDouyinJNI.Face_left__get(swigCPtr, this);
  }

  public void setTop_(float value) {
    JALVIVELDouyinJNI.Face_top__set(swigCPtr, this, value);
  }

  public float getTop_() {
    return JALVIVELDouyinJNI.Face_top__get(swigCPtr, this);
  }

  public void setRight_(float value) {
    JALVIVELDouyinJNI.Face_right__set(swigCPtr, this, value);
  }

  public float getRight_() {
    return JALVIVELDouyinJNI.Face_right__get(swigCPtr, this);
  }

  public void setBottom_(float value) {
    JALVIVELDouyinJNI.Face_bottom__set(swigCPtr, this, value);
  }

  public float getBottom_() {
    return JALVIVELDouyinJNI.Face_bottom__get(swigCPtr, this);
  }

  public void setScore_(float value) {
    JALVIVELDouyinJNI.Face_score__set(swigCPtr, this, value);
  }

  public float getScore_() {
    return JALVIVELDouyinJNI.Face_score__get(swigCPtr, this);
  }

  public void setRoll_(float value) {
    JALVIVELDouyinJNI.Face_roll__set(swigCPtr, this, value);
  }

  public float getRoll_() {
    return JALVIVELDouyinJNI.Face_roll__get(swigCPtr, this);
  }

  public void setPitch_(float value) {
    JALVIVELDouyinJNI.Face_pitch__set(swigCPtr, this, value);
  }

  public float getPitch_() {
    return JALVIVELDouyinJNI.Face_pitch__get(swigCPtr, this);
  }

  public void setYaw_(float value) {
    JALVIVELDouyinJNI.Face_yaw__set(swigCPtr, this, value);
  }

  public float getYaw_() {
    return JALVIVELDouyinJNI.Face_yaw__get(swigCPtr, this);
  }

  public void setEye_dist_(float value) {
    JALVIVELDouyinJNI.Face_eye_dist__set(swigCPtr, this, value);
  }

  public float getEye_dist_() {
    return JALVIVELDouyinJNI.Face_eye_dist__get(swigCPtr, this);
  }

  /**
   * frame and face_id are the two long fields. Apart from the string asset id and the feature
   * vector, every other field is a float.
   */
  public void setFrame_(long value) {
    JALVIVELDouyinJNI.Face_frame__set(swigCPtr, this, value);
  }

  public long getFrame_() {
    return JALVIVELDouyinJNI.Face_frame__get(swigCPtr, this);
  }

  public void setFace_id_(long value) {
    JALVIVELDouyinJNI.Face_face_id__set(swigCPtr, this, value);
  }

  public long getFace_id_() {
    return JALVIVELDouyinJNI.Face_face_id__get(swigCPtr, this);
  }

  /**
   * The only text field. It crosses the JNI boundary as a Java String in both directions.
   */
  public void setAsset_id_(String value) {
    JALVIVELDouyinJNI.Face_asset_id__set(swigCPtr, this, value);
  }

  public String getAsset_id_() {
    return JALVIVELDouyinJNI.Face_asset_id__get(swigCPtr, this);
  }

  public void setReal_face_prob_(float value) {
    JALVIVELDouyinJNI.Face_real_face_prob__set(swigCPtr, this, value);
  }

  public float getReal_face_prob_() {
    return JALVIVELDouyinJNI.Face_real_face_prob__get(swigCPtr, this);
  }

  public void setAge_(float value) {
    JALVIVELDouyinJNI.Face_age__set(swigCPtr, this, value);
  }

  public float getAge_() {
    return JALVIVELDouyinJNI.Face_age__get(swigCPtr, this);
  }

  public void setBoy_prob_(float value) {
    JALVIVELDouyinJNI.Face_boy_prob__set(swigCPtr, this, value);
  }

  public float getBoy_prob_() {
    return JALVIVELDouyinJNI.Face_boy_prob__get(swigCPtr, this);
  }

  public void setHappy_score_(float value) {
    JALVIVELDouyinJNI.Face_happy_score__set(swigCPtr, this, value);
  }

  public float getHappy_score_() {
    return JALVIVELDouyinJNI.Face_happy_score__get(swigCPtr, this);
  }

  public void setQuality_(float value) {
    JALVIVELDouyinJNI.Face_quality__set(swigCPtr, this, value);
  }

  public float getQuality_() {
    return JALVIVELDouyinJNI.Face_quality__get(swigCPtr, this);
  }

  public void setAttractive_(float value) {
    JALVIVELDouyinJNI.Face_attractive__set(swigCPtr, this, value);
  }

  public float getAttractive_() {
    return JALVIVELDouyinJNI.Face_attractive__get(swigCPtr, this);
  }

  /**
   * Passes the vector's native address together with the wrapper. A null vector becomes address 0
   * through getCPtr.
   */
  public void setFeatures_(FloatVector value) {
    JALVIVELDouyinJNI.Face_features__set(swigCPtr, this, FloatVector.getCPtr(value), value);
  }

  /**
   * A native address of 0 gives null. Otherwise the wrapper is created without ownership, so
   * deleting or finalizing it never frees the native vector.
   */
  public FloatVector getFeatures_() {
    long cPtr = JALVIVELDouyinJNI.Face_features__get(swigCPtr, this);
    return (cPtr == 0) ? null : new FloatVector(cPtr, false);
  }

  public Face() {
    this(JALVIVELDouyinJNI.new_Face(), true);
  }

  /**
   * Lets package code give up ownership, for instance before another native owner takes the
   * record, so delete will not free it.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
