/*
 * Exposes a set of named string values held on the native side, each read and written through a
 * static getter and setter pair that forwards straight to the native bridge class. None of these
 * accessors touches swigCPtr, so the values can be read or changed without any instance. An
 * instance only holds a native object whose lifetime is handled by the constructor, delete and
 * finalize.
 */
package com.bytedance.jalvivel.jni;

public class TeaEventName {
  /**
   * Address of the native object, or 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * Whether delete must free the native object; false means the wrapper only borrows an object
   * owned elsewhere.
   */
  protected transient boolean swigCMemOwn;

  protected TeaEventName(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Maps a null wrapper to address 0, so callers can pass a missing object to native code without
   * first checking for null.
   */
  protected static long getCPtr(TeaEventName obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Calls delete when the collector reclaims the wrapper, so an owned native object is freed even
   * if delete was never called directly.
   */
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and guarded by the zero check, so repeated or concurrent calls free the native
   * object at most once. Ownership is cleared before the native free, and the address is zeroed
   * even for borrowed objects, so any later call does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_TeaEventName(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Because the setter is static, the new value is seen by every caller of the matching getter,
   * not stored per instance.
   */
  public static void setIla_error_info(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_error_info_set(value);
  }

  public static String getIla_error_info() {
    return JALVIVELDouyinJNI.TeaEventName_ila_error_info_get();
  }

  public static void setIla_scan_finish_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_scan_finish__set(value);
  }

  public static String getIla_scan_finish_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_scan_finish__get();
  }

  public static void setIla_scan_per_cost_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_scan_per_cost__set(value);
  }

  public static String getIla_scan_per_cost_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_scan_per_cost__get();
  }

  public static void setIla_scan_init_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_scan_init__set(value);
  }

  public static String getIla_scan_init_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_scan_init__get();
  }

  public static void setScan_init_error_(String value) {
    JALVIVELDouyinJNI.TeaEventName_scan_init_error__set(value);
  }

  public static String getScan_init_error_() {
    return JALVIVELDouyinJNI.TeaEventName_scan_init_error__get();
  }

  public static void setIla_search_task_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_search_task__set(value);
  }

  public static String getIla_search_task_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_search_task__get();
  }

  public static void setDecode_task_cost(String value) {
    JALVIVELDouyinJNI.TeaEventName_decode_task_cost_set(value);
  }

  public static String getDecode_task_cost() {
    return JALVIVELDouyinJNI.TeaEventName_decode_task_cost_get();
  }

  public static void setIla_aggregate_first_cost_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_aggregate_first_cost__set(value);
  }

  public static String getIla_aggregate_first_cost_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_aggregate_first_cost__get();
  }

  public static void setIla_aggregate_similarity_cost_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_aggregate_similarity_cost__set(value);
  }

  public static String getIla_aggregate_similarity_cost_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_aggregate_similarity_cost__get();
  }

  public static void setIla_aggregate_cost_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_aggregate_cost__set(value);
  }

  public static String getIla_aggregate_cost_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_aggregate_cost__get();
  }

  public static void setIla_tag_report_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_tag_report__set(value);
  }

  public static String getIla_tag_report_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_tag_report__get();
  }

  public static void setIla_download_model(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_download_model_set(value);
  }

  public static String getIla_download_model() {
    return JALVIVELDouyinJNI.TeaEventName_ila_download_model_get();
  }

  public static void setIla_strategy_threshold_(String value) {
    JALVIVELDouyinJNI.TeaEventName_ila_strategy_threshold__set(value);
  }

  public static String getIla_strategy_threshold_() {
    return JALVIVELDouyinJNI.TeaEventName_ila_strategy_threshold__get();
  }

  /**
   * Allocates a new native object and takes ownership of it, so delete or finalize frees it.
   */
  public TeaEventName() {
    this(JALVIVELDouyinJNI.new_TeaEventName(), true);
  }

}
