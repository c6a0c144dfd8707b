package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLESegmentSticker in the closed NLE video-editing engine (native library not available).
 */
public class NLESegmentSticker extends NLESegment {
  private transient long swigCPtr;

  public NLESegmentSticker(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
    swigCPtr = cPtr;
  }

  public static long getCPtr(NLESegmentSticker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    swigCPtr = 0;
    super.delete();
  }

  public static NLESegmentSticker dynamicCast(NLENode node) {
    return cast(node, NLESegmentSticker.class);
  }

  public NLEStyStickerAnim getAnimation() {
    return prop("animation", (NLEStyStickerAnim) null);
  }

  public void setAnimation(NLEStyStickerAnim value) {
    setProp("animation", value);
  }
}
