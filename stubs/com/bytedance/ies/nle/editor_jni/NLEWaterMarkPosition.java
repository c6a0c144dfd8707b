package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG enum NLEWaterMarkPosition of the closed NLE video-editing engine: the
 * corner a watermark image is placed in.
 */
public enum NLEWaterMarkPosition {
  TL,
  TR,
  BL,
  BR
}
