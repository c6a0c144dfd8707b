/*
 * Node wrapper for an action beam holding a cycle time; it keeps its own native pointer and
 * ownership beside those of its NLENode base, and delete and swigSetCMemOwn update both levels.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLECurveActionBeam extends NLENode {
  private transient long swigCPtr;

  private transient  boolean swigCMemOwnDerived;

  protected NLECurveActionBeam(final long cPtr, final boolean cMemoryOwn) {
    // The base receives the upcast pointer with ownership true, while this class records the
    // caller's flag separately.
    super(NLEEditorJniJNI.NLECurveActionBeam_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(final NLECurveActionBeam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public NLENode clone() {
    final long cPtr = NLEEditorJniJNI.NLECurveActionBeam_clone(swigCPtr, this);
    // The result is typed as NLENode; dynamicCast turns it back into an NLECurveActionBeam.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLECurveActionBeam() {
    this(NLEEditorJniJNI.new_NLECurveActionBeam(), true);
  }

  public static NLECurveActionBeam dynamicCast(final NLENode obj) {
    final long cPtr = NLEEditorJniJNI.NLECurveActionBeam_dynamicCast(NLENode.getCPtr(obj), obj);
    // Null when the native cast yields 0; otherwise a new owning wrapper.
    return (cPtr == 0) ? null : new NLECurveActionBeam(cPtr, true);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLECurveActionBeam(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Always reaches the base delete, even when this level held nothing, so the base level is
    // cleared too.
    super.delete();
  }

  @Override
  protected void finalize() {
    delete();
  }

  public long getCycleTime() {
    return NLEEditorJniJNI.NLECurveActionBeam_getCycleTime(swigCPtr, this);
  }

  public boolean hasCycleTime() {
    return NLEEditorJniJNI.NLECurveActionBeam_hasCycleTime(swigCPtr, this);
  }

  public void setCycleTime(final long time) {
    NLEEditorJniJNI.NLECurveActionBeam_setCycleTime(swigCPtr, this, time);
  }

  @Override
  protected void swigSetCMemOwn(final boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
