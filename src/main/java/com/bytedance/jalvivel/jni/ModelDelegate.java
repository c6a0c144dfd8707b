/*
 * Wraps a native model-delegate object behind a handle. The public constructor allocates the
 * object natively and links this Java object to it. Each method forwards the handle, plus this
 * wrapper, through JALVIVELDouyinJNI. The swigCMemOwn flag decides whether delete frees the native
 * object, whether delete is called directly or from finalize. The two ownership methods flip that
 * flag and inform the native side together.
 */
package com.bytedance.jalvivel.jni;

public class ModelDelegate {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ModelDelegate(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModelDelegate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears the flag before freeing, so a repeat call, or finalize after an explicit delete, does
   * nothing. The handle is zeroed even when this wrapper does not own it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ModelDelegate(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ModelDelegate() {
    this(JALVIVELDouyinJNI.new_ModelDelegate(), true);
    JALVIVELDouyinJNI.ModelDelegate_director_connect(this, swigCPtr, true, true);
  }

  public StringVector JudgeUpdateAlgorithm(ModelVector models, ModelVector old_models) {
    return new StringVector(JALVIVELDouyinJNI.ModelDelegate_JudgeUpdateAlgorithm(swigCPtr, this, ModelVector.getCPtr(models), models, ModelVector.getCPtr(old_models), old_models), true);
  }

  public ModelVector ModelInfos() {
    return new ModelVector(JALVIVELDouyinJNI.ModelDelegate_ModelInfos(swigCPtr, this), true);
  }

  public void PreloadModels(String type_name, ModelNameInfoVector model_infos) {
    JALVIVELDouyinJNI.ModelDelegate_PreloadModels(swigCPtr, this, type_name, ModelNameInfoVector.getCPtr(model_infos), model_infos);
  }

  public int VerifyIntegrity() {
    return JALVIVELDouyinJNI.ModelDelegate_VerifyIntegrity(swigCPtr, this);
  }

  /**
   * Drops ownership first, so delete only zeroes the handle and leaves the native object alive.
   */
  protected void swigDirectorDisconnect() {
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    JALVIVELDouyinJNI.ModelDelegate_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    JALVIVELDouyinJNI.ModelDelegate_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
