package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for a listener interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEListenerCommon {
  void onCallback(int type, int ext, float value, String msg);
}
