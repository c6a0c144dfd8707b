package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the media runtime interface of the closed NLE video-editing engine (native library not available).
 */
public interface INLEMediaRuntime {
  /** Width and height of the bound model's canvas. */
  PairIntInt getVideoResolution();

  int getImages(VecLongLong timeStamps, int width, int height, NLE_GET_FRAME_FLAGS flags, INLEListenerGetImage listener);

  int cancelGetVideoFrames();

  String getKeyFrameParam(String slotId, int timeUs);

  void setBackgroundColor(int color);

  void destory();

  void delete();
}
