package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEVideoEffect in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEVideoEffect extends NLETimeSpaceNode {
  public NLEVideoEffect(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEVideoEffect() {
    this(0, true);
  }

  public static long getCPtr(NLEVideoEffect obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEVideoEffect dynamicCast(NLENode node) {
    return cast(node, NLEVideoEffect.class);
  }
}
