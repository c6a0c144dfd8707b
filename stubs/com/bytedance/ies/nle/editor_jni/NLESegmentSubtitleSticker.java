package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLESegmentSubtitleSticker in the closed NLE video-editing engine (native library not available):
 * a text sticker that shows a subtitle.
 */
public class NLESegmentSubtitleSticker extends NLESegmentTextSticker {
  public NLESegmentSubtitleSticker(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLESegmentSubtitleSticker() {
    this(NLENode.nextHandle(), true);
  }
}
