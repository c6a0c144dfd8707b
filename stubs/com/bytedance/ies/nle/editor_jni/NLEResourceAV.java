package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEResourceAV in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEResourceAV extends NLEResourceNode {
  public NLEResourceAV(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEResourceAV() {
    this(0, true);
  }

  public static long getCPtr(NLEResourceAV obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEResourceAV dynamicCast(NLENode node) {
    return cast(node, NLEResourceAV.class);
  }

  public boolean getHasAudio() {
    return prop("hasAudio", (Boolean) false);
  }

  public void setHasAudio(boolean value) {
    setProp("hasAudio", value);
  }
}
