/*
 * Wraps a native template config node, derived from NLENode, that stores an optional canvas ratio
 * string. The constructor gives the NLENode base an upcast address while this class keeps the
 * derived address and its own ownership flag. delete frees the derived handle first, then the base
 * one.
 */
package com.bytedance.ies.nle.editor_jni;

public class TemplateConfig extends NLENode {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected TemplateConfig(long cPtr, boolean cMemoryOwn) {
    // The base always gets ownership true; only the derived flag follows cMemoryOwn, and
    // swigSetCMemOwn later sets both.
    super(NLETemplateJNI.TemplateConfig_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(TemplateConfig obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLETemplateJNI.delete_TemplateConfig(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs even after the derived address is zero, so the base handle is released too.
    super.delete();
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public TemplateConfig() {
    this(NLETemplateJNI.new_TemplateConfig(), true);
  }

  @Override
  public NLENode clone() {
    long cPtr = NLETemplateJNI.TemplateConfig_clone(swigCPtr, this);
    // The copy comes back as a plain owning NLENode, not a TemplateConfig; dynamicCast gives the
    // typed wrapper.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public static TemplateConfig dynamicCast(NLENode pNode) {
    long cPtr = NLETemplateJNI.TemplateConfig_dynamicCast(NLENode.getCPtr(pNode), pNode);
    // A zero address from native code yields null; otherwise the new wrapper owns the returned
    // address.
    return (cPtr == 0) ? null : new TemplateConfig(cPtr, true);
  }

  public boolean hasCanvasRatio() {
    return NLETemplateJNI.TemplateConfig_hasCanvasRatio(swigCPtr, this);
  }

  public String getCanvasRatio() {
    return NLETemplateJNI.TemplateConfig_getCanvasRatio(swigCPtr, this);
  }

  public void setCanvasRatio(String value) {
    NLETemplateJNI.TemplateConfig_setCanvasRatio(swigCPtr, this, value);
  }

}
