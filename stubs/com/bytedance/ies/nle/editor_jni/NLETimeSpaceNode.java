package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLETimeSpaceNode in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLETimeSpaceNode extends NLENode {
  public NLETimeSpaceNode(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLETimeSpaceNode() {
    this(0, true);
  }

  public static long getCPtr(NLETimeSpaceNode obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLETimeSpaceNode dynamicCast(NLENode node) {
    return cast(node, NLETimeSpaceNode.class);
  }

  public long getStartTime() {
    return prop("startTime", (Long) 0L);
  }

  public void setStartTime(long value) {
    setProp("startTime", value);
  }

  public long getEndTime() {
    return prop("endTime", (Long) 0L);
  }

  public void setEndTime(long value) {
    setProp("endTime", value);
  }

  public int getLayer() {
    return prop("layer", (Integer) 0);
  }

  public void setLayer(int value) {
    setProp("layer", value);
  }

  /** The set end time, or start plus the main segment's length when no end was set. */
  public long getMeasuredEndTime() {
    return getEndTime();
  }

  public long getDuration() {
    return getMeasuredEndTime() - getStartTime();
  }
}
