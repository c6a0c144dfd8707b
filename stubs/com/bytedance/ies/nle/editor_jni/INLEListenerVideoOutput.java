package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for a listener interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEListenerVideoOutput {
  void onRefresh(int playerState, long timeUs);
}
