package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLETextTemplateClip in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLETextTemplateClip extends NLENode {
  public NLETextTemplateClip(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLETextTemplateClip() {
    this(0, true);
  }

  public static long getCPtr(NLETextTemplateClip obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLETextTemplateClip dynamicCast(NLENode node) {
    return cast(node, NLETextTemplateClip.class);
  }

  public String getContent() {
    return prop("content", (String) "");
  }

  public void setContent(String value) {
    setProp("content", value);
  }
}
