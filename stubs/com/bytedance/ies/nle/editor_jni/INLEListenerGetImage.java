package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for a listener interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEListenerGetImage {
  /** data is null when no frame could be made; the return value tells the engine whether to go on. */
  int onImageData(byte[] data, int format, int width, int height, float secondDiff);
}
