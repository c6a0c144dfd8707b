package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the model exporter's listener interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEModelExporterListener {
  void onCompileDone(String outputPath);

  void onCompileError(int errOm, int errInner, float errInnerValue, String errMsg);

  void onCompileProgress(float progress);
}
