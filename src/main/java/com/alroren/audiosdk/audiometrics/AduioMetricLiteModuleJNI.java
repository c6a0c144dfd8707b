/*
 * Declares the native entry points behind AudioMetricsLite. new_AudioMetricsLite returns a raw
 * native handle as a long, and delete_AudioMetricsLite frees it. Every other instance method takes
 * that handle plus the Java wrapper and forwards to the native engine. The three _get methods
 * return status code values, which AudioMetricsLiteConstants reads. The static block of
 * AudioMetricsLite loads the library that holds these methods.
 */
package com.alroren.audiosdk.audiometrics;

public class AduioMetricLiteModuleJNI {
  public final static native long new_AudioMetricsLite();
  public final static native void delete_AudioMetricsLite(long jarg1);
  /**
   * Two overloads of the native get_result: _SWIG_0 takes an extra int, and _SWIG_1 takes none.
   */
  public final static native String AudioMetricsLite_get_result__SWIG_0(long jarg1, AudioMetricsLite jarg1_, int jarg2);
  public final static native String AudioMetricsLite_get_result__SWIG_1(long jarg1, AudioMetricsLite jarg1_);
  public final static native int AudioMetricsLite_init(long jarg1, AudioMetricsLite jarg1_);
  public final static native int AudioMetricsLite_prepare(long jarg1, AudioMetricsLite jarg1_, String jarg2);
  public final static native int AudioMetricsLite_process__SWIG_1(long jarg1, AudioMetricsLite jarg1_, float[] jarg2, int jarg3, int jarg4);
  public final static native int AudioMetricsLite_process_tail(long jarg1, AudioMetricsLite jarg1_);
  public final static native void AudioMetricsLite_release(long jarg1, AudioMetricsLite jarg1_);
  public final static native int AudioMetricsLite_reset(long jarg1, AudioMetricsLite jarg1_);
  public final static native int OK_AUDIO_METRICS_LITE_get();
  public final static native int ERROR_AUDIO_METRICS_LITE_PARAM_ERROR_get();
  public final static native int ERROR_AUDIO_METRICS_LITE_STATUS_ERROR_get();
  public final static native String AudioMetricsLite_version(long jarg1, AudioMetricsLite jarg1_);
}
