package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of enum type NLEResTag in the closed NLE video-editing engine (native library not available).
 */
public enum NLEResTag {
  NORMAL,
  AMAZING
}
