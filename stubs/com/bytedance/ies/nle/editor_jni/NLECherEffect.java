package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLECherEffect in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLECherEffect extends NLENode {
  public NLECherEffect(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLECherEffect() {
    this(0, true);
  }

  public static long getCPtr(NLECherEffect obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLECherEffect dynamicCast(NLENode node) {
    return cast(node, NLECherEffect.class);
  }
}
