package com.bytedance.ies.nle.editor_jni;

/**
 * Stand-in for the SWIG wrapper of class type NLETemplateModel in the closed NLE template engine (native library not available).
 * A template's model: an NLEModel (see NLENode for how its state is kept).
 */
public class NLETemplateModel extends NLEModel {
  public NLETemplateModel(long cPtr, boolean cMemoryOwn) {
    super(cPtr, cMemoryOwn);
  }

  public NLETemplateModel() {
    this(0, true);
  }

  public static NLETemplateModel dynamicCast(NLENode node) {
    return cast(node, NLETemplateModel.class);
  }
}
