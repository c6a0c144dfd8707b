/*
 * Every method is static, ignores all of its arguments and returns a fixed default: 0 for numbers
 * and handles, false, the empty string, or null for the byte array, while void methods do nothing;
 * no call reads or changes any state.
 */
package com.bytedance.ies.nle.editor_jni;

import java.math.BigInteger;

/**
 * Stand-in for the native bridge of the closed NLE public media API (native library not available).
 * Each method returns a plain default (handle 0, 0, false, "" or null); nothing is rendered.
 */
public class NLEMediaPublicJniJNI {
  public static void NLEMattingRuntimeController_removeAllTask(long a0, NLEMattingRuntimeController a1) {}
  public static void NLEMattingRuntimeController_removeMattingListener(long a0, NLEMattingRuntimeController a1) {}
  public static void NLEMattingRuntimeController_removeMattingTask(long a0, NLEMattingRuntimeController a1, String a2) {}
  public static void NLEMattingRuntimeController_setMattingListener(long a0, NLEMattingRuntimeController a1, long a2, INLEMattingListener a3) {}
  public static void NLEMediaRuntimeController_addAndroidImageHolder(long a0, NLEMediaRuntimeController a1, String a2, Object a3) {}
  public static int NLEMediaRuntimeController_addMetadata(long a0, NLEMediaRuntimeController a1, String a2, String a3) { return 0; }
  public static int NLEMediaRuntimeController_cancelGetVideoFrames(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static void NLEMediaRuntimeController_clearAndroidImageHolder(long a0, NLEMediaRuntimeController a1) {}
  public static int NLEMediaRuntimeController_completeConfigTemplate(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static int NLEMediaRuntimeController_enableEffectAlgoResultCache(long a0, NLEMediaRuntimeController a1, boolean a2) { return 0; }
  public static int NLEMediaRuntimeController_enableRenderNodeCache(long a0, NLEMediaRuntimeController a1, boolean a2, int a3) { return 0; }
  public static int NLEMediaRuntimeController_enableWatermarkMetadata(long a0, NLEMediaRuntimeController a1, boolean a2) { return 0; }
  public static String NLEMediaRuntimeController_exportESResourceAndDescribe(long a0, NLEMediaRuntimeController a1, String a2, int a3, boolean a4) { return ""; }
  public static int NLEMediaRuntimeController_exportResource__SWIG_0(long a0, NLEMediaRuntimeController a1, String a2) { return 0; }
  public static int NLEMediaRuntimeController_exportResource__SWIG_1(long a0, NLEMediaRuntimeController a1, String a2, boolean a3) { return 0; }
  public static String NLEMediaRuntimeController_findVEParentIdByNLESlotUUID(long a0, NLEMediaRuntimeController a1, String a2) { return ""; }
  public static long NLEMediaRuntimeController_getCanvasSize(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static int NLEMediaRuntimeController_getDisplayImage(long a0, NLEMediaRuntimeController a1, Object a2) { return 0; }
  public static int NLEMediaRuntimeController_getEffectHandle__SWIG_0(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static int NLEMediaRuntimeController_getEffectHandle__SWIG_1(long a0, NLEMediaRuntimeController a1, boolean a2) { return 0; }
  public static String NLEMediaRuntimeController_getFileInfo(long a0, NLEMediaRuntimeController a1, String a2, String a3) { return ""; }
  public static int NLEMediaRuntimeController_getImages__SWIG_0(long a0, NLEMediaRuntimeController a1, long a2, VecLongLong a3, int a4, int a5, int a6, long a7, NLEListenerGetImageWrapper a8) { return 0; }
  public static int NLEMediaRuntimeController_getImages__SWIG_1(long a0, NLEMediaRuntimeController a1, long a2, VecLongLong a3, int a4, int a5, int a6, boolean a7, long a8, NLEListenerGetImageWrapper a9) { return 0; }
  public static long NLEMediaRuntimeController_getInitSize__SWIG_0(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static long NLEMediaRuntimeController_getInitSize__SWIG_1(long a0, NLEMediaRuntimeController a1, int a2, int a3) { return 0; }
  public static String NLEMediaRuntimeController_getKeyFrameParam(long a0, NLEMediaRuntimeController a1, String a2, long a3) { return ""; }
  public static String NLEMediaRuntimeController_getMetadata(long a0, NLEMediaRuntimeController a1, String a2) { return ""; }
  public static float NLEMediaRuntimeController_getPlayFps(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static int NLEMediaRuntimeController_getPreviewFillMode(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static String NLEMediaRuntimeController_getUniqueKey(long a0, NLEMediaRuntimeController a1) { return ""; }
  public static int NLEMediaRuntimeController_getVEColorSpace(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static long NLEMediaRuntimeController_getVideoResolution(long a0, NLEMediaRuntimeController a1) { return 0; }
  public static boolean NLEMediaRuntimeController_isUseFilterProcess(long a0, NLEMediaRuntimeController a1) { return false; }
  public static int NLEMediaRuntimeController_lockSeekVideoClip(long a0, NLEMediaRuntimeController a1, String a2) { return 0; }
  public static void NLEMediaRuntimeController_resetFirstFrame(long a0, NLEMediaRuntimeController a1) {}
  public static int NLEMediaRuntimeController_sendEffectMsg__SWIG_0(long a0, NLEMediaRuntimeController a1, int a2, int a3, int a4, String a5) { return 0; }
  public static int NLEMediaRuntimeController_sendEffectMsg__SWIG_1(long a0, NLEMediaRuntimeController a1, int a2, boolean a3, int a4, int a5, String a6) { return 0; }
  public static void NLEMediaRuntimeController_setBackgroundColor(long a0, NLEMediaRuntimeController a1, int a2) {}
  public static int NLEMediaRuntimeController_setBlockPipelineFlag(long a0, NLEMediaRuntimeController a1, boolean a2) { return 0; }
  public static int NLEMediaRuntimeController_setCanvasMinDuration(long a0, NLEMediaRuntimeController a1, long a2, boolean a3) { return 0; }
  public static void NLEMediaRuntimeController_setCanvasSize(long a0, NLEMediaRuntimeController a1, int a2, int a3) {}
  public static void NLEMediaRuntimeController_setDisplayPos(long a0, NLEMediaRuntimeController a1, int a2, int a3, int a4, int a5) {}
  public static void NLEMediaRuntimeController_setDisplayState(long a0, NLEMediaRuntimeController a1, float a2, float a3, float a4, int a5, int a6) {}
  public static void NLEMediaRuntimeController_setEncoderListener(long a0, NLEMediaRuntimeController a1, long a2, NLEEncodeListenerWrapper a3) {}
  public static int NLEMediaRuntimeController_setHeightWidthRatio(long a0, NLEMediaRuntimeController a1, float a2) { return 0; }
  public static int NLEMediaRuntimeController_setMaxWidthAndHeight(long a0, NLEMediaRuntimeController a1, long a2, long a3) { return 0; }
  public static int NLEMediaRuntimeController_setMetadata(long a0, NLEMediaRuntimeController a1, long a2, MapStrStr a3) { return 0; }
  public static void NLEMediaRuntimeController_setOnCompileTargetFileInfoPredictListener(long a0, NLEMediaRuntimeController a1, long a2, NLEListenerCompileTargetFileInfoPredictWrapper a3) {}
  public static int NLEMediaRuntimeController_setPassEffectAlgorithmInterval(long a0, NLEMediaRuntimeController a1, long a2) { return 0; }
  public static void NLEMediaRuntimeController_setPlayFps(long a0, NLEMediaRuntimeController a1, float a2) {}
  public static int NLEMediaRuntimeController_setPreviewFillMode(long a0, NLEMediaRuntimeController a1, int a2) { return 0; }
  public static int NLEMediaRuntimeController_setPreviewSurfaceImage(long a0, NLEMediaRuntimeController a1, Object a2, boolean a3) { return 0; }
  public static int NLEMediaRuntimeController_setPreviewSurfaceTexDesc__SWIG_0(long a0, NLEMediaRuntimeController a1, String a2, boolean a3) { return 0; }
  public static int NLEMediaRuntimeController_setPreviewSurfaceTexDesc__SWIG_1(long a0, NLEMediaRuntimeController a1, String a2) { return 0; }
  public static int NLEMediaRuntimeController_setPreviewTransform(long a0, NLEMediaRuntimeController a1, double a2, double a3, double a4) { return 0; }
  public static int NLEMediaRuntimeController_setRenderCacheLevel(long a0, NLEMediaRuntimeController a1, int a2) { return 0; }
  public static int NLEMediaRuntimeController_setRenderCachePath__SWIG_0(long a0, NLEMediaRuntimeController a1, String a2, String a3) { return 0; }
  public static int NLEMediaRuntimeController_setRenderCachePath__SWIG_1(long a0, NLEMediaRuntimeController a1, String a2, String a3, boolean a4) { return 0; }
  public static int NLEMediaRuntimeController_setRenderCacheText__SWIG_0(long a0, NLEMediaRuntimeController a1, String a2, String a3) { return 0; }
  public static int NLEMediaRuntimeController_setRenderCacheText__SWIG_1(long a0, NLEMediaRuntimeController a1, String a2, String a3, boolean a4) { return 0; }
  public static int NLEMediaRuntimeController_unlockSeekVideoClip(long a0, NLEMediaRuntimeController a1) { return 0; }
  /**
   * Each session getter returns handle 0 whatever session is passed. The generated wrapper returns
   * the address of a native object here, so a Java object built from this value points at no
   * native object.
   */
  public static long NLEMediaSession_getAlgorithmApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getBrushApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getDataSource(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getEffectApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getExporterApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getFilterApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getMVApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getMattingApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getMediaConfig(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getMediaRuntimeApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getMediaSettingApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getMetricsApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getPlayerApi(long a0, NLEMediaSession a1) { return 0; }
  public static long NLEMediaSession_getStickerApi(long a0, NLEMediaSession a1) { return 0; }
  public static void NLEMediaSession_initVeBufferAuth(long a0, NLEMediaSession a1, Object a2, String a3, byte[] a4) {}
  public static void NLEMediaSession_setDataSource(long a0, NLEMediaSession a1, long a2, NLEModel a3) {}
  public static void NLEMediaSession_updateMediaConfig(long a0, NLEMediaSession a1, long a2, NLEMediaConfig a3) {}
  public static int NLEMediaSettingsController_enableEffect(long a0, NLEMediaSettingsController a1, boolean a2) { return 0; }
  public static int NLEMediaSettingsController_enableEffectSegment(long a0, NLEMediaSettingsController a1, boolean a2) { return 0; }
  public static void NLEMediaSettingsController_enableHighSpeedForSingle(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_enableImageEditor(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_enableSimpleProcessor(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_setAutoPrepare(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static int NLEMediaSettingsController_setDestroyVersion(long a0, NLEMediaSettingsController a1, boolean a2) { return 0; }
  public static void NLEMediaSettingsController_setDldEnabled(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_setDldThrVal(long a0, NLEMediaSettingsController a1, int a2) {}
  public static void NLEMediaSettingsController_setDleEnabled(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_setDleEnabledPreview(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static int NLEMediaSettingsController_setDropFrameParam(long a0, NLEMediaSettingsController a1, boolean a2, long a3, int a4) { return 0; }
  public static void NLEMediaSettingsController_setForceDetectForFirstFrameByClip(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_setImageResizeInfo(long a0, NLEMediaSettingsController a1, int a2, int a3, int a4, int a5) {}
  public static void NLEMediaSettingsController_setLoopPlay(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static void NLEMediaSettingsController_setPageMode(long a0, NLEMediaSettingsController a1, int a2) {}
  public static int NLEMediaSettingsController_setPreviewFps__SWIG_0(long a0, NLEMediaSettingsController a1, int a2, boolean a3) { return 0; }
  public static int NLEMediaSettingsController_setPreviewFps__SWIG_1(long a0, NLEMediaSettingsController a1, int a2) { return 0; }
  public static int NLEMediaSettingsController_setSrcMaxHWRatio(long a0, NLEMediaSettingsController a1, float a2) { return 0; }
  public static void NLEMediaSettingsController_setSurfaceReDraw(long a0, NLEMediaSettingsController a1, boolean a2) {}
  public static long NLEMediaUtil_NLEMattingTypeToVEMattingType(int a0) { return 0; }
  public static long NLEMediaUtil_createAudioBeatTracking() { return 0; }
  public static int NLEMediaUtil_cutVideo(String a0, String a1, int a2, int a3, int a4, int a5) { return 0; }
  public static int NLEMediaUtil_detachAudioStreamFile__SWIG_0(String a0, long a1, NLEModel a2) { return 0; }
  public static int NLEMediaUtil_detachAudioStreamFile__SWIG_1(String a0, long a1, NLEModel a2, int a3, int a4, int a5) { return 0; }
  public static boolean NLEMediaUtil_isNewAnimation(long a0, NLEVideoAnimation a1) { return false; }
  public static long NLEMediaUtil_jointModels(long a0) { return 0; }
  public static int NLEMediaUtil_numberOfString(String a0) { return 0; }
  public static int NLEMediaUtil_operateGlobalAllowedPaths(long a0, VecString a1, int a2) { return 0; }
  public static boolean NLEMediaUtil_saveVideoAndPicAsLivePhotoToAlbum(String a0, String a1, long a2, long a3) { return false; }
  public static int NLEMetricsRuntimeController_enableAudioGlitchMetrics(long a0, NLEMetricsRuntimeController a1, boolean a2) { return 0; }
  public static String NLEMetricsRuntimeController_getAudioGlitchCount(long a0, NLEMetricsRuntimeController a1) { return ""; }
  public static int NLEStickerController_beginInfoStickerPin(long a0, NLEStickerController a1, String a2) { return 0; }
  public static int NLEStickerController_cancelInfoStickerPin(long a0, NLEStickerController a1, String a2) { return 0; }
  public static int NLEStickerController_enableStickerAnimationPreview(long a0, NLEStickerController a1, String a2, boolean a3) { return 0; }
  public static long NLEStickerController_getInfoStickerBoundingBox(long a0, NLEStickerController a1, String a2, boolean a3) { return 0; }
  public static byte[] NLEStickerController_getInfoStickerPinData(long a0, NLEStickerController a1, String a2) { return null; }
  public static int NLEStickerController_getInfoStickerPinState(long a0, NLEStickerController a1, String a2) { return 0; }
  public static float NLEStickerController_getInfoStickerRotate(long a0, NLEStickerController a1, String a2) { return 0; }
  public static float NLEStickerController_getInfoStickerScale(long a0, NLEStickerController a1, String a2) { return 0; }
  public static String NLEStickerController_getInfoStickerTemplateParams(long a0, NLEStickerController a1, String a2) { return ""; }
  public static boolean NLEStickerController_getInfoStickerVisible(long a0, NLEStickerController a1, String a2) { return false; }
  public static long NLEStickerController_getSeriesInfoStickerBoundingBox(long a0, NLEStickerController a1, long a2, VecString a3, boolean a4) { return 0; }
  public static long NLEStickerController_getSeriesInfoStickerTemplateParams(long a0, NLEStickerController a1, long a2, VecString a3) { return 0; }
  public static long NLEStickerController_getSrtInfoStickerInitPosition(long a0, NLEStickerController a1, String a2) { return 0; }
  public static int NLEStickerController_getStickerBoundingBox(long a0, NLEStickerController a1, long a2, NLETrackSlot a3, long a4, NLERectF a5, boolean a6) { return 0; }
  public static boolean NLEStickerController_getStickerIsDynamic(long a0, NLEStickerController a1, String a2) { return false; }
  public static boolean NLEStickerController_isInfoStickerAnimatable(long a0, NLEStickerController a1, String a2) { return false; }
  public static int NLEStickerController_setInfoStickerBufferCallback(long a0, NLEStickerController a1, long a2, NLEInfoStickerBufferCallbackWrapper a3) { return 0; }
  public static int NLEStickerController_setInfoStickerRestoreMode(long a0, NLEStickerController a1, int a2) { return 0; }
  public static int NLEStickerController_setInfoStickerTransform(long a0, NLEStickerController a1, String a2, float a3, float a4, float a5, float a6, float a7) { return 0; }
  public static int NLEStickerController_setSrtManipulateState(long a0, NLEStickerController a1, String a2, boolean a3) { return 0; }
  public static int NLEStickerController_setTextTemplateTransform(long a0, NLEStickerController a1, String a2, float a3, float a4, float a5, float a6) { return 0; }
  public static int NLEStickerController_startStickerAnimationPreview(long a0, NLEStickerController a1, long a2, int a3) { return 0; }
  public static int NLEStickerController_stickerIsPixelTransparent__SWIG_0(long a0, NLEStickerController a1, String a2, float a3, float a4, float a5, float a6, float a7) { return 0; }
  public static int NLEStickerController_stickerIsPixelTransparent__SWIG_1(long a0, NLEStickerController a1, String a2, float a3, float a4, float a5, float a6) { return 0; }
  public static int NLEStickerController_stickerIsPixelTransparent__SWIG_2(long a0, NLEStickerController a1, String a2, float a3, float a4, float a5) { return 0; }
  public static int NLEStickerController_stickerIsPixelTransparent__SWIG_3(long a0, NLEStickerController a1, String a2, float a3, float a4) { return 0; }
  public static int NLEStickerController_stopStickerAnimationPreview(long a0, NLEStickerController a1) { return 0; }
  public static int SpeedConfig_mode_get(long a0, SpeedConfig a1) { return 0; }
  public static void SpeedConfig_mode_set(long a0, SpeedConfig a1, int a2) {}
  public static long SpeedConfig_points_get(long a0, SpeedConfig a1) { return 0; }
  public static void SpeedConfig_points_set(long a0, SpeedConfig a1, long a2, VecNLEPointSPtr a3) {}
  public static long SpeedConfig_repeat_duration_get(long a0, SpeedConfig a1) { return 0; }
  public static void SpeedConfig_repeat_duration_set(long a0, SpeedConfig a1, long a2) {}
  /**
   * The delete_ methods free nothing and accept any handle, including 0. In a generated JNI
   * wrapper they release the native object at the given address.
   */
  public static void delete_NLEMattingRuntimeController(long a0) {}
  public static void delete_NLEMediaRuntimeController(long a0) {}
  public static void delete_NLEMediaSession(long a0) {}
  public static void delete_NLEMediaSettingsController(long a0) {}
  public static void delete_NLEMediaUtil(long a0) {}
  public static void delete_NLEMetricsRuntimeController(long a0) {}
  public static void delete_NLEStickerController(long a0) {}
  public static void delete_SpeedConfig(long a0) {}
  /**
   * This always returns handle 0 and ignores the config, so no native session is ever created. The
   * generated wrapper allocates a native object here and returns its address.
   */
  public static long new_NLEMediaSession(long a0, NLEMediaConfig a1) { return 0; }
  public static long new_NLEMediaUtil() { return 0; }
  public static long new_SpeedConfig() { return 0; }
}
