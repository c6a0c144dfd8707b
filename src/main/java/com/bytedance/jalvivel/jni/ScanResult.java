/*
 * Holds one asset's scan output in a native record and exposes each field through a get/set pair
 * that calls the native bridge every time, so no values are cached on the Java side. Scalar fields
 * such as scores, flags and the frame number cross by value, while the vector fields come back as
 * wrappers around pointers the bridge returns. Delete or finalization frees the record only when
 * this wrapper owns it, which the public constructor sets.
 */
package com.bytedance.jalvivel.jni;

public class ScanResult {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ScanResult(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null object maps to pointer 0, and the vector setters pass that 0 through when given null.
   */
  protected static long getCPtr(ScanResult obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The owner flag is cleared before freeing, so repeated calls or a later finalize never free
   * twice. Afterwards swigCPtr is 0, and every accessor still passes that 0 to the bridge.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ScanResult(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setAsset_id_(String value) {
    // The Java string is handed straight to the bridge, and no conversion happens in this class.
    JALVIVELDouyinJNI.ScanResult_asset_id__set(swigCPtr, this, value);
  }

  public String getAsset_id_() {
    return JALVIVELDouyinJNI.ScanResult_asset_id__get(swigCPtr, this);
  }

  public void setSharpness_score_(float value) {
    JALVIVELDouyinJNI.ScanResult_sharpness_score__set(swigCPtr, this, value);
  }

  public float getSharpness_score_() {
    return JALVIVELDouyinJNI.ScanResult_sharpness_score__get(swigCPtr, this);
  }

  public void setMeanless_score_(float value) {
    JALVIVELDouyinJNI.ScanResult_meanless_score__set(swigCPtr, this, value);
  }

  public float getMeanless_score_() {
    return JALVIVELDouyinJNI.ScanResult_meanless_score__get(swigCPtr, this);
  }

  public void setPorn_(boolean value) {
    JALVIVELDouyinJNI.ScanResult_porn__set(swigCPtr, this, value);
  }

  public boolean getPorn_() {
    return JALVIVELDouyinJNI.ScanResult_porn__get(swigCPtr, this);
  }

  public void setPortrait_score_(float value) {
    JALVIVELDouyinJNI.ScanResult_portrait_score__set(swigCPtr, this, value);
  }

  public float getPortrait_score_() {
    return JALVIVELDouyinJNI.ScanResult_portrait_score__get(swigCPtr, this);
  }

  public void setVida_score_(float value) {
    JALVIVELDouyinJNI.ScanResult_vida_score__set(swigCPtr, this, value);
  }

  public float getVida_score_() {
    return JALVIVELDouyinJNI.ScanResult_vida_score__get(swigCPtr, this);
  }

  public void setClip128_normal_(DoubleVector value) {
    JALVIVELDouyinJNI.ScanResult_clip128_normal__set(swigCPtr, this, DoubleVector.getCPtr(value), value);
  }

  public DoubleVector getClip128_normal_() {
    long cPtr = JALVIVELDouyinJNI.ScanResult_clip128_normal__get(swigCPtr, this);
    // A 0 pointer yields null. Otherwise the wrapper is built with its owner flag false, so it
    // does not claim ownership of the field it points at.
    return (cPtr == 0) ? null : new DoubleVector(cPtr, false);
  }

  public void setQuality_score_(float value) {
    JALVIVELDouyinJNI.ScanResult_quality_score__set(swigCPtr, this, value);
  }

  public float getQuality_score_() {
    return JALVIVELDouyinJNI.ScanResult_quality_score__get(swigCPtr, this);
  }

  public void setScore_(float value) {
    JALVIVELDouyinJNI.ScanResult_score__set(swigCPtr, this, value);
  }

  public float getScore_() {
    return JALVIVELDouyinJNI.ScanResult_score__get(swigCPtr, this);
  }

  public void setFaces_(FaceVector value) {
    JALVIVELDouyinJNI.ScanResult_faces__set(swigCPtr, this, FaceVector.getCPtr(value), value);
  }

  public FaceVector getFaces_() {
    long cPtr = JALVIVELDouyinJNI.ScanResult_faces__get(swigCPtr, this);
    // Uses the same non-owning wrapping as the other vector getters, and builds a new wrapper on
    // every call.
    return (cPtr == 0) ? null : new FaceVector(cPtr, false);
  }

  public void setTags_(TagVector value) {
    JALVIVELDouyinJNI.ScanResult_tags__set(swigCPtr, this, TagVector.getCPtr(value), value);
  }

  public TagVector getTags_() {
    long cPtr = JALVIVELDouyinJNI.ScanResult_tags__get(swigCPtr, this);
    return (cPtr == 0) ? null : new TagVector(cPtr, false);
  }

  public void setFace_score_(float value) {
    JALVIVELDouyinJNI.ScanResult_face_score__set(swigCPtr, this, value);
  }

  public float getFace_score_() {
    return JALVIVELDouyinJNI.ScanResult_face_score__get(swigCPtr, this);
  }

  public void setBig_leader_(boolean value) {
    JALVIVELDouyinJNI.ScanResult_big_leader__set(swigCPtr, this, value);
  }

  public boolean getBig_leader_() {
    return JALVIVELDouyinJNI.ScanResult_big_leader__get(swigCPtr, this);
  }

  public void setFrame_(long value) {
    JALVIVELDouyinJNI.ScanResult_frame__set(swigCPtr, this, value);
  }

  public long getFrame_() {
    return JALVIVELDouyinJNI.ScanResult_frame__get(swigCPtr, this);
  }

  /**
   * Creates a fresh native record and marks this wrapper as its owner, so delete frees it.
   */
  public ScanResult() {
    this(JALVIVELDouyinJNI.new_ScanResult(), true);
  }

}
