package com.bytedance.ies.nle.editor_jni;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SWIG wrapper of class type NLEVideoFrameModel in the closed NLE video-editing engine (native library not available).
 * Its fields live in the node's property map (see NLENode); nothing is rendered.
 */
public class NLEVideoFrameModel extends NLENode {
  public NLEVideoFrameModel(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLEVideoFrameModel() {
    this(0, true);
  }

  public static long getCPtr(NLEVideoFrameModel obj) {
    return NLENode.getCPtr(obj);
  }

  public static NLEVideoFrameModel dynamicCast(NLENode node) {
    return cast(node, NLEVideoFrameModel.class);
  }

  public NLEStyCanvas getCoverMaterial() {
    return prop("coverMaterial", (NLEStyCanvas) null);
  }

  public void setCoverMaterial(NLEStyCanvas value) {
    setProp("coverMaterial", value);
  }

  public long getVideoFrameTime() {
    return prop("videoFrameTime", (Long) 0L);
  }

  public void setVideoFrameTime(long value) {
    setProp("videoFrameTime", value);
  }

  public float getCanvasRatio() {
    return prop("canvasRatio", (Float) 0f);
  }

  public void setCanvasRatio(float value) {
    setProp("canvasRatio", value);
  }

  public boolean getEnable() {
    return prop("enable", (Boolean) true);
  }

  public void setEnable(boolean value) {
    setProp("enable", value);
  }

  public NLEResourceNode getSnapshot() {
    return prop("snapshot", (NLEResourceNode) null);
  }

  public void setSnapshot(NLEResourceNode value) {
    setProp("snapshot", value);
  }
}
