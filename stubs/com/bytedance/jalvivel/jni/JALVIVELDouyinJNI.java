/*
 * Gives every engine call a Java body that ignores its arguments and returns a fixed default: 0
 * for numbers and handles, false, "" or nothing. In a SWIG-built JNI class the same signatures are
 * static native methods answered by the engine's C++ library once it is loaded, and calling one
 * before that throws UnsatisfiedLinkError; here no library is needed and nothing throws. Getters
 * never return what a setter stored, containers never grow, and no delegate passed in is ever
 * called back, so any flow that waits on a callback never finishes.
 */
package com.bytedance.jalvivel.jni;

import java.math.BigInteger;

/**
 * Stand-in for the native bridge of the closed JALVIVEL moments/album-scan engine (native library not available).
 * Each method returns a plain default (handle 0, 0, false, "" or null); nothing is rendered.
 */
public class JALVIVELDouyinJNI {
  /**
   * Gives false for any two tasks instead of running the C++ Cmp of the delegate.
   */
  public static boolean AssetCmpDelegate_Cmp(long a0, AssetCmpDelegate a1, long a2, AssetTask a3, long a4, AssetTask a5) { return false; }
  /**
   * SWIG's change_ownership switches the C++ director between a strong and a weak reference to its
   * Java object, which decides which side keeps it alive; here the call has no effect, so
   * ownership never moves.
   */
  public static void AssetCmpDelegate_change_ownership(AssetCmpDelegate a0, long a1, boolean a2) {}
  /**
   * director_connect is what binds a SWIG director to its Java object so that C++ calls of the
   * delegate's virtual methods reach the Java overrides; binding nothing here means no Java
   * override of a delegate is ever invoked from this class.
   */
  public static void AssetCmpDelegate_director_connect(AssetCmpDelegate a0, long a1, boolean a2, boolean a3) {}
  /**
   * Reports false for every task, as if CV work never finished, whereas the native call asks the
   * C++ AssetTask.
   */
  public static boolean AssetTask_AssetCvFinish(long a0, AssetTask a1) { return false; }
  /**
   * Member getters for containers and structs return 0, which SWIG proxies read as the C++ address
   * of the member; a native call gives a live address, so proxies built from this value point at
   * nothing.
   */
  public static long AssetTask_all_frame_list__get(long a0, AssetTask a1) { return 0; }
  /**
   * Each __set drops its value, so a later __get of the same field still gives the default (0,
   * false or "") rather than what was stored.
   */
  public static void AssetTask_all_frame_list__set(long a0, AssetTask a1, long a2, LongVector a3) {}
  public static long AssetTask_asset__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_asset__set(long a0, AssetTask a1, long a2, Asset a3) {}
  public static long AssetTask_cur_frame_index__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_cur_frame_index__set(long a0, AssetTask a1, long a2) {}
  public static int AssetTask_error_code__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_error_code__set(long a0, AssetTask a1, int a2) {}
  public static long AssetTask_extra_frame_list__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_extra_frame_list__set(long a0, AssetTask a1, long a2, LongVector a3) {}
  public static long AssetTask_frame_list__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_frame_list__set(long a0, AssetTask a1, long a2, LongVector a3) {}
  public static boolean AssetTask_has_scan__get(long a0, AssetTask a1) { return false; }
  public static void AssetTask_has_scan__set(long a0, AssetTask a1, boolean a2) {}
  public static long AssetTask_model_types__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_model_types__set(long a0, AssetTask a1, long a2, ShortSet a3) {}
  public static boolean AssetTask_saveDB__get(long a0, AssetTask a1) { return false; }
  public static void AssetTask_saveDB__set(long a0, AssetTask a1, boolean a2) {}
  public static int AssetTask_scan_scene__get(long a0, AssetTask a1) { return 0; }
  public static void AssetTask_scan_scene__set(long a0, AssetTask a1, int a2) {}
  public static boolean AssetTask_strategy__get(long a0, AssetTask a1) { return false; }
  public static void AssetTask_strategy__set(long a0, AssetTask a1, boolean a2) {}
  /**
   * String fields read back as "" whatever was set; the native getter copies the C++ std::string
   * into a Java String.
   */
  public static String AssetTask_task_id__get(long a0, AssetTask a1) { return ""; }
  public static void AssetTask_task_id__set(long a0, AssetTask a1, String a2) {}
  /**
   * Vector calls follow SWIG's std::vector wrapper by name only: capacity, doSize and doGet give 0
   * and doAdd, doSet, doRemoveRange and reserve store nothing, so every vector has size 0 however
   * many items were added.
   */
  public static long AssetVector_capacity(long a0, AssetVector a1) { return 0; }
  public static void AssetVector_clear(long a0, AssetVector a1) {}
  public static void AssetVector_doAdd__SWIG_0(long a0, AssetVector a1, long a2, Asset a3) {}
  public static void AssetVector_doAdd__SWIG_1(long a0, AssetVector a1, int a2, long a3, Asset a4) {}
  /**
   * Any index, even a negative or too large one, yields 0; SWIG's std::vector wrapper range-checks
   * doGet, doSet and doRemove and throws IndexOutOfBoundsException for an index outside 0..size-1.
   */
  public static long AssetVector_doGet(long a0, AssetVector a1, int a2) { return 0; }
  public static long AssetVector_doRemove(long a0, AssetVector a1, int a2) { return 0; }
  public static void AssetVector_doRemoveRange(long a0, AssetVector a1, int a2, int a3) {}
  public static long AssetVector_doSet(long a0, AssetVector a1, int a2, long a3, Asset a4) { return 0; }
  public static int AssetVector_doSize(long a0, AssetVector a1) { return 0; }
  /**
   * isEmpty gives false while doSize gives 0, so code branching on isEmpty treats each vector as
   * holding items yet finds none when it counts or reads them; the native call returns the C++
   * container's empty().
   */
  public static boolean AssetVector_isEmpty(long a0, AssetVector a1) { return false; }
  public static void AssetVector_reserve(long a0, AssetVector a1, long a2) {}
  public static String Asset_asset_id__get(long a0, Asset a1) { return ""; }
  public static void Asset_asset_id__set(long a0, Asset a1, String a2) {}
  public static long Asset_buffer__get(long a0, Asset a1) { return 0; }
  public static void Asset_buffer__set(long a0, Asset a1, long a2, DecodeImageBufferVector a3) {}
  public static long Asset_create_time_ms__get(long a0, Asset a1) { return 0; }
  public static void Asset_create_time_ms__set(long a0, Asset a1, long a2) {}
  public static long Asset_duration_ms__get(long a0, Asset a1) { return 0; }
  public static void Asset_duration_ms__set(long a0, Asset a1, long a2) {}
  public static int Asset_height__get(long a0, Asset a1) { return 0; }
  public static void Asset_height__set(long a0, Asset a1, int a2) {}
  public static double Asset_latitude__get(long a0, Asset a1) { return 0; }
  public static void Asset_latitude__set(long a0, Asset a1, double a2) {}
  public static double Asset_longitude__get(long a0, Asset a1) { return 0; }
  public static void Asset_longitude__set(long a0, Asset a1, double a2) {}
  public static int Asset_media_type__get(long a0, Asset a1) { return 0; }
  public static void Asset_media_type__set(long a0, Asset a1, int a2) {}
  public static int Asset_rotate_mode__get(long a0, Asset a1) { return 0; }
  public static void Asset_rotate_mode__set(long a0, Asset a1, int a2) {}
  public static String Asset_source__get(long a0, Asset a1) { return ""; }
  public static void Asset_source__set(long a0, Asset a1, String a2) {}
  public static int Asset_width__get(long a0, Asset a1) { return 0; }
  public static void Asset_width__set(long a0, Asset a1, int a2) {}
  /**
   * Permission calls return 0 regardless of the state passed to UpdatePermissionState, so
   * GetPermissionState never reflects an update.
   */
  public static int Config_GetPermissionState(long a0, Config a1) { return 0; }
  public static int Config_UpdatePermissionState(long a0, Config a1, int a2) { return 0; }
  public static String Config_app_id__get(long a0, Config a1) { return ""; }
  public static void Config_app_id__set(long a0, Config a1, String a2) {}
  public static String Config_app_name__get(long a0, Config a1) { return ""; }
  public static void Config_app_name__set(long a0, Config a1, String a2) {}
  public static String Config_app_version__get(long a0, Config a1) { return ""; }
  public static void Config_app_version__set(long a0, Config a1, String a2) {}
  public static boolean Config_auto_trigger_scan__get(long a0, Config a1) { return false; }
  public static void Config_auto_trigger_scan__set(long a0, Config a1, boolean a2) {}
  public static int Config_cv_thread_num__get(long a0, Config a1) { return 0; }
  public static void Config_cv_thread_num__set(long a0, Config a1, int a2) {}
  public static String Config_db_path__get(long a0, Config a1) { return ""; }
  public static void Config_db_path__set(long a0, Config a1, String a2) {}
  public static int Config_decode_queue_length__get(long a0, Config a1) { return 0; }
  public static void Config_decode_queue_length__set(long a0, Config a1, int a2) {}
  public static String Config_device_id__get(long a0, Config a1) { return ""; }
  public static void Config_device_id__set(long a0, Config a1, String a2) {}
  public static String Config_device_name__get(long a0, Config a1) { return ""; }
  public static void Config_device_name__set(long a0, Config a1, String a2) {}
  public static String Config_device_type__get(long a0, Config a1) { return ""; }
  public static void Config_device_type__set(long a0, Config a1, String a2) {}
  public static boolean Config_enable_strategy__get(long a0, Config a1) { return false; }
  public static void Config_enable_strategy__set(long a0, Config a1, boolean a2) {}
  public static int Config_frame_height__get(long a0, Config a1) { return 0; }
  public static void Config_frame_height__set(long a0, Config a1, int a2) {}
  public static int Config_frame_width__get(long a0, Config a1) { return 0; }
  public static void Config_frame_width__set(long a0, Config a1, int a2) {}
  public static boolean Config_is_online__get(long a0, Config a1) { return false; }
  public static void Config_is_online__set(long a0, Config a1, boolean a2) {}
  public static boolean Config_is_rough_get(long a0, Config a1) { return false; }
  public static void Config_is_rough_set(long a0, Config a1, boolean a2) {}
  public static String Config_license_buffer__get(long a0, Config a1) { return ""; }
  public static void Config_license_buffer__set(long a0, Config a1, String a2) {}
  public static int Config_license_buffer_length__get(long a0, Config a1) { return 0; }
  public static void Config_license_buffer_length__set(long a0, Config a1, int a2) {}
  public static String Config_license_path__get(long a0, Config a1) { return ""; }
  public static void Config_license_path__set(long a0, Config a1, String a2) {}
  public static String Config_model_cache_dir__get(long a0, Config a1) { return ""; }
  public static void Config_model_cache_dir__set(long a0, Config a1, String a2) {}
  public static long Config_model_name__get(long a0, Config a1) { return 0; }
  public static void Config_model_name__set(long a0, Config a1, long a2, ModelNameInfoVector a3) {}
  public static String Config_platform__get(long a0, Config a1) { return ""; }
  public static void Config_platform__set(long a0, Config a1, String a2) {}
  public static String Config_search_model_path__get(long a0, Config a1) { return ""; }
  public static void Config_search_model_path__set(long a0, Config a1, String a2) {}
  public static void Config_setModelBachGraph(long a0, Config a1, int a2, String a3) {}
  public static long Config_setting_config__get(long a0, Config a1) { return 0; }
  public static void Config_setting_config__set(long a0, Config a1, long a2, StringBooleanMap a3) {}
  public static float Config_similarity_threshold__get(long a0, Config a1) { return 0; }
  public static void Config_similarity_threshold__set(long a0, Config a1, float a2) {}
  public static int Config_video_max_frame__get(long a0, Config a1) { return 0; }
  public static void Config_video_max_frame__set(long a0, Config a1, int a2) {}
  /**
   * Both CreateScan forms return 0 for any config and delegate, so no scan object exists; in the
   * SWIG build the returned long is a C++ address, and 0 is SWIG's null.
   */
  public static long CreateScan__SWIG_0(long a0, Config a1, long a2, ModelDelegate a3, long a4) { return 0; }
  public static long CreateScan__SWIG_1(long a0, Config a1, long a2, ModelDelegate a3) { return 0; }
  /**
   * DBPath returns "" for any config, so no database location can be derived from it.
   */
  public static String DBPath(long a0, Config a1) { return ""; }
  public static long DBTableIndex() { return 0; }
  public static long DBTableList() { return 0; }
  public static long DBViewMomentDataAddColumn() { return 0; }
  /**
   * Returns 0 without decoding anything, and the LongVector arguments are left as given.
   */
  public static long DecodeAssetDelegate_DecodeAsset(long a0, DecodeAssetDelegate a1, String a2, String a3, int a4, long a5, LongVector a6, long a7, LongVector a8, int a9, int a10, boolean a11) { return 0; }
  public static void DecodeAssetDelegate_change_ownership(DecodeAssetDelegate a0, long a1, boolean a2) {}
  public static void DecodeAssetDelegate_director_connect(DecodeAssetDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long DecodeImageBufferVector_capacity(long a0, DecodeImageBufferVector a1) { return 0; }
  public static void DecodeImageBufferVector_clear(long a0, DecodeImageBufferVector a1) {}
  public static void DecodeImageBufferVector_doAdd__SWIG_0(long a0, DecodeImageBufferVector a1, long a2, DecodeImageBuffer a3) {}
  public static void DecodeImageBufferVector_doAdd__SWIG_1(long a0, DecodeImageBufferVector a1, int a2, long a3, DecodeImageBuffer a4) {}
  public static long DecodeImageBufferVector_doGet(long a0, DecodeImageBufferVector a1, int a2) { return 0; }
  public static long DecodeImageBufferVector_doRemove(long a0, DecodeImageBufferVector a1, int a2) { return 0; }
  public static void DecodeImageBufferVector_doRemoveRange(long a0, DecodeImageBufferVector a1, int a2, int a3) {}
  public static long DecodeImageBufferVector_doSet(long a0, DecodeImageBufferVector a1, int a2, long a3, DecodeImageBuffer a4) { return 0; }
  public static int DecodeImageBufferVector_doSize(long a0, DecodeImageBufferVector a1) { return 0; }
  public static boolean DecodeImageBufferVector_isEmpty(long a0, DecodeImageBufferVector a1) { return false; }
  public static void DecodeImageBufferVector_reserve(long a0, DecodeImageBufferVector a1, long a2) {}
  public static int DecodeImageBuffer_flipMode__get(long a0, DecodeImageBuffer a1) { return 0; }
  public static void DecodeImageBuffer_flipMode__set(long a0, DecodeImageBuffer a1, int a2) {}
  public static int DecodeImageBuffer_format__get(long a0, DecodeImageBuffer a1) { return 0; }
  public static void DecodeImageBuffer_format__set(long a0, DecodeImageBuffer a1, int a2) {}
  public static long DecodeImageBuffer_frame__get(long a0, DecodeImageBuffer a1) { return 0; }
  public static void DecodeImageBuffer_frame__set(long a0, DecodeImageBuffer a1, long a2) {}
  public static int DecodeImageBuffer_height__get(long a0, DecodeImageBuffer a1) { return 0; }
  public static void DecodeImageBuffer_height__set(long a0, DecodeImageBuffer a1, int a2) {}
  /**
   * recycle frees nothing and setData keeps none of the bytes, so a buffer's width, height and
   * format stay 0 after setData.
   */
  public static void DecodeImageBuffer_recycle(long a0, DecodeImageBuffer a1) {}
  public static int DecodeImageBuffer_rotateMode__get(long a0, DecodeImageBuffer a1) { return 0; }
  public static void DecodeImageBuffer_rotateMode__set(long a0, DecodeImageBuffer a1, int a2) {}
  public static void DecodeImageBuffer_setData(long a0, DecodeImageBuffer a1, byte[] a2) {}
  public static int DecodeImageBuffer_width__get(long a0, DecodeImageBuffer a1) { return 0; }
  public static void DecodeImageBuffer_width__set(long a0, DecodeImageBuffer a1, int a2) {}
  public static float DeviceInfo_battery__get(long a0, DeviceInfo a1) { return 0; }
  public static void DeviceInfo_battery__set(long a0, DeviceInfo a1, float a2) {}
  public static float DeviceInfo_cpu_process_usage__get(long a0, DeviceInfo a1) { return 0; }
  public static void DeviceInfo_cpu_process_usage__set(long a0, DeviceInfo a1, float a2) {}
  public static float DeviceInfo_cpu_usage__get(long a0, DeviceInfo a1) { return 0; }
  public static void DeviceInfo_cpu_usage__set(long a0, DeviceInfo a1, float a2) {}
  public static float DeviceInfo_memory__get(long a0, DeviceInfo a1) { return 0; }
  public static void DeviceInfo_memory__set(long a0, DeviceInfo a1, float a2) {}
  public static float DeviceInfo_memory_usage__get(long a0, DeviceInfo a1) { return 0; }
  public static void DeviceInfo_memory_usage__set(long a0, DeviceInfo a1, float a2) {}
  public static float DeviceInfo_temp__get(long a0, DeviceInfo a1) { return 0; }
  public static void DeviceInfo_temp__set(long a0, DeviceInfo a1, float a2) {}
  /**
   * DoubleVector and FloatVector reads give 0.0 for any index, the same as a stored zero, so a
   * missing element and a real zero can't be told apart.
   */
  public static long DoubleVector_capacity(long a0, DoubleVector a1) { return 0; }
  public static void DoubleVector_clear(long a0, DoubleVector a1) {}
  public static void DoubleVector_doAdd__SWIG_0(long a0, DoubleVector a1, double a2) {}
  public static void DoubleVector_doAdd__SWIG_1(long a0, DoubleVector a1, int a2, double a3) {}
  public static double DoubleVector_doGet(long a0, DoubleVector a1, int a2) { return 0; }
  public static double DoubleVector_doRemove(long a0, DoubleVector a1, int a2) { return 0; }
  public static void DoubleVector_doRemoveRange(long a0, DoubleVector a1, int a2, int a3) {}
  public static double DoubleVector_doSet(long a0, DoubleVector a1, int a2, double a3) { return 0; }
  public static int DoubleVector_doSize(long a0, DoubleVector a1) { return 0; }
  public static boolean DoubleVector_isEmpty(long a0, DoubleVector a1) { return false; }
  public static void DoubleVector_reserve(long a0, DoubleVector a1, long a2) {}
  /**
   * ExtraFrame and its SwigExplicit form both return 0; SWIG uses the SwigExplicit call to run the
   * C++ base method when a Java subclass does not override ExtraFrame, so neither path reaches C++
   * code here.
   */
  public static long ExtraFrameDelegate_ExtraFrame(long a0, ExtraFrameDelegate a1, long a2) { return 0; }
  public static long ExtraFrameDelegate_ExtraFrameSwigExplicitExtraFrameDelegate(long a0, ExtraFrameDelegate a1, long a2) { return 0; }
  public static void ExtraFrameDelegate_change_ownership(ExtraFrameDelegate a0, long a1, boolean a2) {}
  public static void ExtraFrameDelegate_director_connect(ExtraFrameDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long FaceVector_capacity(long a0, FaceVector a1) { return 0; }
  public static void FaceVector_clear(long a0, FaceVector a1) {}
  public static void FaceVector_doAdd__SWIG_0(long a0, FaceVector a1, long a2, Face a3) {}
  public static void FaceVector_doAdd__SWIG_1(long a0, FaceVector a1, int a2, long a3, Face a4) {}
  public static long FaceVector_doGet(long a0, FaceVector a1, int a2) { return 0; }
  public static long FaceVector_doRemove(long a0, FaceVector a1, int a2) { return 0; }
  public static void FaceVector_doRemoveRange(long a0, FaceVector a1, int a2, int a3) {}
  public static long FaceVector_doSet(long a0, FaceVector a1, int a2, long a3, Face a4) { return 0; }
  public static int FaceVector_doSize(long a0, FaceVector a1) { return 0; }
  public static boolean FaceVector_isEmpty(long a0, FaceVector a1) { return false; }
  public static void FaceVector_reserve(long a0, FaceVector a1, long a2) {}
  public static float Face_age__get(long a0, Face a1) { return 0; }
  public static void Face_age__set(long a0, Face a1, float a2) {}
  public static String Face_asset_id__get(long a0, Face a1) { return ""; }
  public static void Face_asset_id__set(long a0, Face a1, String a2) {}
  public static float Face_attractive__get(long a0, Face a1) { return 0; }
  public static void Face_attractive__set(long a0, Face a1, float a2) {}
  public static float Face_bottom__get(long a0, Face a1) { return 0; }
  public static void Face_bottom__set(long a0, Face a1, float a2) {}
  public static float Face_boy_prob__get(long a0, Face a1) { return 0; }
  public static void Face_boy_prob__set(long a0, Face a1, float a2) {}
  public static float Face_eye_dist__get(long a0, Face a1) { return 0; }
  public static void Face_eye_dist__set(long a0, Face a1, float a2) {}
  public static long Face_face_id__get(long a0, Face a1) { return 0; }
  public static void Face_face_id__set(long a0, Face a1, long a2) {}
  public static long Face_features__get(long a0, Face a1) { return 0; }
  public static void Face_features__set(long a0, Face a1, long a2, FloatVector a3) {}
  public static long Face_frame__get(long a0, Face a1) { return 0; }
  public static void Face_frame__set(long a0, Face a1, long a2) {}
  public static float Face_happy_score__get(long a0, Face a1) { return 0; }
  public static void Face_happy_score__set(long a0, Face a1, float a2) {}
  public static float Face_left__get(long a0, Face a1) { return 0; }
  public static void Face_left__set(long a0, Face a1, float a2) {}
  public static float Face_pitch__get(long a0, Face a1) { return 0; }
  public static void Face_pitch__set(long a0, Face a1, float a2) {}
  public static float Face_quality__get(long a0, Face a1) { return 0; }
  public static void Face_quality__set(long a0, Face a1, float a2) {}
  public static float Face_real_face_prob__get(long a0, Face a1) { return 0; }
  public static void Face_real_face_prob__set(long a0, Face a1, float a2) {}
  public static float Face_right__get(long a0, Face a1) { return 0; }
  public static void Face_right__set(long a0, Face a1, float a2) {}
  public static float Face_roll__get(long a0, Face a1) { return 0; }
  public static void Face_roll__set(long a0, Face a1, float a2) {}
  public static float Face_score__get(long a0, Face a1) { return 0; }
  public static void Face_score__set(long a0, Face a1, float a2) {}
  public static float Face_top__get(long a0, Face a1) { return 0; }
  public static void Face_top__set(long a0, Face a1, float a2) {}
  public static float Face_yaw__get(long a0, Face a1) { return 0; }
  public static void Face_yaw__set(long a0, Face a1, float a2) {}
  public static long FloatVector_capacity(long a0, FloatVector a1) { return 0; }
  public static void FloatVector_clear(long a0, FloatVector a1) {}
  public static void FloatVector_doAdd__SWIG_0(long a0, FloatVector a1, float a2) {}
  public static void FloatVector_doAdd__SWIG_1(long a0, FloatVector a1, int a2, float a3) {}
  public static float FloatVector_doGet(long a0, FloatVector a1, int a2) { return 0; }
  public static float FloatVector_doRemove(long a0, FloatVector a1, int a2) { return 0; }
  public static void FloatVector_doRemoveRange(long a0, FloatVector a1, int a2, int a3) {}
  public static float FloatVector_doSet(long a0, FloatVector a1, int a2, float a3) { return 0; }
  public static int FloatVector_doSize(long a0, FloatVector a1) { return 0; }
  public static boolean FloatVector_isEmpty(long a0, FloatVector a1) { return false; }
  public static void FloatVector_reserve(long a0, FloatVector a1, long a2) {}
  /**
   * Map iterator calls: getKey gives 0 or "", getNextUnchecked and getValue give 0, and isNot
   * gives false for any pair, as if both iterators were equal, whereas native calls compare and
   * step the C++ iterators. Since begin and end both give 0, a walk that tests isNot against end
   * stops before its first entry.
   */
  public static int IntVectorStringMap_Iterator_getKey(long a0, IntVectorStringMap.Iterator a1) { return 0; }
  public static long IntVectorStringMap_Iterator_getNextUnchecked(long a0, IntVectorStringMap.Iterator a1) { return 0; }
  public static long IntVectorStringMap_Iterator_getValue(long a0, IntVectorStringMap.Iterator a1) { return 0; }
  public static boolean IntVectorStringMap_Iterator_isNot(long a0, IntVectorStringMap.Iterator a1, long a2, IntVectorStringMap.Iterator a3) { return false; }
  public static void IntVectorStringMap_Iterator_setValue(long a0, IntVectorStringMap.Iterator a1, long a2, StringVector a3) {}
  public static long IntVectorStringMap_begin(long a0, IntVectorStringMap a1) { return 0; }
  public static void IntVectorStringMap_clear(long a0, IntVectorStringMap a1) {}
  /**
   * containsImpl is false for any key and find gives 0, so a put followed by a lookup finds
   * nothing.
   */
  public static boolean IntVectorStringMap_containsImpl(long a0, IntVectorStringMap a1, int a2) { return false; }
  public static long IntVectorStringMap_end(long a0, IntVectorStringMap a1) { return 0; }
  public static long IntVectorStringMap_find(long a0, IntVectorStringMap a1, int a2) { return 0; }
  public static boolean IntVectorStringMap_isEmpty(long a0, IntVectorStringMap a1) { return false; }
  /**
   * putUnchecked and removeUnchecked ignore key and value, so sizeImpl stays 0.
   */
  public static void IntVectorStringMap_putUnchecked(long a0, IntVectorStringMap a1, int a2, long a3, StringVector a4) {}
  public static void IntVectorStringMap_removeUnchecked(long a0, IntVectorStringMap a1, long a2, IntVectorStringMap.Iterator a3) {}
  public static int IntVectorStringMap_sizeImpl(long a0, IntVectorStringMap a1) { return 0; }
  public static long IntVector_capacity(long a0, IntVector a1) { return 0; }
  public static void IntVector_clear(long a0, IntVector a1) {}
  public static void IntVector_doAdd__SWIG_0(long a0, IntVector a1, int a2) {}
  public static void IntVector_doAdd__SWIG_1(long a0, IntVector a1, int a2, int a3) {}
  public static int IntVector_doGet(long a0, IntVector a1, int a2) { return 0; }
  public static int IntVector_doRemove(long a0, IntVector a1, int a2) { return 0; }
  public static void IntVector_doRemoveRange(long a0, IntVector a1, int a2, int a3) {}
  public static int IntVector_doSet(long a0, IntVector a1, int a2, int a3) { return 0; }
  public static int IntVector_doSize(long a0, IntVector a1) { return 0; }
  public static boolean IntVector_isEmpty(long a0, IntVector a1) { return false; }
  public static void IntVector_reserve(long a0, IntVector a1, long a2) {}
  public static String Item_asci_name__get(long a0, Item a1) { return ""; }
  public static void Item_asci_name__set(long a0, Item a1, String a2) {}
  public static long Item_geo_name_id__get(long a0, Item a1) { return 0; }
  public static void Item_geo_name_id__set(long a0, Item a1, long a2) {}
  public static String Item_name__get(long a0, Item a1) { return ""; }
  public static void Item_name__set(long a0, Item a1, String a2) {}
  public static long LatLongVector_capacity(long a0, LatLongVector a1) { return 0; }
  public static void LatLongVector_clear(long a0, LatLongVector a1) {}
  public static void LatLongVector_doAdd__SWIG_0(long a0, LatLongVector a1, long a2, LatLong a3) {}
  public static void LatLongVector_doAdd__SWIG_1(long a0, LatLongVector a1, int a2, long a3, LatLong a4) {}
  public static long LatLongVector_doGet(long a0, LatLongVector a1, int a2) { return 0; }
  public static long LatLongVector_doRemove(long a0, LatLongVector a1, int a2) { return 0; }
  public static void LatLongVector_doRemoveRange(long a0, LatLongVector a1, int a2, int a3) {}
  public static long LatLongVector_doSet(long a0, LatLongVector a1, int a2, long a3, LatLong a4) { return 0; }
  public static int LatLongVector_doSize(long a0, LatLongVector a1) { return 0; }
  public static boolean LatLongVector_isEmpty(long a0, LatLongVector a1) { return false; }
  public static void LatLongVector_reserve(long a0, LatLongVector a1, long a2) {}
  public static String LatLong_asset_id__get(long a0, LatLong a1) { return ""; }
  public static void LatLong_asset_id__set(long a0, LatLong a1, String a2) {}
  public static double LatLong_latitude__get(long a0, LatLong a1) { return 0; }
  public static void LatLong_latitude__set(long a0, LatLong a1, double a2) {}
  public static double LatLong_longitude__get(long a0, LatLong a1) { return 0; }
  public static void LatLong_longitude__set(long a0, LatLong a1, double a2) {}
  /**
   * SWIGSmartPtrUpcast turns the address of a derived shared_ptr into one for its base class; here
   * it yields 0 whatever address is given.
   */
  public static long LocationResponse_SWIGSmartPtrUpcast(long a0) { return 0; }
  public static long LocationResponse_data_get(long a0, LocationResponse a1) { return 0; }
  public static void LocationResponse_data_set(long a0, LocationResponse a1, long a2, LocationVector a3) {}
  public static long LocationVector_capacity(long a0, LocationVector a1) { return 0; }
  public static void LocationVector_clear(long a0, LocationVector a1) {}
  public static void LocationVector_doAdd__SWIG_0(long a0, LocationVector a1, long a2, Location a3) {}
  public static void LocationVector_doAdd__SWIG_1(long a0, LocationVector a1, int a2, long a3, Location a4) {}
  public static long LocationVector_doGet(long a0, LocationVector a1, int a2) { return 0; }
  public static long LocationVector_doRemove(long a0, LocationVector a1, int a2) { return 0; }
  public static void LocationVector_doRemoveRange(long a0, LocationVector a1, int a2, int a3) {}
  public static long LocationVector_doSet(long a0, LocationVector a1, int a2, long a3, Location a4) { return 0; }
  public static int LocationVector_doSize(long a0, LocationVector a1) { return 0; }
  public static boolean LocationVector_isEmpty(long a0, LocationVector a1) { return false; }
  public static void LocationVector_reserve(long a0, LocationVector a1, long a2) {}
  public static long Location_city__get(long a0, Location a1) { return 0; }
  public static void Location_city__set(long a0, Location a1, long a2, Item a3) {}
  public static long Location_continent__get(long a0, Location a1) { return 0; }
  public static void Location_continent__set(long a0, Location a1, long a2, Item a3) {}
  public static long Location_country__get(long a0, Location a1) { return 0; }
  public static void Location_country__set(long a0, Location a1, long a2, Item a3) {}
  public static long Location_district__get(long a0, Location a1) { return 0; }
  public static void Location_district__set(long a0, Location a1, long a2, Item a3) {}
  public static long Location_subdivisions__get(long a0, Location a1) { return 0; }
  public static void Location_subdivisions__set(long a0, Location a1, long a2, Item a3) {}
  public static long Location_town__get(long a0, Location a1) { return 0; }
  public static void Location_town__set(long a0, Location a1, long a2, Item a3) {}
  /**
   * Log drops its level, tag and message, and UpdateLoggerDelegate further down keeps no delegate,
   * so no log line reaches a LoggerDelegate from here.
   */
  public static void LoggerDelegate_Log(long a0, LoggerDelegate a1, int a2, String a3, String a4) {}
  public static void LoggerDelegate_change_ownership(LoggerDelegate a0, long a1, boolean a2) {}
  public static void LoggerDelegate_director_connect(LoggerDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long LongVector_capacity(long a0, LongVector a1) { return 0; }
  public static void LongVector_clear(long a0, LongVector a1) {}
  public static void LongVector_doAdd__SWIG_0(long a0, LongVector a1, long a2) {}
  public static void LongVector_doAdd__SWIG_1(long a0, LongVector a1, int a2, long a3) {}
  public static long LongVector_doGet(long a0, LongVector a1, int a2) { return 0; }
  public static long LongVector_doRemove(long a0, LongVector a1, int a2) { return 0; }
  public static void LongVector_doRemoveRange(long a0, LongVector a1, int a2, int a3) {}
  public static long LongVector_doSet(long a0, LongVector a1, int a2, long a3) { return 0; }
  public static int LongVector_doSize(long a0, LongVector a1) { return 0; }
  public static boolean LongVector_isEmpty(long a0, LongVector a1) { return false; }
  public static void LongVector_reserve(long a0, LongVector a1, long a2) {}
  /**
   * ModelInfos, JudgeUpdateAlgorithm and VerifyIntegrity answer 0 and PreloadModels loads nothing,
   * whatever models are named.
   */
  public static long ModelDelegate_JudgeUpdateAlgorithm(long a0, ModelDelegate a1, long a2, ModelVector a3, long a4, ModelVector a5) { return 0; }
  public static long ModelDelegate_ModelInfos(long a0, ModelDelegate a1) { return 0; }
  public static void ModelDelegate_PreloadModels(long a0, ModelDelegate a1, String a2, long a3, ModelNameInfoVector a4) {}
  public static int ModelDelegate_VerifyIntegrity(long a0, ModelDelegate a1) { return 0; }
  public static void ModelDelegate_change_ownership(ModelDelegate a0, long a1, boolean a2) {}
  public static void ModelDelegate_director_connect(ModelDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long ModelNameInfoVector_capacity(long a0, ModelNameInfoVector a1) { return 0; }
  public static void ModelNameInfoVector_clear(long a0, ModelNameInfoVector a1) {}
  public static void ModelNameInfoVector_doAdd__SWIG_0(long a0, ModelNameInfoVector a1, long a2, ModelNameInfo a3) {}
  public static void ModelNameInfoVector_doAdd__SWIG_1(long a0, ModelNameInfoVector a1, int a2, long a3, ModelNameInfo a4) {}
  public static long ModelNameInfoVector_doGet(long a0, ModelNameInfoVector a1, int a2) { return 0; }
  public static long ModelNameInfoVector_doRemove(long a0, ModelNameInfoVector a1, int a2) { return 0; }
  public static void ModelNameInfoVector_doRemoveRange(long a0, ModelNameInfoVector a1, int a2, int a3) {}
  public static long ModelNameInfoVector_doSet(long a0, ModelNameInfoVector a1, int a2, long a3, ModelNameInfo a4) { return 0; }
  public static int ModelNameInfoVector_doSize(long a0, ModelNameInfoVector a1) { return 0; }
  public static boolean ModelNameInfoVector_isEmpty(long a0, ModelNameInfoVector a1) { return false; }
  public static void ModelNameInfoVector_reserve(long a0, ModelNameInfoVector a1, long a2) {}
  /**
   * derefUnchecked yields 0 for any iterator and incrementUnchecked does not move it.
   */
  public static int ModelTypeSet_Iterator_derefUnchecked(long a0, ModelTypeSet.Iterator a1) { return 0; }
  public static void ModelTypeSet_Iterator_incrementUnchecked(long a0, ModelTypeSet.Iterator a1) {}
  public static boolean ModelTypeSet_Iterator_isNot(long a0, ModelTypeSet.Iterator a1, long a2, ModelTypeSet.Iterator a3) { return false; }
  /**
   * addImpl returns false, the value SWIG's set wrapper uses for an element already present;
   * std::set insert reports true for a new element, so each add here looks like a duplicate.
   */
  public static boolean ModelTypeSet_addImpl(long a0, ModelTypeSet a1, int a2) { return false; }
  public static long ModelTypeSet_begin(long a0, ModelTypeSet a1) { return 0; }
  public static void ModelTypeSet_clear(long a0, ModelTypeSet a1) {}
  public static boolean ModelTypeSet_containsImpl(long a0, ModelTypeSet a1, int a2) { return false; }
  public static long ModelTypeSet_end(long a0, ModelTypeSet a1) { return 0; }
  public static boolean ModelTypeSet_isEmpty(long a0, ModelTypeSet a1) { return false; }
  /**
   * removeImpl likewise reports that nothing was removed, even for a value just added.
   */
  public static boolean ModelTypeSet_removeImpl(long a0, ModelTypeSet a1, int a2) { return false; }
  public static int ModelTypeSet_sizeImpl(long a0, ModelTypeSet a1) { return 0; }
  public static long ModelVector_capacity(long a0, ModelVector a1) { return 0; }
  public static void ModelVector_clear(long a0, ModelVector a1) {}
  public static void ModelVector_doAdd__SWIG_0(long a0, ModelVector a1, long a2, Model a3) {}
  public static void ModelVector_doAdd__SWIG_1(long a0, ModelVector a1, int a2, long a3, Model a4) {}
  public static long ModelVector_doGet(long a0, ModelVector a1, int a2) { return 0; }
  public static long ModelVector_doRemove(long a0, ModelVector a1, int a2) { return 0; }
  public static void ModelVector_doRemoveRange(long a0, ModelVector a1, int a2, int a3) {}
  public static long ModelVector_doSet(long a0, ModelVector a1, int a2, long a3, Model a4) { return 0; }
  public static int ModelVector_doSize(long a0, ModelVector a1) { return 0; }
  public static boolean ModelVector_isEmpty(long a0, ModelVector a1) { return false; }
  public static void ModelVector_reserve(long a0, ModelVector a1, long a2) {}
  public static String Model_md5__get(long a0, Model a1) { return ""; }
  public static void Model_md5__set(long a0, Model a1, String a2) {}
  public static String Model_model_file_path__get(long a0, Model a1) { return ""; }
  public static void Model_model_file_path__set(long a0, Model a1, String a2) {}
  public static String Model_model_name__get(long a0, Model a1) { return ""; }
  public static void Model_model_name__set(long a0, Model a1, String a2) {}
  public static long MomentTimeDurationVector_capacity(long a0, MomentTimeDurationVector a1) { return 0; }
  public static void MomentTimeDurationVector_clear(long a0, MomentTimeDurationVector a1) {}
  public static void MomentTimeDurationVector_doAdd__SWIG_0(long a0, MomentTimeDurationVector a1, long a2, MomentTimeDuration a3) {}
  public static void MomentTimeDurationVector_doAdd__SWIG_1(long a0, MomentTimeDurationVector a1, int a2, long a3, MomentTimeDuration a4) {}
  public static long MomentTimeDurationVector_doGet(long a0, MomentTimeDurationVector a1, int a2) { return 0; }
  public static long MomentTimeDurationVector_doRemove(long a0, MomentTimeDurationVector a1, int a2) { return 0; }
  public static void MomentTimeDurationVector_doRemoveRange(long a0, MomentTimeDurationVector a1, int a2, int a3) {}
  public static long MomentTimeDurationVector_doSet(long a0, MomentTimeDurationVector a1, int a2, long a3, MomentTimeDuration a4) { return 0; }
  public static int MomentTimeDurationVector_doSize(long a0, MomentTimeDurationVector a1) { return 0; }
  public static boolean MomentTimeDurationVector_isEmpty(long a0, MomentTimeDurationVector a1) { return false; }
  public static void MomentTimeDurationVector_reserve(long a0, MomentTimeDurationVector a1, long a2) {}
  public static long MomentVector_capacity(long a0, MomentVector a1) { return 0; }
  public static void MomentVector_clear(long a0, MomentVector a1) {}
  public static void MomentVector_doAdd__SWIG_0(long a0, MomentVector a1, long a2, Moment a3) {}
  public static void MomentVector_doAdd__SWIG_1(long a0, MomentVector a1, int a2, long a3, Moment a4) {}
  public static long MomentVector_doGet(long a0, MomentVector a1, int a2) { return 0; }
  public static long MomentVector_doRemove(long a0, MomentVector a1, int a2) { return 0; }
  public static void MomentVector_doRemoveRange(long a0, MomentVector a1, int a2, int a3) {}
  public static long MomentVector_doSet(long a0, MomentVector a1, int a2, long a3, Moment a4) { return 0; }
  public static int MomentVector_doSize(long a0, MomentVector a1) { return 0; }
  public static boolean MomentVector_isEmpty(long a0, MomentVector a1) { return false; }
  public static void MomentVector_reserve(long a0, MomentVector a1, long a2) {}
  public static long Moment_asset_ids__get(long a0, Moment a1) { return 0; }
  public static void Moment_asset_ids__set(long a0, Moment a1, long a2, StringVector a3) {}
  public static long Moment_asset_map__get(long a0, Moment a1) { return 0; }
  public static void Moment_asset_map__set(long a0, Moment a1, long a2, StringAssetMap a3) {}
  public static String Moment_cover_asset_id__get(long a0, Moment a1) { return ""; }
  public static void Moment_cover_asset_id__set(long a0, Moment a1, String a2) {}
  public static String Moment_key__get(long a0, Moment a1) { return ""; }
  public static void Moment_key__set(long a0, Moment a1, String a2) {}
  public static long Moment_scan_map__get(long a0, Moment a1) { return 0; }
  public static void Moment_scan_map__set(long a0, Moment a1, long a2, StringScanResultMap a3) {}
  public static String Moment_subtitle__get(long a0, Moment a1) { return ""; }
  public static void Moment_subtitle__set(long a0, Moment a1, String a2) {}
  public static String Moment_title__get(long a0, Moment a1) { return ""; }
  public static void Moment_title__set(long a0, Moment a1, String a2) {}
  public static void MonitorDelegate_Monitor(long a0, MonitorDelegate a1, String a2, long a3, ValudeWrapperVector a4, long a5, ValudeWrapperVector a6, long a7, ValudeWrapperVector a8) {}
  public static void MonitorDelegate_change_ownership(MonitorDelegate a0, long a1, boolean a2) {}
  public static void MonitorDelegate_director_connect(MonitorDelegate a0, long a1, boolean a2, boolean a3) {}
  /**
   * RequestParseLocation returns 0 without sending anything, so no LocationResponse is ever built
   * from it.
   */
  public static long NetworkDelegate_RequestParseLocation(long a0, NetworkDelegate a1, long a2, ParseLocationRequest a3) { return 0; }
  public static void NetworkDelegate_change_ownership(NetworkDelegate a0, long a1, boolean a2) {}
  public static void NetworkDelegate_director_connect(NetworkDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long ParseLocationRequest_SWIGSmartPtrUpcast(long a0) { return 0; }
  public static long ParseLocationRequest_data_get(long a0, ParseLocationRequest a1) { return 0; }
  public static void ParseLocationRequest_data_set(long a0, ParseLocationRequest a1, long a2, LatLongVector a3) {}
  public static void ReadAssetLatLngDelegate_UpdateLatLng(long a0, ReadAssetLatLngDelegate a1, long a2, Asset a3) {}
  public static void ReadAssetLatLngDelegate_change_ownership(ReadAssetLatLngDelegate a0, long a1, boolean a2) {}
  public static void ReadAssetLatLngDelegate_director_connect(ReadAssetLatLngDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long RequestParams_body_size__get(long a0, RequestParams a1) { return 0; }
  public static void RequestParams_body_size__set(long a0, RequestParams a1, long a2) {}
  public static String RequestParams_extra__get(long a0, RequestParams a1) { return ""; }
  public static void RequestParams_extra__set(long a0, RequestParams a1, String a2) {}
  public static long RequestParams_header_map__get(long a0, RequestParams a1) { return 0; }
  public static void RequestParams_header_map__set(long a0, RequestParams a1, long a2, StringStringMap a3) {}
  public static int RequestParams_httpType__get(long a0, RequestParams a1) { return 0; }
  public static void RequestParams_httpType__set(long a0, RequestParams a1, int a2) {}
  public static long RequestParams_params_map__get(long a0, RequestParams a1) { return 0; }
  public static void RequestParams_params_map__set(long a0, RequestParams a1, long a2, StringStringMap a3) {}
  public static long RequestParams_request_id__get(long a0, RequestParams a1) { return 0; }
  public static void RequestParams_request_id__set(long a0, RequestParams a1, long a2) {}
  public static String RequestParams_url__get(long a0, RequestParams a1) { return ""; }
  public static void RequestParams_url__set(long a0, RequestParams a1, String a2) {}
  public static int ResponseBody_error_code__get(long a0, ResponseBody a1) { return 0; }
  public static void ResponseBody_error_code__set(long a0, ResponseBody a1, int a2) {}
  public static String ResponseBody_error_msg__get(long a0, ResponseBody a1) { return ""; }
  public static void ResponseBody_error_msg__set(long a0, ResponseBody a1, String a2) {}
  public static String ResponseBody_extra__get(long a0, ResponseBody a1) { return ""; }
  public static void ResponseBody_extra__set(long a0, ResponseBody a1, String a2) {}
  public static int ResponseBody_request_action__get(long a0, ResponseBody a1) { return 0; }
  public static void ResponseBody_request_action__set(long a0, ResponseBody a1, int a2) {}
  /**
   * OneClickFinish, OneClickProgress and their SwigExplicit forms do nothing, so the Java
   * ScanBeautifyDelegate methods that call them reach no C++ base code.
   */
  public static void ScanBeautifyDelegate_OneClickFinish(long a0, ScanBeautifyDelegate a1, int a2, String a3, long a4, StringIntMap a5) {}
  public static void ScanBeautifyDelegate_OneClickFinishSwigExplicitScanBeautifyDelegate(long a0, ScanBeautifyDelegate a1, int a2, String a3, long a4, StringIntMap a5) {}
  public static void ScanBeautifyDelegate_OneClickProgress(long a0, ScanBeautifyDelegate a1, int a2, int a3, int a4, long a5, Asset a6, long a7, ScanResult a8, boolean a9, boolean a10) {}
  public static void ScanBeautifyDelegate_OneClickProgressSwigExplicitScanBeautifyDelegate(long a0, ScanBeautifyDelegate a1, int a2, int a3, int a4, long a5, Asset a6, long a7, ScanResult a8, boolean a9, boolean a10) {}
  public static void ScanBeautifyDelegate_change_ownership(ScanBeautifyDelegate a0, long a1, boolean a2) {}
  public static void ScanBeautifyDelegate_director_connect(ScanBeautifyDelegate a0, long a1, boolean a2, boolean a3) {}
  /**
   * Finish and its SwigExplicit form do nothing, like the beautify callbacks above.
   */
  public static void ScanFinishDelegate_Finish(long a0, ScanFinishDelegate a1, int a2, long a3, StringVector a4, long a5, StringIntMap a6) {}
  public static void ScanFinishDelegate_FinishSwigExplicitScanFinishDelegate(long a0, ScanFinishDelegate a1, int a2, long a3, StringVector a4, long a5, StringIntMap a6) {}
  public static void ScanFinishDelegate_change_ownership(ScanFinishDelegate a0, long a1, boolean a2) {}
  public static void ScanFinishDelegate_director_connect(ScanFinishDelegate a0, long a1, boolean a2, boolean a3) {}
  public static void ScanProgressDelegate_Progress(long a0, ScanProgressDelegate a1, int a2, int a3, int a4, long a5, Asset a6, long a7, ScanResult a8, boolean a9, boolean a10) {}
  public static void ScanProgressDelegate_ProgressSwigExplicitScanProgressDelegate(long a0, ScanProgressDelegate a1, int a2, int a3, int a4, long a5, Asset a6, long a7, ScanResult a8, boolean a9, boolean a10) {}
  public static void ScanProgressDelegate_change_ownership(ScanProgressDelegate a0, long a1, boolean a2) {}
  public static void ScanProgressDelegate_director_connect(ScanProgressDelegate a0, long a1, boolean a2, boolean a3) {}
  public static long ScanResultVector_capacity(long a0, ScanResultVector a1) { return 0; }
  public static void ScanResultVector_clear(long a0, ScanResultVector a1) {}
  public static void ScanResultVector_doAdd__SWIG_0(long a0, ScanResultVector a1, long a2, ScanResult a3) {}
  public static void ScanResultVector_doAdd__SWIG_1(long a0, ScanResultVector a1, int a2, long a3, ScanResult a4) {}
  public static long ScanResultVector_doGet(long a0, ScanResultVector a1, int a2) { return 0; }
  public static long ScanResultVector_doRemove(long a0, ScanResultVector a1, int a2) { return 0; }
  public static void ScanResultVector_doRemoveRange(long a0, ScanResultVector a1, int a2, int a3) {}
  public static long ScanResultVector_doSet(long a0, ScanResultVector a1, int a2, long a3, ScanResult a4) { return 0; }
  public static int ScanResultVector_doSize(long a0, ScanResultVector a1) { return 0; }
  public static boolean ScanResultVector_isEmpty(long a0, ScanResultVector a1) { return false; }
  public static void ScanResultVector_reserve(long a0, ScanResultVector a1, long a2) {}
  public static String ScanResult_asset_id__get(long a0, ScanResult a1) { return ""; }
  public static void ScanResult_asset_id__set(long a0, ScanResult a1, String a2) {}
  public static boolean ScanResult_big_leader__get(long a0, ScanResult a1) { return false; }
  public static void ScanResult_big_leader__set(long a0, ScanResult a1, boolean a2) {}
  public static long ScanResult_clip128_normal__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_clip128_normal__set(long a0, ScanResult a1, long a2, DoubleVector a3) {}
  public static float ScanResult_face_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_face_score__set(long a0, ScanResult a1, float a2) {}
  public static long ScanResult_faces__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_faces__set(long a0, ScanResult a1, long a2, FaceVector a3) {}
  public static long ScanResult_frame__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_frame__set(long a0, ScanResult a1, long a2) {}
  public static float ScanResult_meanless_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_meanless_score__set(long a0, ScanResult a1, float a2) {}
  public static boolean ScanResult_porn__get(long a0, ScanResult a1) { return false; }
  public static void ScanResult_porn__set(long a0, ScanResult a1, boolean a2) {}
  public static float ScanResult_portrait_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_portrait_score__set(long a0, ScanResult a1, float a2) {}
  public static float ScanResult_quality_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_quality_score__set(long a0, ScanResult a1, float a2) {}
  public static float ScanResult_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_score__set(long a0, ScanResult a1, float a2) {}
  public static float ScanResult_sharpness_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_sharpness_score__set(long a0, ScanResult a1, float a2) {}
  public static long ScanResult_tags__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_tags__set(long a0, ScanResult a1, long a2, TagVector a3) {}
  public static float ScanResult_vida_score__get(long a0, ScanResult a1) { return 0; }
  public static void ScanResult_vida_score__set(long a0, ScanResult a1, float a2) {}
  public static long ScanTaskConfig_cur_asset_ids__get(long a0, ScanTaskConfig a1) { return 0; }
  public static void ScanTaskConfig_cur_asset_ids__set(long a0, ScanTaskConfig a1, long a2, StringSet a3) {}
  public static long ScanTaskConfig_extra_frame__get(long a0, ScanTaskConfig a1) { return 0; }
  public static void ScanTaskConfig_extra_frame__set(long a0, ScanTaskConfig a1, long a2, ExtraFrameDelegate a3) {}
  public static long ScanTaskConfig_model_type__get(long a0, ScanTaskConfig a1) { return 0; }
  public static void ScanTaskConfig_model_type__set(long a0, ScanTaskConfig a1, long a2, ShortSet a3) {}
  public static int ScanTaskConfig_priority__get(long a0, ScanTaskConfig a1) { return 0; }
  public static void ScanTaskConfig_priority__set(long a0, ScanTaskConfig a1, int a2) {}
  public static boolean ScanTaskConfig_save_db__get(long a0, ScanTaskConfig a1) { return false; }
  public static void ScanTaskConfig_save_db__set(long a0, ScanTaskConfig a1, boolean a2) {}
  public static int ScanTaskConfig_scene__get(long a0, ScanTaskConfig a1) { return 0; }
  public static void ScanTaskConfig_scene__set(long a0, ScanTaskConfig a1, int a2) {}
  public static boolean ScanTaskConfig_strategy__get(long a0, ScanTaskConfig a1) { return false; }
  public static void ScanTaskConfig_strategy__set(long a0, ScanTaskConfig a1, boolean a2) {}
  public static boolean ScanTaskConfig_sync_asset__get(long a0, ScanTaskConfig a1) { return false; }
  public static void ScanTaskConfig_sync_asset__set(long a0, ScanTaskConfig a1, boolean a2) {}
  public static String ScanTaskConfig_task_id__get(long a0, ScanTaskConfig a1) { return ""; }
  public static void ScanTaskConfig_task_id__set(long a0, ScanTaskConfig a1, String a2) {}
  /**
   * No AggregateMoment form aggregates: the two returning forms give 0 and the two void forms
   * return at once without calling the ScanProgressDelegate or MomentFinishDelegate they receive,
   * so a caller waiting for the finish callback is never released.
   */
  public static long Scan_AggregateMoment__SWIG_0(long a0, Scan a1, long a2, MomentConfigVector a3, boolean a4) { return 0; }
  public static long Scan_AggregateMoment__SWIG_1(long a0, Scan a1, long a2, MomentConfigVector a3) { return 0; }
  public static void Scan_AggregateMoment__SWIG_2(long a0, Scan a1, long a2, AssetVector a3, int a4, long a5, MomentConfigVector a6, long a7, ScanProgressDelegate a8, long a9, MomentFinishDelegate a10, boolean a11) {}
  public static void Scan_AggregateMoment__SWIG_3(long a0, Scan a1, long a2, AssetVector a3, int a4, long a5, MomentConfigVector a6, long a7, ScanProgressDelegate a8, long a9, MomentFinishDelegate a10) {}
  /**
   * BeautifyRecognize and CVRecognize return "" and start nothing; the progress, finish and
   * beautify delegates passed in are never called.
   */
  public static String Scan_BeautifyRecognize(long a0, Scan a1, long a2, AssetVector a3, long a4, ScanTaskConfig a5, long a6, StringStringMap a7, long a8, ScanBeautifyDelegate a9) { return ""; }
  /**
   * Task control (begin, pause, resume, cancel) answers 0 for any task id, giving the same result
   * for an id that was never created.
   */
  public static int Scan_BeginScan(long a0, Scan a1) { return 0; }
  public static String Scan_CVRecognize(long a0, Scan a1, long a2, AssetVector a3, long a4, ScanTaskConfig a5, long a6, ScanProgressDelegate a7, long a8, ScanFinishDelegate a9) { return ""; }
  public static int Scan_CancelAllTask(long a0, Scan a1) { return 0; }
  public static int Scan_CancelTask(long a0, Scan a1, String a2) { return 0; }
  public static int Scan_DeleteAsset(long a0, Scan a1, long a2, StringVector a3) { return 0; }
  public static void Scan_DownloadModels(long a0, Scan a1) {}
  public static int Scan_PauseAllTask(long a0, Scan a1) { return 0; }
  public static int Scan_PauseTask(long a0, Scan a1, String a2) { return 0; }
  /**
   * Queries give 0, SWIG's null address, for any asset ids, tag id or moment key.
   */
  public static long Scan_QueryAsset(long a0, Scan a1, long a2, StringVector a3) { return 0; }
  public static long Scan_QueryAssetIdsByTagId(long a0, Scan a1, String a2, int a3) { return 0; }
  public static long Scan_QueryMoment__SWIG_0(long a0, Scan a1, String a2, int a3, boolean a4) { return 0; }
  public static long Scan_QueryMoment__SWIG_1(long a0, Scan a1, String a2, int a3) { return 0; }
  public static long Scan_QueryScanResult(long a0, Scan a1, long a2, StringVector a3) { return 0; }
  public static long Scan_QueryTag(long a0, Scan a1, int a2) { return 0; }
  public static void Scan_ReInitBachSystem(long a0, Scan a1) {}
  public static int Scan_ResumeAllTask(long a0, Scan a1) { return 0; }
  public static int Scan_ResumeTask(long a0, Scan a1, String a2) { return 0; }
  public static int Scan_UpdateAsset(long a0, Scan a1, long a2, AssetVector a3) { return 0; }
  /**
   * The Update setters keep no delegate, so UpdateAssetCmp, UpdateDecodeAsset, UpdateExtraFrame
   * and UpdateReadAssetLatLng never lead to a call of the delegate given.
   */
  public static void Scan_UpdateAssetCmp(long a0, Scan a1, long a2, AssetCmpDelegate a3) {}
  public static void Scan_UpdateDecodeAsset(long a0, Scan a1, long a2, DecodeAssetDelegate a3) {}
  public static void Scan_UpdateExtraFrame(long a0, Scan a1, long a2, ExtraFrameDelegate a3) {}
  public static int Scan_UpdatePermissionState(long a0, Scan a1, int a2) { return 0; }
  public static void Scan_UpdateReadAssetLatLng(long a0, Scan a1, long a2, ReadAssetLatLngDelegate a3) {}
  /**
   * UpdateThresholdValue ignores the DeviceInfo, whose own fields read back as 0 in any case.
   */
  public static void Scan_UpdateThresholdValue(long a0, Scan a1, long a2, DeviceInfo a3) {}
  /**
   * initAlgorithms and runAlgorithms return 0 and leave the ScanResultVector unfilled, its doSize
   * staying 0.
   */
  public static int Scan_initAlgorithms(long a0, Scan a1, long a2, ModelTypeSet a3) { return 0; }
  public static int Scan_runAlgorithms(long a0, Scan a1, long a2, Asset a3, long a4, ScanResultVector a5) { return 0; }
  public static short ShortSet_Iterator_derefUnchecked(long a0, ShortSet.Iterator a1) { return 0; }
  public static void ShortSet_Iterator_incrementUnchecked(long a0, ShortSet.Iterator a1) {}
  public static boolean ShortSet_Iterator_isNot(long a0, ShortSet.Iterator a1, long a2, ShortSet.Iterator a3) { return false; }
  public static boolean ShortSet_addImpl(long a0, ShortSet a1, short a2) { return false; }
  public static long ShortSet_begin(long a0, ShortSet a1) { return 0; }
  public static void ShortSet_clear(long a0, ShortSet a1) {}
  public static boolean ShortSet_containsImpl(long a0, ShortSet a1, short a2) { return false; }
  public static long ShortSet_end(long a0, ShortSet a1) { return 0; }
  /**
   * hasNextImpl is false for any iterator, so an iteration over a ShortSet that asks it ends at
   * once.
   */
  public static boolean ShortSet_hasNextImpl(long a0, ShortSet a1, long a2, ShortSet.Iterator a3) { return false; }
  public static boolean ShortSet_isEmpty(long a0, ShortSet a1) { return false; }
  public static boolean ShortSet_removeImpl(long a0, ShortSet a1, short a2) { return false; }
  public static int ShortSet_sizeImpl(long a0, ShortSet a1) { return 0; }
  public static long ShortVector_capacity(long a0, ShortVector a1) { return 0; }
  public static void ShortVector_clear(long a0, ShortVector a1) {}
  public static void ShortVector_doAdd__SWIG_0(long a0, ShortVector a1, short a2) {}
  public static void ShortVector_doAdd__SWIG_1(long a0, ShortVector a1, int a2, short a3) {}
  public static short ShortVector_doGet(long a0, ShortVector a1, int a2) { return 0; }
  public static short ShortVector_doRemove(long a0, ShortVector a1, int a2) { return 0; }
  public static void ShortVector_doRemoveRange(long a0, ShortVector a1, int a2, int a3) {}
  public static short ShortVector_doSet(long a0, ShortVector a1, int a2, short a3) { return 0; }
  public static int ShortVector_doSize(long a0, ShortVector a1) { return 0; }
  public static boolean ShortVector_isEmpty(long a0, ShortVector a1) { return false; }
  public static void ShortVector_reserve(long a0, ShortVector a1, long a2) {}
  /**
   * StopScan is false for every delegate.
   */
  public static boolean StrategyDelegate_StopScan(long a0, StrategyDelegate a1) { return false; }
  public static java.lang.String StringAssetMap_Iterator_getKey(long a0, StringAssetMap.Iterator a1) { return ""; }
  public static long StringAssetMap_Iterator_getNextUnchecked(long a0, StringAssetMap.Iterator a1) { return 0; }
  public static long StringAssetMap_Iterator_getValue(long a0, StringAssetMap.Iterator a1) { return 0; }
  public static boolean StringAssetMap_Iterator_isNot(long a0, StringAssetMap.Iterator a1, long a2, StringAssetMap.Iterator a3) { return false; }
  public static void StringAssetMap_Iterator_setValue(long a0, StringAssetMap.Iterator a1, long a2, Asset a3) {}
  public static long StringAssetMap_begin(long a0, StringAssetMap a1) { return 0; }
  public static void StringAssetMap_clear(long a0, StringAssetMap a1) {}
  public static boolean StringAssetMap_containsImpl(long a0, StringAssetMap a1, String a2) { return false; }
  public static long StringAssetMap_end(long a0, StringAssetMap a1) { return 0; }
  public static long StringAssetMap_find(long a0, StringAssetMap a1, String a2) { return 0; }
  public static boolean StringAssetMap_isEmpty(long a0, StringAssetMap a1) { return false; }
  public static void StringAssetMap_putUnchecked(long a0, StringAssetMap a1, String a2, long a3, Asset a4) {}
  public static void StringAssetMap_removeUnchecked(long a0, StringAssetMap a1, long a2, StringAssetMap.Iterator a3) {}
  public static int StringAssetMap_sizeImpl(long a0, StringAssetMap a1) { return 0; }
  public static String StringBooleanMap_Iterator_getKey(long a0, StringBooleanMap.Iterator a1) { return ""; }
  public static long StringBooleanMap_Iterator_getNextUnchecked(long a0, StringBooleanMap.Iterator a1) { return 0; }
  public static boolean StringBooleanMap_Iterator_getValue(long a0, StringBooleanMap.Iterator a1) { return false; }
  public static boolean StringBooleanMap_Iterator_isNot(long a0, StringBooleanMap.Iterator a1, long a2, StringBooleanMap.Iterator a3) { return false; }
  public static void StringBooleanMap_Iterator_setValue(long a0, StringBooleanMap.Iterator a1, boolean a2) {}
  public static long StringBooleanMap_begin(long a0, StringBooleanMap a1) { return 0; }
  public static void StringBooleanMap_clear(long a0, StringBooleanMap a1) {}
  public static boolean StringBooleanMap_containsImpl(long a0, StringBooleanMap a1, String a2) { return false; }
  public static long StringBooleanMap_end(long a0, StringBooleanMap a1) { return 0; }
  public static long StringBooleanMap_find(long a0, StringBooleanMap a1, String a2) { return 0; }
  public static boolean StringBooleanMap_isEmpty(long a0, StringBooleanMap a1) { return false; }
  public static void StringBooleanMap_putUnchecked(long a0, StringBooleanMap a1, String a2, boolean a3) {}
  public static void StringBooleanMap_removeUnchecked(long a0, StringBooleanMap a1, long a2, StringBooleanMap.Iterator a3) {}
  public static int StringBooleanMap_sizeImpl(long a0, StringBooleanMap a1) { return 0; }
  public static String StringIntMap_Iterator_getKey(long a0, StringIntMap.Iterator a1) { return ""; }
  public static long StringIntMap_Iterator_getNextUnchecked(long a0, StringIntMap.Iterator a1) { return 0; }
  public static int StringIntMap_Iterator_getValue(long a0, StringIntMap.Iterator a1) { return 0; }
  public static boolean StringIntMap_Iterator_isNot(long a0, StringIntMap.Iterator a1, long a2, StringIntMap.Iterator a3) { return false; }
  public static void StringIntMap_Iterator_setValue(long a0, StringIntMap.Iterator a1, int a2) {}
  public static long StringIntMap_begin(long a0, StringIntMap a1) { return 0; }
  public static void StringIntMap_clear(long a0, StringIntMap a1) {}
  public static boolean StringIntMap_containsImpl(long a0, StringIntMap a1, String a2) { return false; }
  public static long StringIntMap_end(long a0, StringIntMap a1) { return 0; }
  public static long StringIntMap_find(long a0, StringIntMap a1, String a2) { return 0; }
  public static boolean StringIntMap_isEmpty(long a0, StringIntMap a1) { return false; }
  public static void StringIntMap_putUnchecked(long a0, StringIntMap a1, String a2, int a3) {}
  public static void StringIntMap_removeUnchecked(long a0, StringIntMap a1, long a2, StringIntMap.Iterator a3) {}
  public static int StringIntMap_sizeImpl(long a0, StringIntMap a1) { return 0; }
  /**
   * The pair's first reads back as "" and its second as 0, whatever the constructor or setters
   * were given.
   */
  public static String StringModelNameInfoVectorPair_first_get(long a0, StringModelNameInfoVectorPair a1) { return ""; }
  public static void StringModelNameInfoVectorPair_first_set(long a0, StringModelNameInfoVectorPair a1, String a2) {}
  public static long StringModelNameInfoVectorPair_second_get(long a0, StringModelNameInfoVectorPair a1) { return 0; }
  public static void StringModelNameInfoVectorPair_second_set(long a0, StringModelNameInfoVectorPair a1, long a2, ModelNameInfoVector a3) {}
  public static String StringScanResultMap_Iterator_getKey(long a0, StringScanResultMap.Iterator a1) { return ""; }
  public static long StringScanResultMap_Iterator_getNextUnchecked(long a0, StringScanResultMap.Iterator a1) { return 0; }
  public static long StringScanResultMap_Iterator_getValue(long a0, StringScanResultMap.Iterator a1) { return 0; }
  public static boolean StringScanResultMap_Iterator_isNot(long a0, StringScanResultMap.Iterator a1, long a2, StringScanResultMap.Iterator a3) { return false; }
  public static void StringScanResultMap_Iterator_setValue(long a0, StringScanResultMap.Iterator a1, long a2, ScanResult a3) {}
  public static long StringScanResultMap_begin(long a0, StringScanResultMap a1) { return 0; }
  public static void StringScanResultMap_clear(long a0, StringScanResultMap a1) {}
  public static boolean StringScanResultMap_containsImpl(long a0, StringScanResultMap a1, String a2) { return false; }
  public static long StringScanResultMap_end(long a0, StringScanResultMap a1) { return 0; }
  public static long StringScanResultMap_find(long a0, StringScanResultMap a1, String a2) { return 0; }
  public static boolean StringScanResultMap_isEmpty(long a0, StringScanResultMap a1) { return false; }
  public static void StringScanResultMap_putUnchecked(long a0, StringScanResultMap a1, String a2, long a3, ScanResult a4) {}
  public static void StringScanResultMap_removeUnchecked(long a0, StringScanResultMap a1, long a2, StringScanResultMap.Iterator a3) {}
  public static int StringScanResultMap_sizeImpl(long a0, StringScanResultMap a1) { return 0; }
  public static String StringScanResultVectorMap_Iterator_getKey(long a0, StringScanResultVectorMap.Iterator a1) { return ""; }
  public static long StringScanResultVectorMap_Iterator_getNextUnchecked(long a0, StringScanResultVectorMap.Iterator a1) { return 0; }
  public static long StringScanResultVectorMap_Iterator_getValue(long a0, StringScanResultVectorMap.Iterator a1) { return 0; }
  public static boolean StringScanResultVectorMap_Iterator_isNot(long a0, StringScanResultVectorMap.Iterator a1, long a2, StringScanResultVectorMap.Iterator a3) { return false; }
  public static void StringScanResultVectorMap_Iterator_setValue(long a0, StringScanResultVectorMap.Iterator a1, long a2, ScanResultVector a3) {}
  public static long StringScanResultVectorMap_begin(long a0, StringScanResultVectorMap a1) { return 0; }
  public static void StringScanResultVectorMap_clear(long a0, StringScanResultVectorMap a1) {}
  public static boolean StringScanResultVectorMap_containsImpl(long a0, StringScanResultVectorMap a1, String a2) { return false; }
  public static long StringScanResultVectorMap_end(long a0, StringScanResultVectorMap a1) { return 0; }
  public static long StringScanResultVectorMap_find(long a0, StringScanResultVectorMap a1, String a2) { return 0; }
  public static boolean StringScanResultVectorMap_isEmpty(long a0, StringScanResultVectorMap a1) { return false; }
  public static void StringScanResultVectorMap_putUnchecked(long a0, StringScanResultVectorMap a1, String a2, long a3, ScanResultVector a4) {}
  public static void StringScanResultVectorMap_removeUnchecked(long a0, StringScanResultVectorMap a1, long a2, StringScanResultVectorMap.Iterator a3) {}
  public static int StringScanResultVectorMap_sizeImpl(long a0, StringScanResultVectorMap a1) { return 0; }
  public static String StringSet_Iterator_derefUnchecked(long a0, StringSet.Iterator a1) { return ""; }
  public static void StringSet_Iterator_incrementUnchecked(long a0, StringSet.Iterator a1) {}
  public static boolean StringSet_Iterator_isNot(long a0, StringSet.Iterator a1, long a2, StringSet.Iterator a3) { return false; }
  public static boolean StringSet_addImpl(long a0, StringSet a1, String a2) { return false; }
  public static long StringSet_begin(long a0, StringSet a1) { return 0; }
  public static void StringSet_clear(long a0, StringSet a1) {}
  public static boolean StringSet_containsImpl(long a0, StringSet a1, String a2) { return false; }
  public static long StringSet_end(long a0, StringSet a1) { return 0; }
  public static boolean StringSet_hasNextImpl(long a0, StringSet a1, long a2, StringSet.Iterator a3) { return false; }
  public static boolean StringSet_isEmpty(long a0, StringSet a1) { return false; }
  public static boolean StringSet_removeImpl(long a0, StringSet a1, String a2) { return false; }
  public static int StringSet_sizeImpl(long a0, StringSet a1) { return 0; }
  public static String StringStringMap_Iterator_getKey(long a0, StringStringMap.Iterator a1) { return ""; }
  public static long StringStringMap_Iterator_getNextUnchecked(long a0, StringStringMap.Iterator a1) { return 0; }
  public static String StringStringMap_Iterator_getValue(long a0, StringStringMap.Iterator a1) { return ""; }
  public static boolean StringStringMap_Iterator_isNot(long a0, StringStringMap.Iterator a1, long a2, StringStringMap.Iterator a3) { return false; }
  public static void StringStringMap_Iterator_setValue(long a0, StringStringMap.Iterator a1, String a2) {}
  public static long StringStringMap_begin(long a0, StringStringMap a1) { return 0; }
  public static void StringStringMap_clear(long a0, StringStringMap a1) {}
  public static boolean StringStringMap_containsImpl(long a0, StringStringMap a1, String a2) { return false; }
  public static long StringStringMap_end(long a0, StringStringMap a1) { return 0; }
  public static long StringStringMap_find(long a0, StringStringMap a1, String a2) { return 0; }
  public static boolean StringStringMap_isEmpty(long a0, StringStringMap a1) { return false; }
  public static void StringStringMap_putUnchecked(long a0, StringStringMap a1, String a2, String a3) {}
  public static void StringStringMap_removeUnchecked(long a0, StringStringMap a1, long a2, StringStringMap.Iterator a3) {}
  public static int StringStringMap_sizeImpl(long a0, StringStringMap a1) { return 0; }
  public static long StringVectorVector_capacity(long a0, StringVectorVector a1) { return 0; }
  public static void StringVectorVector_clear(long a0, StringVectorVector a1) {}
  public static void StringVectorVector_doAdd__SWIG_0(long a0, StringVectorVector a1, long a2, StringVector a3) {}
  public static void StringVectorVector_doAdd__SWIG_1(long a0, StringVectorVector a1, int a2, long a3, StringVector a4) {}
  public static long StringVectorVector_doGet(long a0, StringVectorVector a1, int a2) { return 0; }
  public static long StringVectorVector_doRemove(long a0, StringVectorVector a1, int a2) { return 0; }
  public static void StringVectorVector_doRemoveRange(long a0, StringVectorVector a1, int a2, int a3) {}
  public static long StringVectorVector_doSet(long a0, StringVectorVector a1, int a2, long a3, StringVector a4) { return 0; }
  public static int StringVectorVector_doSize(long a0, StringVectorVector a1) { return 0; }
  public static boolean StringVectorVector_isEmpty(long a0, StringVectorVector a1) { return false; }
  public static void StringVectorVector_reserve(long a0, StringVectorVector a1, long a2) {}
  public static long StringVector_capacity(long a0, StringVector a1) { return 0; }
  public static void StringVector_clear(long a0, StringVector a1) {}
  public static void StringVector_doAdd__SWIG_0(long a0, StringVector a1, String a2) {}
  public static void StringVector_doAdd__SWIG_1(long a0, StringVector a1, int a2, String a3) {}
  public static String StringVector_doGet(long a0, StringVector a1, int a2) { return ""; }
  public static String StringVector_doRemove(long a0, StringVector a1, int a2) { return ""; }
  public static void StringVector_doRemoveRange(long a0, StringVector a1, int a2, int a3) {}
  public static String StringVector_doSet(long a0, StringVector a1, int a2, String a3) { return ""; }
  public static int StringVector_doSize(long a0, StringVector a1) { return 0; }
  public static boolean StringVector_isEmpty(long a0, StringVector a1) { return false; }
  public static void StringVector_reserve(long a0, StringVector a1, long a2) {}
  public static long TagVector_capacity(long a0, TagVector a1) { return 0; }
  public static void TagVector_clear(long a0, TagVector a1) {}
  public static void TagVector_doAdd__SWIG_0(long a0, TagVector a1, long a2, Tag a3) {}
  public static void TagVector_doAdd__SWIG_1(long a0, TagVector a1, int a2, long a3, Tag a4) {}
  public static long TagVector_doGet(long a0, TagVector a1, int a2) { return 0; }
  public static long TagVector_doRemove(long a0, TagVector a1, int a2) { return 0; }
  public static void TagVector_doRemoveRange(long a0, TagVector a1, int a2, int a3) {}
  public static long TagVector_doSet(long a0, TagVector a1, int a2, long a3, Tag a4) { return 0; }
  public static int TagVector_doSize(long a0, TagVector a1) { return 0; }
  public static boolean TagVector_isEmpty(long a0, TagVector a1) { return false; }
  public static void TagVector_reserve(long a0, TagVector a1, long a2) {}
  public static long TagWeightVector_capacity(long a0, TagWeightVector a1) { return 0; }
  public static void TagWeightVector_clear(long a0, TagWeightVector a1) {}
  public static void TagWeightVector_doAdd__SWIG_0(long a0, TagWeightVector a1, long a2, TagWeight a3) {}
  public static void TagWeightVector_doAdd__SWIG_1(long a0, TagWeightVector a1, int a2, long a3, TagWeight a4) {}
  public static long TagWeightVector_doGet(long a0, TagWeightVector a1, int a2) { return 0; }
  public static long TagWeightVector_doRemove(long a0, TagWeightVector a1, int a2) { return 0; }
  public static void TagWeightVector_doRemoveRange(long a0, TagWeightVector a1, int a2, int a3) {}
  public static long TagWeightVector_doSet(long a0, TagWeightVector a1, int a2, long a3, TagWeight a4) { return 0; }
  public static int TagWeightVector_doSize(long a0, TagWeightVector a1) { return 0; }
  public static boolean TagWeightVector_isEmpty(long a0, TagWeightVector a1) { return false; }
  public static void TagWeightVector_reserve(long a0, TagWeightVector a1, long a2) {}
  public static String Tag_tag_id__get(long a0, Tag a1) { return ""; }
  public static void Tag_tag_id__set(long a0, Tag a1, String a2) {}
  public static String Tag_tag_name__get(long a0, Tag a1) { return ""; }
  public static void Tag_tag_name__set(long a0, Tag a1, String a2) {}
  public static float Tag_tag_prob__get(long a0, Tag a1) { return 0; }
  public static void Tag_tag_prob__set(long a0, Tag a1, float a2) {}
  public static int Tag_type__get(long a0, Tag a1) { return 0; }
  public static void Tag_type__set(long a0, Tag a1, int a2) {}
  public static void TeaDelegate_TeaEvent(long a0, TeaDelegate a1, String a2, long a3, ValudeWrapperVector a4) {}
  public static void TeaDelegate_change_ownership(TeaDelegate a0, long a1, boolean a2) {}
  public static void TeaDelegate_director_connect(TeaDelegate a0, long a1, boolean a2, boolean a3) {}
  /**
   * TeaEventName getters give "" for each event name and the setters keep nothing; the native
   * calls read and write C++ variables, so a name set here is not the one read back.
   */
  public static String TeaEventName_decode_task_cost_get() { return ""; }
  public static void TeaEventName_decode_task_cost_set(String a0) {}
  public static String TeaEventName_ila_aggregate_cost__get() { return ""; }
  public static void TeaEventName_ila_aggregate_cost__set(String a0) {}
  public static String TeaEventName_ila_aggregate_first_cost__get() { return ""; }
  public static void TeaEventName_ila_aggregate_first_cost__set(String a0) {}
  public static String TeaEventName_ila_aggregate_similarity_cost__get() { return ""; }
  public static void TeaEventName_ila_aggregate_similarity_cost__set(String a0) {}
  public static String TeaEventName_ila_download_model_get() { return ""; }
  public static void TeaEventName_ila_download_model_set(String a0) {}
  public static String TeaEventName_ila_error_info_get() { return ""; }
  public static void TeaEventName_ila_error_info_set(String a0) {}
  public static String TeaEventName_ila_scan_finish__get() { return ""; }
  public static void TeaEventName_ila_scan_finish__set(String a0) {}
  public static String TeaEventName_ila_scan_init__get() { return ""; }
  public static void TeaEventName_ila_scan_init__set(String a0) {}
  public static String TeaEventName_ila_scan_per_cost__get() { return ""; }
  public static void TeaEventName_ila_scan_per_cost__set(String a0) {}
  public static String TeaEventName_ila_search_task__get() { return ""; }
  public static void TeaEventName_ila_search_task__set(String a0) {}
  public static String TeaEventName_ila_strategy_threshold__get() { return ""; }
  public static void TeaEventName_ila_strategy_threshold__set(String a0) {}
  public static String TeaEventName_ila_tag_report__get() { return ""; }
  public static void TeaEventName_ila_tag_report__set(String a0) {}
  public static String TeaEventName_scan_init_error__get() { return ""; }
  public static void TeaEventName_scan_init_error__set(String a0) {}
  /**
   * The four Update...Delegate functions keep no reference to the delegate, so logger, monitor,
   * network and Tea delegates are never called.
   */
  public static void UpdateLoggerDelegate(long a0, LoggerDelegate a1) {}
  public static void UpdateMonitorDelegate(long a0, MonitorDelegate a1) {}
  public static void UpdateNetworkDelegate(long a0, NetworkDelegate a1) {}
  public static void UpdateTeaDelegate(long a0, TeaDelegate a1) {}
  public static long ValudeWrapperVector_capacity(long a0, ValudeWrapperVector a1) { return 0; }
  public static void ValudeWrapperVector_clear(long a0, ValudeWrapperVector a1) {}
  public static void ValudeWrapperVector_doAdd__SWIG_0(long a0, ValudeWrapperVector a1, long a2, ValueWrapper a3) {}
  public static void ValudeWrapperVector_doAdd__SWIG_1(long a0, ValudeWrapperVector a1, int a2, long a3, ValueWrapper a4) {}
  public static long ValudeWrapperVector_doGet(long a0, ValudeWrapperVector a1, int a2) { return 0; }
  public static long ValudeWrapperVector_doRemove(long a0, ValudeWrapperVector a1, int a2) { return 0; }
  public static void ValudeWrapperVector_doRemoveRange(long a0, ValudeWrapperVector a1, int a2, int a3) {}
  public static long ValudeWrapperVector_doSet(long a0, ValudeWrapperVector a1, int a2, long a3, ValueWrapper a4) { return 0; }
  public static int ValudeWrapperVector_doSize(long a0, ValudeWrapperVector a1) { return 0; }
  public static boolean ValudeWrapperVector_isEmpty(long a0, ValudeWrapperVector a1) { return false; }
  public static void ValudeWrapperVector_reserve(long a0, ValudeWrapperVector a1, long a2) {}
  public static float ValueWrapper_float_value__get(long a0, ValueWrapper a1) { return 0; }
  public static void ValueWrapper_float_value__set(long a0, ValueWrapper a1, float a2) {}
  public static int ValueWrapper_int_value__get(long a0, ValueWrapper a1) { return 0; }
  public static void ValueWrapper_int_value__set(long a0, ValueWrapper a1, int a2) {}
  public static String ValueWrapper_key_name__get(long a0, ValueWrapper a1) { return ""; }
  public static void ValueWrapper_key_name__set(long a0, ValueWrapper a1, String a2) {}
  public static String ValueWrapper_str_value__get(long a0, ValueWrapper a1) { return ""; }
  public static void ValueWrapper_str_value__set(long a0, ValueWrapper a1, String a2) {}
  public static int ValueWrapper_type__get(long a0, ValueWrapper a1) { return 0; }
  public static void ValueWrapper_type__set(long a0, ValueWrapper a1, int a2) {}
  /**
   * Each delete_ frees nothing; a SWIG proxy calls it only when its address is not 0, and every
   * new_ below returns 0, so there is no object to free.
   */
  public static void delete_Asset(long a0) {}
  public static void delete_AssetCmpDelegate(long a0) {}
  public static void delete_AssetTask(long a0) {}
  public static void delete_AssetVector(long a0) {}
  public static void delete_Config(long a0) {}
  public static void delete_DecodeAssetDelegate(long a0) {}
  public static void delete_DecodeImageBuffer(long a0) {}
  public static void delete_DecodeImageBufferVector(long a0) {}
  public static void delete_DeviceInfo(long a0) {}
  public static void delete_DoubleVector(long a0) {}
  public static void delete_ExtraFrameDelegate(long a0) {}
  public static void delete_Face(long a0) {}
  public static void delete_FaceVector(long a0) {}
  public static void delete_FloatVector(long a0) {}
  public static void delete_IntVector(long a0) {}
  public static void delete_IntVectorStringMap(long a0) {}
  public static void delete_IntVectorStringMap_Iterator(long a0) {}
  public static void delete_Item(long a0) {}
  public static void delete_LatLong(long a0) {}
  public static void delete_LatLongVector(long a0) {}
  public static void delete_Location(long a0) {}
  public static void delete_LocationResponse(long a0) {}
  public static void delete_LocationVector(long a0) {}
  public static void delete_LoggerDelegate(long a0) {}
  public static void delete_LongVector(long a0) {}
  public static void delete_Model(long a0) {}
  public static void delete_ModelDelegate(long a0) {}
  public static void delete_ModelNameInfoVector(long a0) {}
  public static void delete_ModelTypeSet(long a0) {}
  public static void delete_ModelTypeSet_Iterator(long a0) {}
  public static void delete_ModelVector(long a0) {}
  public static void delete_Moment(long a0) {}
  public static void delete_MomentTimeDurationVector(long a0) {}
  public static void delete_MomentVector(long a0) {}
  public static void delete_MonitorDelegate(long a0) {}
  public static void delete_NetworkDelegate(long a0) {}
  public static void delete_ParseLocationRequest(long a0) {}
  public static void delete_ReadAssetLatLngDelegate(long a0) {}
  public static void delete_RequestParams(long a0) {}
  public static void delete_ResponseBody(long a0) {}
  public static void delete_Scan(long a0) {}
  public static void delete_ScanBeautifyDelegate(long a0) {}
  public static void delete_ScanFinishDelegate(long a0) {}
  public static void delete_ScanProgressDelegate(long a0) {}
  public static void delete_ScanResult(long a0) {}
  public static void delete_ScanResultVector(long a0) {}
  public static void delete_ScanTaskConfig(long a0) {}
  public static void delete_ShortSet(long a0) {}
  public static void delete_ShortSet_Iterator(long a0) {}
  public static void delete_ShortVector(long a0) {}
  public static void delete_StrategyDelegate(long a0) {}
  public static void delete_StringAssetMap(long a0) {}
  public static void delete_StringAssetMap_Iterator(long a0) {}
  public static void delete_StringBooleanMap(long a0) {}
  public static void delete_StringBooleanMap_Iterator(long a0) {}
  public static void delete_StringIntMap(long a0) {}
  public static void delete_StringIntMap_Iterator(long a0) {}
  public static void delete_StringModelNameInfoVectorPair(long a0) {}
  public static void delete_StringScanResultMap(long a0) {}
  public static void delete_StringScanResultMap_Iterator(long a0) {}
  public static void delete_StringScanResultVectorMap(long a0) {}
  public static void delete_StringScanResultVectorMap_Iterator(long a0) {}
  public static void delete_StringSet(long a0) {}
  public static void delete_StringSet_Iterator(long a0) {}
  public static void delete_StringStringMap(long a0) {}
  public static void delete_StringStringMap_Iterator(long a0) {}
  public static void delete_StringVector(long a0) {}
  public static void delete_StringVectorVector(long a0) {}
  public static void delete_Tag(long a0) {}
  public static void delete_TagVector(long a0) {}
  public static void delete_TagWeightVector(long a0) {}
  public static void delete_TeaDelegate(long a0) {}
  public static void delete_TeaEventName(long a0) {}
  public static void delete_ValudeWrapperVector(long a0) {}
  public static void delete_ValueWrapper(long a0) {}
  /**
   * kAlgorithmModelNames_get gives 0, SWIG's null address, and its setter keeps nothing.
   */
  public static long kAlgorithmModelNames_get() { return 0; }
  public static void kAlgorithmModelNames_set(long a0, ModelNameInfoVector a1) {}
  /**
   * Every constructor returns 0 instead of the address of a new C++ object, so SWIG proxies built
   * on these hold address 0 and each later call on them reaches only the defaults above.
   */
  public static long new_Asset() { return 0; }
  public static long new_AssetCmpDelegate() { return 0; }
  public static long new_AssetTask__SWIG_0() { return 0; }
  public static long new_AssetTask__SWIG_1(long a0, Asset a1) { return 0; }
  public static long new_AssetVector__SWIG_0() { return 0; }
  public static long new_AssetVector__SWIG_1(long a0, AssetVector a1) { return 0; }
  /**
   * The count-and-value vector constructors ignore both arguments and build no vector of count
   * copies.
   */
  public static long new_AssetVector__SWIG_2(int a0, long a1, Asset a2) { return 0; }
  /**
   * new_Config drops its int, as new_ScanTaskConfig__SWIG_0 does further down.
   */
  public static long new_Config(int a0) { return 0; }
  public static long new_DecodeAssetDelegate() { return 0; }
  public static long new_DecodeImageBuffer() { return 0; }
  public static long new_DecodeImageBufferVector__SWIG_0() { return 0; }
  public static long new_DecodeImageBufferVector__SWIG_1(long a0, DecodeImageBufferVector a1) { return 0; }
  public static long new_DecodeImageBufferVector__SWIG_2(int a0, long a1, DecodeImageBuffer a2) { return 0; }
  public static long new_DeviceInfo() { return 0; }
  public static long new_DoubleVector__SWIG_0() { return 0; }
  public static long new_DoubleVector__SWIG_1(long a0, DoubleVector a1) { return 0; }
  public static long new_DoubleVector__SWIG_2(int a0, double a1) { return 0; }
  public static long new_ExtraFrameDelegate() { return 0; }
  public static long new_Face() { return 0; }
  public static long new_FaceVector__SWIG_0() { return 0; }
  public static long new_FaceVector__SWIG_1(long a0, FaceVector a1) { return 0; }
  public static long new_FaceVector__SWIG_2(int a0, long a1, Face a2) { return 0; }
  public static long new_FloatVector__SWIG_0() { return 0; }
  public static long new_FloatVector__SWIG_1(long a0, FloatVector a1) { return 0; }
  public static long new_FloatVector__SWIG_2(int a0, float a1) { return 0; }
  public static long new_IntVectorStringMap__SWIG_0() { return 0; }
  public static long new_IntVectorStringMap__SWIG_1(long a0, IntVectorStringMap a1) { return 0; }
  public static long new_IntVector__SWIG_0() { return 0; }
  public static long new_IntVector__SWIG_1(long a0, IntVector a1) { return 0; }
  public static long new_IntVector__SWIG_2(int a0, int a1) { return 0; }
  public static long new_Item() { return 0; }
  public static long new_LatLong() { return 0; }
  public static long new_LatLongVector__SWIG_0() { return 0; }
  public static long new_LatLongVector__SWIG_1(long a0, LatLongVector a1) { return 0; }
  public static long new_LatLongVector__SWIG_2(int a0, long a1, LatLong a2) { return 0; }
  public static long new_Location() { return 0; }
  public static long new_LocationResponse() { return 0; }
  public static long new_LocationVector__SWIG_0() { return 0; }
  public static long new_LocationVector__SWIG_1(long a0, LocationVector a1) { return 0; }
  public static long new_LocationVector__SWIG_2(int a0, long a1, Location a2) { return 0; }
  public static long new_LoggerDelegate() { return 0; }
  public static long new_LongVector__SWIG_0() { return 0; }
  public static long new_LongVector__SWIG_1(long a0, LongVector a1) { return 0; }
  public static long new_LongVector__SWIG_2(int a0, long a1) { return 0; }
  public static long new_ModelDelegate() { return 0; }
  public static long new_ModelNameInfoVector__SWIG_0() { return 0; }
  public static long new_ModelNameInfoVector__SWIG_1(long a0, ModelNameInfoVector a1) { return 0; }
  public static long new_ModelNameInfoVector__SWIG_2(int a0, long a1, ModelNameInfo a2) { return 0; }
  public static long new_ModelTypeSet__SWIG_0() { return 0; }
  public static long new_ModelTypeSet__SWIG_1(long a0, ModelTypeSet a1) { return 0; }
  public static long new_ModelVector__SWIG_0() { return 0; }
  public static long new_ModelVector__SWIG_1(long a0, ModelVector a1) { return 0; }
  public static long new_ModelVector__SWIG_2(int a0, long a1, Model a2) { return 0; }
  public static long new_Model__SWIG_0() { return 0; }
  /**
   * new_Model__SWIG_1 keeps neither string, so Model_md5__get and the other Model getters still
   * give "".
   */
  public static long new_Model__SWIG_1(String a0, String a1) { return 0; }
  public static long new_Moment() { return 0; }
  public static long new_MomentTimeDurationVector__SWIG_0() { return 0; }
  public static long new_MomentTimeDurationVector__SWIG_1(long a0, MomentTimeDurationVector a1) { return 0; }
  public static long new_MomentTimeDurationVector__SWIG_2(int a0, long a1, MomentTimeDuration a2) { return 0; }
  public static long new_MomentVector__SWIG_0() { return 0; }
  public static long new_MomentVector__SWIG_1(long a0, MomentVector a1) { return 0; }
  public static long new_MomentVector__SWIG_2(int a0, long a1, Moment a2) { return 0; }
  public static long new_MonitorDelegate() { return 0; }
  public static long new_NetworkDelegate() { return 0; }
  public static long new_ParseLocationRequest() { return 0; }
  public static long new_ReadAssetLatLngDelegate() { return 0; }
  public static long new_RequestParams() { return 0; }
  public static long new_ResponseBody() { return 0; }
  public static long new_ScanBeautifyDelegate() { return 0; }
  public static long new_ScanFinishDelegate() { return 0; }
  public static long new_ScanProgressDelegate() { return 0; }
  public static long new_ScanResult() { return 0; }
  public static long new_ScanResultVector__SWIG_0() { return 0; }
  public static long new_ScanResultVector__SWIG_1(long a0, ScanResultVector a1) { return 0; }
  public static long new_ScanResultVector__SWIG_2(int a0, long a1, ScanResult a2) { return 0; }
  public static long new_ScanTaskConfig__SWIG_0(int a0) { return 0; }
  public static long new_ScanTaskConfig__SWIG_1() { return 0; }
  public static long new_ShortSet__SWIG_0() { return 0; }
  public static long new_ShortSet__SWIG_1(long a0, ShortSet a1) { return 0; }
  public static long new_ShortVector__SWIG_0() { return 0; }
  public static long new_ShortVector__SWIG_1(long a0, ShortVector a1) { return 0; }
  public static long new_ShortVector__SWIG_2(int a0, short a1) { return 0; }
  public static long new_StringAssetMap__SWIG_0() { return 0; }
  public static long new_StringAssetMap__SWIG_1(long a0, StringAssetMap a1) { return 0; }
  public static long new_StringBooleanMap__SWIG_0() { return 0; }
  public static long new_StringBooleanMap__SWIG_1(long a0, StringBooleanMap a1) { return 0; }
  public static long new_StringIntMap__SWIG_0() { return 0; }
  public static long new_StringIntMap__SWIG_1(long a0, StringIntMap a1) { return 0; }
  public static long new_StringModelNameInfoVectorPair__SWIG_0() { return 0; }
  public static long new_StringModelNameInfoVectorPair__SWIG_1(String a0, long a1, ModelNameInfoVector a2) { return 0; }
  public static long new_StringModelNameInfoVectorPair__SWIG_2(long a0, StringModelNameInfoVectorPair a1) { return 0; }
  public static long new_StringScanResultMap__SWIG_0() { return 0; }
  public static long new_StringScanResultMap__SWIG_1(long a0, StringScanResultMap a1) { return 0; }
  public static long new_StringScanResultVectorMap__SWIG_0() { return 0; }
  public static long new_StringScanResultVectorMap__SWIG_1(long a0, StringScanResultVectorMap a1) { return 0; }
  public static long new_StringSet__SWIG_0() { return 0; }
  public static long new_StringSet__SWIG_1(long a0, StringSet a1) { return 0; }
  public static long new_StringStringMap__SWIG_0() { return 0; }
  public static long new_StringStringMap__SWIG_1(long a0, StringStringMap a1) { return 0; }
  public static long new_StringVectorVector__SWIG_0() { return 0; }
  public static long new_StringVectorVector__SWIG_1(long a0, StringVectorVector a1) { return 0; }
  public static long new_StringVectorVector__SWIG_2(int a0, long a1, StringVector a2) { return 0; }
  public static long new_StringVector__SWIG_0() { return 0; }
  public static long new_StringVector__SWIG_1(long a0, StringVector a1) { return 0; }
  public static long new_StringVector__SWIG_2(int a0, String a1) { return 0; }
  public static long new_Tag() { return 0; }
  public static long new_TagVector__SWIG_0() { return 0; }
  public static long new_TagVector__SWIG_1(long a0, TagVector a1) { return 0; }
  public static long new_TagVector__SWIG_2(int a0, long a1, Tag a2) { return 0; }
  public static long new_TagWeightVector__SWIG_0() { return 0; }
  public static long new_TagWeightVector__SWIG_1(long a0, TagWeightVector a1) { return 0; }
  public static long new_TagWeightVector__SWIG_2(int a0, long a1, TagWeight a2) { return 0; }
  public static long new_TeaDelegate() { return 0; }
  public static long new_TeaEventName() { return 0; }
  public static long new_ValudeWrapperVector__SWIG_0() { return 0; }
  public static long new_ValudeWrapperVector__SWIG_1(long a0, ValudeWrapperVector a1) { return 0; }
  public static long new_ValudeWrapperVector__SWIG_2(int a0, long a1, ValueWrapper a2) { return 0; }
  /**
   * ValueWrapper constructors drop the key and the int, float or String value, so the ValueWrapper
   * getters still give 0 or "".
   */
  public static long new_ValueWrapper__SWIG_0(String a0, int a1) { return 0; }
  public static long new_ValueWrapper__SWIG_1(String a0, float a1) { return 0; }
  public static long new_ValueWrapper__SWIG_2(String a0, String a1) { return 0; }
}
