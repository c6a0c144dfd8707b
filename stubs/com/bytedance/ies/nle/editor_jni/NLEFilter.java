package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEFilter in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEFilter extends NLETimeSpaceNode {
  public NLEFilter(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEFilter() {
    this(0, true);
  }

  public static long getCPtr(NLEFilter obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEFilter dynamicCast(NLENode node) {
    return cast(node, NLEFilter.class);
  }

  public NLESegmentFilter getSegment() {
    return prop("segment", (NLESegmentFilter) null);
  }

  public void setSegment(NLESegmentFilter value) {
    setProp("segment", value);
  }
}
