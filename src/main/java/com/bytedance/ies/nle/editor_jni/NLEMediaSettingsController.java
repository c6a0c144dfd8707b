/*
 * Exposes the options of a native settings object to Java, with no state beyond the native handle
 * and an ownership flag. Every public method forwards its arguments plus swigCPtr to a static
 * method of NLEMediaPublicJniJNI, and those returning int pass the native result through
 * unchanged. The constructor is protected, so instances come from within the package or from
 * subclasses, and delete() or finalize() ends the object's use.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaSettingsController {
  /**
   * Address of the native object, 0 after delete(); any later call then hands 0 to native code.
   */
  private transient long swigCPtr;
  /**
   * When false, delete() only forgets the handle and leaves freeing to whoever owns the native
   * object.
   */
  private transient boolean swigCMemOwn;

  protected NLEMediaSettingsController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NLEMediaSettingsController obj) {
    // Null gives 0, so a missing wrapper reaches native code as a null pointer.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * synchronized, with the flag cleared before the native delete and the handle zeroed after it,
   * so concurrent or repeated calls free the object at most once, including the later call from
   * finalize().
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaPublicJniJNI.delete_NLEMediaSettingsController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  public int setDropFrameParam(boolean bSetDropFramePara, long delayTimeThreshold, int maxDropFrameCount) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_setDropFrameParam(swigCPtr, this, bSetDropFramePara, delayTimeThreshold, maxDropFrameCount);
  }

  public void enableSimpleProcessor(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_enableSimpleProcessor(swigCPtr, this, enabled);
  }

  public void setAutoPrepare(boolean autoPrepare) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setAutoPrepare(swigCPtr, this, autoPrepare);
  }

  /**
   * swigValue() is read before the native call, so a null mode or algorithm throws
   * NullPointerException in Java.
   */
  public void setImageResizeInfo(int canvasWidth, int canvasHeight, NLEResFillMode resFillMode, NLEResizeAlgorithm resizeAlgro) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setImageResizeInfo(swigCPtr, this, canvasWidth, canvasHeight, resFillMode.swigValue(), resizeAlgro.swigValue());
  }

  public int setPreviewFps(int fps, boolean force) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_setPreviewFps__SWIG_0(swigCPtr, this, fps, force);
  }

  /**
   * Uses its own native entry point and sends no force value, unlike the two-argument overload.
   */
  public int setPreviewFps(int fps) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_setPreviewFps__SWIG_1(swigCPtr, this, fps);
  }

  public int enableEffectSegment(boolean enabled) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_enableEffectSegment(swigCPtr, this, enabled);
  }

  public int enableEffect(boolean enabled) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_enableEffect(swigCPtr, this, enabled);
  }

  public void enableImageEditor(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_enableImageEditor(swigCPtr, this, enabled);
  }

  public void setDleEnabledPreview(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setDleEnabledPreview(swigCPtr, this, enabled);
  }

  public void setDleEnabled(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setDleEnabled(swigCPtr, this, enabled);
  }

  public void setDldThrVal(int val) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setDldThrVal(swigCPtr, this, val);
  }

  public void setDldEnabled(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setDldEnabled(swigCPtr, this, enabled);
  }

  public void setSurfaceReDraw(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setSurfaceReDraw(swigCPtr, this, enabled);
  }

  public void setLoopPlay(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setLoopPlay(swigCPtr, this, enabled);
  }

  public void enableHighSpeedForSingle(boolean enabled) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_enableHighSpeedForSingle(swigCPtr, this, enabled);
  }

  public int setSrcMaxHWRatio(float ratio) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_setSrcMaxHWRatio(swigCPtr, this, ratio);
  }

  public void setForceDetectForFirstFrameByClip(boolean forceDetect) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setForceDetectForFirstFrameByClip(swigCPtr, this, forceDetect);
  }

  public int setDestroyVersion(boolean use) {
    return NLEMediaPublicJniJNI.NLEMediaSettingsController_setDestroyVersion(swigCPtr, this, use);
  }

  public void setPageMode(int min_id) {
    NLEMediaPublicJniJNI.NLEMediaSettingsController_setPageMode(swigCPtr, this, min_id);
  }

}
