package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEAIMatting in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEAIMatting extends NLETimeSpaceNode {
  public NLEAIMatting(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEAIMatting() {
    this(0, true);
  }

  public static long getCPtr(NLEAIMatting obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEAIMatting dynamicCast(NLENode node) {
    return cast(node, NLEAIMatting.class);
  }

  public NLESegmentAIMatting getSegment() {
    return prop("segment", (NLESegmentAIMatting) null);
  }

  public void setSegment(NLESegmentAIMatting value) {
    setProp("segment", value);
  }
}
