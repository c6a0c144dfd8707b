package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of the closed NLE video-editing engine's media resource manager (native library not available).
 * Keeps the delegate it is given; no resource is ever requested.
 */
public class NLEMediaResourceManager {
  private static final NLEMediaResourceManager INSTANCE = new NLEMediaResourceManager();
  private NLEResourceManager delegate;

  public static NLEMediaResourceManager obtain() {
    return INSTANCE;
  }

  public void setDelegate(NLEResourceManager delegate) {
    this.delegate = delegate;
  }
}
