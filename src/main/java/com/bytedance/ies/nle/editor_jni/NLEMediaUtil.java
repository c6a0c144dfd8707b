/*
 * Collects static media utilities that each forward to a static method of NLEMediaPublicJniJNI.
 * They turn Java arguments into native handles or enum codes on the way in and wrap returned
 * handles or codes on the way out. None of these methods uses an instance. The public constructor
 * only allocates a native object owned by the new wrapper, which delete() or finalize() releases
 * once.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaUtil {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected NLEMediaUtil(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NLEMediaUtil obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaPublicJniJNI.delete_NLEMediaUtil(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public static int numberOfString(String url) {
    return NLEMediaPublicJniJNI.NLEMediaUtil_numberOfString(url);
  }

  public static SWIGTYPE_p_VEMattingType NLEMattingTypeToVEMattingType(int type) {
    // The returned wrapper is built with its ownership argument set to true.
    return new SWIGTYPE_p_VEMattingType(NLEMediaPublicJniJNI.NLEMediaUtil_NLEMattingTypeToVEMattingType(type), true);
  }

  public static int operateGlobalAllowedPaths(VecString path_list, NLEAllowListOperationType operation) {
    return NLEMediaPublicJniJNI.NLEMediaUtil_operateGlobalAllowedPaths(VecString.getCPtr(path_list), path_list, operation.swigValue());
  }

  public static NLEError detachAudioStreamFile(String outputPath, NLEModel model) {
    // The native int is mapped through NLEError.swigToEnum, which throws IllegalArgumentException
    // for a code with no matching constant; the five-argument overload below does the same.
    return NLEError.swigToEnum(NLEMediaPublicJniJNI.NLEMediaUtil_detachAudioStreamFile__SWIG_0(outputPath, NLEModel.getCPtr(model), model));
  }

  public static NLEError detachAudioStreamFile(String outputPath, NLEModel model, int targetChannels, int targetBitrate, int targetSampleRate) {
    return NLEError.swigToEnum(NLEMediaPublicJniJNI.NLEMediaUtil_detachAudioStreamFile__SWIG_1(outputPath, NLEModel.getCPtr(model), model, targetChannels, targetBitrate, targetSampleRate));
  }

  public static int cutVideo(String srcPath, String outPath, int trimIn, int trimOut, int width, int height) {
    return NLEMediaPublicJniJNI.NLEMediaUtil_cutVideo(srcPath, outPath, trimIn, trimOut, width, height);
  }

  public static NLEModel jointModels(SWIGTYPE_p_std__vectorT_std__shared_ptrT_cut__model__NLEModel_t_const_t models) {
    // A 0 handle from native code becomes null. Any other handle is wrapped in a new NLEModel
    // whose ownership argument is true, so that wrapper's delete() or finalize() frees it.
    long cPtr = NLEMediaPublicJniJNI.NLEMediaUtil_jointModels(SWIGTYPE_p_std__vectorT_std__shared_ptrT_cut__model__NLEModel_t_const_t.getCPtr(models));
    return (cPtr == 0) ? null : new NLEModel(cPtr, true);
  }

  public static NLEAudioBeatTracking createAudioBeatTracking() {
    // Same rule as jointModels: 0 gives null, otherwise an owning wrapper.
    long cPtr = NLEMediaPublicJniJNI.NLEMediaUtil_createAudioBeatTracking();
    return (cPtr == 0) ? null : new NLEAudioBeatTracking(cPtr, true);
  }

  public static boolean isNewAnimation(NLEVideoAnimation videoAnimation) {
    return NLEMediaPublicJniJNI.NLEMediaUtil_isNewAnimation(NLEVideoAnimation.getCPtr(videoAnimation), videoAnimation);
  }

  public static boolean saveVideoAndPicAsLivePhotoToAlbum(String imagePath, String videoPath, SWIGTYPE_p_float position, SWIGTYPE_p_std__functionT_void_fchar_const_p_char_const_p_char_const_pF_t completion) {
    // Only the raw pointers of position and completion cross to native code; unlike the other
    // calls here, their wrapper objects are not passed alongside.
    return NLEMediaPublicJniJNI.NLEMediaUtil_saveVideoAndPicAsLivePhotoToAlbum(imagePath, videoPath, SWIGTYPE_p_float.getCPtr(position), SWIGTYPE_p_std__functionT_void_fchar_const_p_char_const_p_char_const_pF_t.getCPtr(completion));
  }

  public NLEMediaUtil() {
    this(NLEMediaPublicJniJNI.new_NLEMediaUtil(), true);
  }

}
