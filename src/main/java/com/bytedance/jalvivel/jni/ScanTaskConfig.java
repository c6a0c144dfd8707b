/*
 * Describes one scan task in a native record, and every accessor reads or writes that record
 * through the native bridge. Enum fields cross the boundary as their integer swigValue and are
 * turned back into constants with swigToEnum. Set-typed fields come back as wrappers around native
 * pointers. Either public constructor leaves this wrapper owning the record, so delete or
 * finalization frees it.
 */
package com.bytedance.jalvivel.jni;

public class ScanTaskConfig {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ScanTaskConfig(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanTaskConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the owner flag before the native delete keeps repeat calls and finalization from
   * freeing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ScanTaskConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void setScene_(ScanScene value) {
    // A null scene throws NullPointerException at swigValue() before reaching the native side.
    JALVIVELDouyinJNI.ScanTaskConfig_scene__set(swigCPtr, this, value.swigValue());
  }

  public ScanScene getScene_() {
    // This throws IllegalArgumentException if the native field holds an integer that no ScanScene
    // constant carries.
    return ScanScene.swigToEnum(JALVIVELDouyinJNI.ScanTaskConfig_scene__get(swigCPtr, this));
  }

  public void setTask_id_(String value) {
    JALVIVELDouyinJNI.ScanTaskConfig_task_id__set(swigCPtr, this, value);
  }

  public String getTask_id_() {
    return JALVIVELDouyinJNI.ScanTaskConfig_task_id__get(swigCPtr, this);
  }

  public void setExtra_frame_(ExtraFrameDelegate value) {
    // A null delegate sends pointer 0 to the native setter.
    JALVIVELDouyinJNI.ScanTaskConfig_extra_frame__set(swigCPtr, this, ExtraFrameDelegate.getCPtr(value), value);
  }

  public ExtraFrameDelegate getExtra_frame_() {
    long cPtr = JALVIVELDouyinJNI.ScanTaskConfig_extra_frame__get(swigCPtr, this);
    return (cPtr == 0) ? null : new ExtraFrameDelegate(cPtr, true);
  }

  public void setStrategy_(boolean value) {
    JALVIVELDouyinJNI.ScanTaskConfig_strategy__set(swigCPtr, this, value);
  }

  public boolean getStrategy_() {
    return JALVIVELDouyinJNI.ScanTaskConfig_strategy__get(swigCPtr, this);
  }

  public void setCur_asset_ids_(StringSet value) {
    JALVIVELDouyinJNI.ScanTaskConfig_cur_asset_ids__set(swigCPtr, this, StringSet.getCPtr(value), value);
  }

  public StringSet getCur_asset_ids_() {
    long cPtr = JALVIVELDouyinJNI.ScanTaskConfig_cur_asset_ids__get(swigCPtr, this);
    // The wrapper is built with its owner flag false, and a 0 pointer gives null.
    return (cPtr == 0) ? null : new StringSet(cPtr, false);
  }

  public void setPriority_(ScanPriority value) {
    JALVIVELDouyinJNI.ScanTaskConfig_priority__set(swigCPtr, this, value.swigValue());
  }

  public ScanPriority getPriority_() {
    // This uses the same integer round trip as the scene field, through ScanPriority.swigToEnum.
    return ScanPriority.swigToEnum(JALVIVELDouyinJNI.ScanTaskConfig_priority__get(swigCPtr, this));
  }

  public void setModel_type_(ShortSet value) {
    JALVIVELDouyinJNI.ScanTaskConfig_model_type__set(swigCPtr, this, ShortSet.getCPtr(value), value);
  }

  public ShortSet getModel_type_() {
    long cPtr = JALVIVELDouyinJNI.ScanTaskConfig_model_type__get(swigCPtr, this);
    return (cPtr == 0) ? null : new ShortSet(cPtr, false);
  }

  public void setSave_db_(boolean value) {
    JALVIVELDouyinJNI.ScanTaskConfig_save_db__set(swigCPtr, this, value);
  }

  public boolean getSave_db_() {
    return JALVIVELDouyinJNI.ScanTaskConfig_save_db__get(swigCPtr, this);
  }

  public void setSync_asset_(boolean value) {
    JALVIVELDouyinJNI.ScanTaskConfig_sync_asset__set(swigCPtr, this, value);
  }

  public boolean getSync_asset_() {
    return JALVIVELDouyinJNI.ScanTaskConfig_sync_asset__get(swigCPtr, this);
  }

  public ScanTaskConfig(ScanScene scene_) {
    // The scene's integer value is sent to the native constructor, so passing null throws
    // NullPointerException.
    this(JALVIVELDouyinJNI.new_ScanTaskConfig__SWIG_0(scene_.swigValue()), true);
  }

  public ScanTaskConfig() {
    this(JALVIVELDouyinJNI.new_ScanTaskConfig__SWIG_1(), true);
  }

}
