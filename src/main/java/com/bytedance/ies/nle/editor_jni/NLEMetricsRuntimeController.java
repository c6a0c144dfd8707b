/*
 * Wraps a native metrics controller whose handle comes in through the protected constructor.
 * enableAudioGlitchMetrics passes its flag to native code and returns the native int result.
 * getAudioGlitchCount reads the current count from native code.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMetricsRuntimeController {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected NLEMetricsRuntimeController(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(NLEMetricsRuntimeController obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaPublicJniJNI.delete_NLEMetricsRuntimeController(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public int enableAudioGlitchMetrics(boolean enabled) {
    return NLEMediaPublicJniJNI.NLEMetricsRuntimeController_enableAudioGlitchMetrics(swigCPtr, this, enabled);
  }

  /**
   * The count comes back as text, so callers must parse it before using it as a number.
   */
  public String getAudioGlitchCount() {
    return NLEMediaPublicJniJNI.NLEMetricsRuntimeController_getAudioGlitchCount(swigCPtr, this);
  }

}
