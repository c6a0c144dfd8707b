/*
 * Wraps a native settings object whose fields are read and written one by one through the JNI
 * bridge; the Java object holds no copy of any value. The public constructor builds the native
 * object for an AlgorithmScene and owns it, so delete or finalize frees it. Plain values cross as
 * ints, floats, booleans or Strings, enums cross as their swigValue ints, and the two container
 * fields are handed over as native pointers.
 */
package com.bytedance.jalvivel.jni;

public class Config {
  public static final int tea_cv_step = 100;
  /**
   * Native address of the settings object; zero after delete, and every accessor passes it on as
   * it stands.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected Config(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(Config obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Idempotent: the first call zeroes the pointer, and the native delete runs only if this wrapper
   * still owns the object.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_Config(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Lets code in this package hand ownership to or take it from the native side without touching
   * the pointer.
   */
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public void setIs_rough(boolean value) {
    JALVIVELDouyinJNI.Config_is_rough_set(swigCPtr, this, value);
  }

  public boolean getIs_rough() {
    return JALVIVELDouyinJNI.Config_is_rough_get(swigCPtr, this);
  }

  public void setSimilarity_threshold_(float value) {
    JALVIVELDouyinJNI.Config_similarity_threshold__set(swigCPtr, this, value);
  }

  public float getSimilarity_threshold_() {
    return JALVIVELDouyinJNI.Config_similarity_threshold__get(swigCPtr, this);
  }

  public void setApp_id_(String value) {
    JALVIVELDouyinJNI.Config_app_id__set(swigCPtr, this, value);
  }

  public String getApp_id_() {
    return JALVIVELDouyinJNI.Config_app_id__get(swigCPtr, this);
  }

  public void setApp_name_(String value) {
    JALVIVELDouyinJNI.Config_app_name__set(swigCPtr, this, value);
  }

  public String getApp_name_() {
    return JALVIVELDouyinJNI.Config_app_name__get(swigCPtr, this);
  }

  public void setApp_version_(String value) {
    JALVIVELDouyinJNI.Config_app_version__set(swigCPtr, this, value);
  }

  public String getApp_version_() {
    return JALVIVELDouyinJNI.Config_app_version__get(swigCPtr, this);
  }

  public void setDevice_id_(String value) {
    JALVIVELDouyinJNI.Config_device_id__set(swigCPtr, this, value);
  }

  public String getDevice_id_() {
    return JALVIVELDouyinJNI.Config_device_id__get(swigCPtr, this);
  }

  public void setDevice_name_(String value) {
    JALVIVELDouyinJNI.Config_device_name__set(swigCPtr, this, value);
  }

  public String getDevice_name_() {
    return JALVIVELDouyinJNI.Config_device_name__get(swigCPtr, this);
  }

  public void setDevice_type_(String value) {
    JALVIVELDouyinJNI.Config_device_type__set(swigCPtr, this, value);
  }

  public String getDevice_type_() {
    return JALVIVELDouyinJNI.Config_device_type__get(swigCPtr, this);
  }

  public void setPlatform_(String value) {
    JALVIVELDouyinJNI.Config_platform__set(swigCPtr, this, value);
  }

  public String getPlatform_() {
    return JALVIVELDouyinJNI.Config_platform__get(swigCPtr, this);
  }

  public void setDb_path_(String value) {
    JALVIVELDouyinJNI.Config_db_path__set(swigCPtr, this, value);
  }

  public String getDb_path_() {
    return JALVIVELDouyinJNI.Config_db_path__get(swigCPtr, this);
  }

  public void setModel_cache_dir_(String value) {
    JALVIVELDouyinJNI.Config_model_cache_dir__set(swigCPtr, this, value);
  }

  public String getModel_cache_dir_() {
    return JALVIVELDouyinJNI.Config_model_cache_dir__get(swigCPtr, this);
  }

  /**
   * Passes the vector's native pointer; a null vector is sent as 0 by ModelNameInfoVector.getCPtr.
   */
  public void setModel_name_(com.bytedance.jalvivel.jni.ModelNameInfoVector value) {
    JALVIVELDouyinJNI.Config_model_name__set(swigCPtr, this, com.bytedance.jalvivel.jni.ModelNameInfoVector.getCPtr(value), value);
  }

  /**
   * The wrapper is built with ownership false, so deleting or finalizing it never frees the native
   * vector it points at.
   */
  public com.bytedance.jalvivel.jni.ModelNameInfoVector getModel_name_() {
    long cPtr = JALVIVELDouyinJNI.Config_model_name__get(swigCPtr, this);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.ModelNameInfoVector(cPtr, false);
  }

  public void setSetting_config_(com.bytedance.jalvivel.jni.StringBooleanMap value) {
    JALVIVELDouyinJNI.Config_setting_config__set(swigCPtr, this, com.bytedance.jalvivel.jni.StringBooleanMap.getCPtr(value), value);
  }

  /**
   * Same as getModel_name_: ownership false, and a zero pointer yields null.
   */
  public com.bytedance.jalvivel.jni.StringBooleanMap getSetting_config_() {
    long cPtr = JALVIVELDouyinJNI.Config_setting_config__get(swigCPtr, this);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.StringBooleanMap(cPtr, false);
  }

