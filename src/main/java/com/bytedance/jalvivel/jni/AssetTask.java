/*
 * Java handle for a native task built around one Asset, holding frame index lists, model types,
 * scan flags and an error code in native memory. Each accessor forwards swigCPtr to
 * JALVIVELDouyinJNI. Object fields pass by address through getCPtr, and enum fields pass as
 * swigValue integers. Frame lists and the model type set come back as wrappers that do not own
 * their memory. delete frees the task itself when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

@SuppressWarnings("unused")
public class AssetTask {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected AssetTask(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(AssetTask obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native delete and zeroes the address afterwards, so repeat calls
   * and a later finalize do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_AssetTask(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * The result comes straight from the native task; nothing is cached in Java.
   */
  public boolean AssetCvFinish() {
    return JALVIVELDouyinJNI.AssetTask_AssetCvFinish(swigCPtr, this);
  }

  public void setTask_id_(String value) {
    JALVIVELDouyinJNI.AssetTask_task_id__set(swigCPtr, this, value);
  }

  public String getTask_id_() {
    return JALVIVELDouyinJNI.AssetTask_task_id__get(swigCPtr, this);
  }

  public void setAsset_(Asset value) {
    // getCPtr turns a null value into address 0; the Java object is passed along with the address.
    JALVIVELDouyinJNI.AssetTask_asset__set(swigCPtr, this, Asset.getCPtr(value), value);
  }

  public Asset getAsset_() {
    long cPtr = JALVIVELDouyinJNI.AssetTask_asset__get(swigCPtr, this);
    // A zero address yields null rather than a wrapper.
    return (cPtr == 0) ? null : new Asset(cPtr, true);
  }

  public void setModel_types_(ShortSet value) {
    JALVIVELDouyinJNI.AssetTask_model_types__set(swigCPtr, this, ShortSet.getCPtr(value), value);
  }

  public ShortSet getModel_types_() {
    long cPtr = JALVIVELDouyinJNI.AssetTask_model_types__get(swigCPtr, this);
    // Built with ownership false, so releasing this wrapper leaves the native set in place.
    return (cPtr == 0) ? null : new ShortSet(cPtr, false);
  }

  public void setHas_scan_(boolean value) {
    JALVIVELDouyinJNI.AssetTask_has_scan__set(swigCPtr, this, value);
  }

  public boolean getHas_scan_() {
    return JALVIVELDouyinJNI.AssetTask_has_scan__get(swigCPtr, this);
  }

  public void setError_code_(JALVIVELError value) {
    // A null value throws NullPointerException before any native call is made.
    JALVIVELDouyinJNI.AssetTask_error_code__set(swigCPtr, this, value.swigValue());
  }

  public JALVIVELError getError_code_() {
    // A stored number with no JALVIVELError constant makes swigToEnum throw.
    return JALVIVELError.swigToEnum(JALVIVELDouyinJNI.AssetTask_error_code__get(swigCPtr, this));
  }

  public void setAll_frame_list_(LongVector value) {
    JALVIVELDouyinJNI.AssetTask_all_frame_list__set(swigCPtr, this, LongVector.getCPtr(value), value);
  }

  public LongVector getAll_frame_list_() {
    long cPtr = JALVIVELDouyinJNI.AssetTask_all_frame_list__get(swigCPtr, this);
    return (cPtr == 0) ? null : new LongVector(cPtr, false);
  }

  public void setFrame_list_(LongVector value) {
    JALVIVELDouyinJNI.AssetTask_frame_list__set(swigCPtr, this, LongVector.getCPtr(value), value);
  }

  public LongVector getFrame_list_() {
    long cPtr = JALVIVELDouyinJNI.AssetTask_frame_list__get(swigCPtr, this);
    return (cPtr == 0) ? null : new LongVector(cPtr, false);
  }

  public void setExtra_frame_list_(LongVector value) {
    JALVIVELDouyinJNI.AssetTask_extra_frame_list__set(swigCPtr, this, LongVector.getCPtr(value), value);
  }

  public LongVector getExtra_frame_list_() {
    long cPtr = JALVIVELDouyinJNI.AssetTask_extra_frame_list__get(swigCPtr, this);
    return (cPtr == 0) ? null : new LongVector(cPtr, false);
  }

  public void setScan_scene_(int value) {
    JALVIVELDouyinJNI.AssetTask_scan_scene__set(swigCPtr, this, value);
  }

  public int getScan_scene_() {
    return JALVIVELDouyinJNI.AssetTask_scan_scene__get(swigCPtr, this);
  }

  public void setCur_frame_index_(long value) {
    JALVIVELDouyinJNI.AssetTask_cur_frame_index__set(swigCPtr, this, value);
  }

  public long getCur_frame_index_() {
    return JALVIVELDouyinJNI.AssetTask_cur_frame_index__get(swigCPtr, this);
  }

  public void setSaveDB_(boolean value) {
    JALVIVELDouyinJNI.AssetTask_saveDB__set(swigCPtr, this, value);
  }

  public boolean getSaveDB_() {
    return JALVIVELDouyinJNI.AssetTask_saveDB__get(swigCPtr, this);
  }

  public void setStrategy_(boolean value) {
    JALVIVELDouyinJNI.AssetTask_strategy__set(swigCPtr, this, value);
  }

  public boolean getStrategy_() {
    return JALVIVELDouyinJNI.AssetTask_strategy__get(swigCPtr, this);
  }

  /**
   * Creates a fresh native task through the no-argument native constructor, and this wrapper owns
   * it.
   */
  public AssetTask() {
    this(JALVIVELDouyinJNI.new_AssetTask__SWIG_0(), true);
  }

  /**
   * Builds the native task from the given asset's address, which is 0 when asset is null. This
   * wrapper owns the new task.
   */
  public AssetTask(Asset asset) {
    this(JALVIVELDouyinJNI.new_AssetTask__SWIG_1(Asset.getCPtr(asset), asset), true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
