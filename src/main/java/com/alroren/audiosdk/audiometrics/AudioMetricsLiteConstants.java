/*
 * Exposes the native module's status codes as interface constants, each read once through its JNI
 * getter when the interface is initialized. Compare AudioMetricsLite's int results against these
 * constants.
 */
package com.alroren.audiosdk.audiometrics;

@SuppressWarnings("all")
public interface AudioMetricsLiteConstants {
  public final static int OK_AUDIO_METRICS_LITE = AduioMetricLiteModuleJNI.OK_AUDIO_METRICS_LITE_get();
  public final static int ERROR_AUDIO_METRICS_LITE_PARAM_ERROR = AduioMetricLiteModuleJNI.ERROR_AUDIO_METRICS_LITE_PARAM_ERROR_get();
  public final static int ERROR_AUDIO_METRICS_LITE_STATUS_ERROR = AduioMetricLiteModuleJNI.ERROR_AUDIO_METRICS_LITE_STATUS_ERROR_get();
}