  public void setSearch_model_path_(String value) {
    JALVIVELDouyinJNI.Config_search_model_path__set(swigCPtr, this, value);
  }

  public String getSearch_model_path_() {
    return JALVIVELDouyinJNI.Config_search_model_path__get(swigCPtr, this);
  }

  public void setIs_online_(boolean value) {
    JALVIVELDouyinJNI.Config_is_online__set(swigCPtr, this, value);
  }

  public boolean getIs_online_() {
    return JALVIVELDouyinJNI.Config_is_online__get(swigCPtr, this);
  }

  /**
   * Kept as its own int field next to the license buffer String; the two are set independently.
   */
  public void setLicense_buffer_length_(int value) {
    JALVIVELDouyinJNI.Config_license_buffer_length__set(swigCPtr, this, value);
  }

  public int getLicense_buffer_length_() {
    return JALVIVELDouyinJNI.Config_license_buffer_length__get(swigCPtr, this);
  }

  public void setLicense_buffer_(String value) {
    JALVIVELDouyinJNI.Config_license_buffer__set(swigCPtr, this, value);
  }

  public String getLicense_buffer_() {
    return JALVIVELDouyinJNI.Config_license_buffer__get(swigCPtr, this);
  }

  public void setLicense_path_(String value) {
    JALVIVELDouyinJNI.Config_license_path__set(swigCPtr, this, value);
  }

  public String getLicense_path_() {
    return JALVIVELDouyinJNI.Config_license_path__get(swigCPtr, this);
  }

  public void setVideo_max_frame_(int value) {
    JALVIVELDouyinJNI.Config_video_max_frame__set(swigCPtr, this, value);
  }

  public int getVideo_max_frame_() {
    return JALVIVELDouyinJNI.Config_video_max_frame__get(swigCPtr, this);
  }

  public void setFrame_width_(int value) {
    JALVIVELDouyinJNI.Config_frame_width__set(swigCPtr, this, value);
  }

  public int getFrame_width_() {
    return JALVIVELDouyinJNI.Config_frame_width__get(swigCPtr, this);
  }

  public void setFrame_height_(int value) {
    JALVIVELDouyinJNI.Config_frame_height__set(swigCPtr, this, value);
  }

  public int getFrame_height_() {
    return JALVIVELDouyinJNI.Config_frame_height__get(swigCPtr, this);
  }

  public void setAuto_trigger_scan_(boolean value) {
    JALVIVELDouyinJNI.Config_auto_trigger_scan__set(swigCPtr, this, value);
  }

  public boolean getAuto_trigger_scan_() {
    return JALVIVELDouyinJNI.Config_auto_trigger_scan__get(swigCPtr, this);
  }

  public void setCv_thread_num_(int value) {
    JALVIVELDouyinJNI.Config_cv_thread_num__set(swigCPtr, this, value);
  }

  public int getCv_thread_num_() {
    return JALVIVELDouyinJNI.Config_cv_thread_num__get(swigCPtr, this);
  }

  public void setDecode_queue_length_(int value) {
    JALVIVELDouyinJNI.Config_decode_queue_length__set(swigCPtr, this, value);
  }

  public int getDecode_queue_length_() {
    return JALVIVELDouyinJNI.Config_decode_queue_length__get(swigCPtr, this);
  }

  public void setEnable_strategy_(boolean value) {
    JALVIVELDouyinJNI.Config_enable_strategy__set(swigCPtr, this, value);
  }

  public boolean getEnable_strategy_() {
    return JALVIVELDouyinJNI.Config_enable_strategy__get(swigCPtr, this);
  }

  /**
   * The ModelType crosses as its swigValue int, so a null type throws NullPointerException before
   * any native call.
   */
  public void setModelBachGraph(com.bytedance.jalvivel.jni.ModelType type, String bachType) {
    JALVIVELDouyinJNI.Config_setModelBachGraph(swigCPtr, this, type.swigValue(), bachType);
  }

  /**
   * Creates the native object for the given scene and takes ownership; a null scene throws
   * NullPointerException on swigValue.
   */
  public Config(com.bytedance.jalvivel.jni.AlgorithmScene algorithm_scene_) {
    this(JALVIVELDouyinJNI.new_Config(algorithm_scene_.swigValue()), true);
  }

  /**
   * The native int is turned back into a PermissionState through swigToEnum.
   */
  public com.bytedance.jalvivel.jni.PermissionState GetPermissionState() {
    return com.bytedance.jalvivel.jni.PermissionState.swigToEnum(JALVIVELDouyinJNI.Config_GetPermissionState(swigCPtr, this));
  }

  /**
   * Sends the state as its swigValue and returns the native int result unchanged.
   */
  public int UpdatePermissionState(com.bytedance.jalvivel.jni.PermissionState permission_state) {
    return JALVIVELDouyinJNI.Config_UpdatePermissionState(swigCPtr, this, permission_state.swigValue());
  }

}
