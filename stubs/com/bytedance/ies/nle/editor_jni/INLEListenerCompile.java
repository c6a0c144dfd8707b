package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the compile (export) listener interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEListenerCompile {
  void onCompileDone();

  void onCompileError(int errOm, int errInner, float errInnerValue, String errMsg);

  void onCompileProgress(float progress);
}
