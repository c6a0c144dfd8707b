package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEChromaChannel in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEChromaChannel extends NLETimeSpaceNode {
  public NLEChromaChannel(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEChromaChannel() {
    this(0, true);
  }

  public static long getCPtr(NLEChromaChannel obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEChromaChannel dynamicCast(NLENode node) {
    return cast(node, NLEChromaChannel.class);
  }

  public NLESegmentChromaChannel getSegment() {
    return prop("segment", (NLESegmentChromaChannel) null);
  }

  public void setSegment(NLESegmentChromaChannel value) {
    setProp("segment", value);
  }
}
