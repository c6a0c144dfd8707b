/*
 * Wraps one native metrics object behind a long handle and passes each public call to the JNI
 * methods, along with the handle and this object. The static block loads the native library when
 * the class is first initialized. swigCPtr and owned together decide whether delete() frees the
 * native object. After delete() the handle is 0, and later calls pass 0 to the native side. The
 * class enforces no call order itself, and each int or String result is whatever the native call
 * returns.
 */
package com.alroren.audiosdk.audiometrics;

import android.util.Log;

@SuppressWarnings("all")
public class AudioMetricsLite {
  static {
    Log.i("SAMICore", "jni libName:" + "bdaudioeffect");
    System.loadLibrary("bdaudioeffect");
  }
  private transient long swigCPtr;
  protected transient boolean owned;

  /**
   * When cMemoryOwn is true, delete() frees the native object. The public constructor always
   * passes true.
   */
  protected AudioMetricsLite(long cPtr, boolean cMemoryOwn) {
    owned = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public AudioMetricsLite() {
    this(AduioMetricLiteModuleJNI.new_AudioMetricsLite(), true);
  }

  protected static long getCPtr(AudioMetricsLite obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Returns 0 for null. Otherwise it throws if the object does not own its memory. It clears owned
   * before calling delete(), so delete() only zeroes swigCPtr and leaves the native object alive
   * for the caller, who gets the old pointer back.
   */
  protected static long releaseOwnership(AudioMetricsLite obj) {
    long ptr = 0;

    if (obj != null) {
      if (!obj.owned) throw new RuntimeException("Cannot release ownership as memory is not owned");

      ptr = obj.swigCPtr;
      obj.owned = false;
      obj.delete();
    }

    return ptr;
  }

  /**
   * Synchronized and safe to repeat. The native destructor runs only while swigCPtr is nonzero and
   * owned is true. owned is cleared before that call, so a second call, including the one from
   * finalize, does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (owned) {
        owned = false;
        AduioMetricLiteModuleJNI.delete_AudioMetricsLite(swigCPtr);
      }

      swigCPtr = 0;
    }
  }

  public String getResult() {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_get_result__SWIG_1(swigCPtr, this);
  }

  public String getResultAt(int index) {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_get_result__SWIG_0(swigCPtr, this, index);
  }

  public int init() {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_init(swigCPtr, this);
  }

  public int prepare(String configJsonStr) {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_prepare(swigCPtr, this, configJsonStr);
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * data, channel and numSamples go to the native side unchanged, and any check on them happens
   * there.
   */
  public int process(float[] data, int channel, int numSamples) {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_process__SWIG_1(swigCPtr, this, data, channel, numSamples);
  }

  public int processTail() {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_process_tail(swigCPtr, this);
  }

  public void release() {
    AduioMetricLiteModuleJNI.AudioMetricsLite_release(swigCPtr, this);
  }

  public int reset() {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_reset(swigCPtr, this);
  }

  public String getVersion() {
    return AduioMetricLiteModuleJNI.AudioMetricsLite_version(swigCPtr, this);
  }

}
