/*
 * Wraps a native recognized-word node whose start times, end times and text are held as native
 * vectors and exposed through VecInt and VecString wrappers. It uses the same two-handle lifetime
 * as the other node wrappers: the derived handle is freed first, then the base handle.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyRecognizedWord extends NLENode {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  /**
   * Protected, so only this package can build wrappers from raw addresses, as NLEStyStickerAnim
   * does.
   */
  protected NLEStyRecognizedWord(long cPtr, boolean cMemoryOwn) {
    super(NLEEditorJniJNI.NLEStyRecognizedWord_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLEStyRecognizedWord_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLEStyRecognizedWord() {
    this(NLEEditorJniJNI.new_NLEStyRecognizedWord(), true);
  }

  public static NLEStyRecognizedWord dynamicCast(NLENode node) {
    // Returns null when the native cast fails, meaning the node is not a recognized word.
    long cPtr = NLEEditorJniJNI.NLEStyRecognizedWord_dynamicCast(NLENode.getCPtr(node), node);
    return (cPtr == 0) ? null : new NLEStyRecognizedWord(cPtr, true);
  }

  protected static long getCPtr(NLEStyRecognizedWord obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLEStyRecognizedWord(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public VecInt getEndTime() {
    // Each call makes a new wrapper flagged as owning the returned native vector, so deleting or
    // finalizing that wrapper releases it.
    return new VecInt(NLEEditorJniJNI.NLEStyRecognizedWord_getEndTime(swigCPtr, this), true);
  }

  public VecInt getStartTime() {
    return new VecInt(NLEEditorJniJNI.NLEStyRecognizedWord_getStartTime(swigCPtr, this), true);
  }

  public VecString getText() {
    return new VecString(NLEEditorJniJNI.NLEStyRecognizedWord_getText(swigCPtr, this), true);
  }

  public boolean hasEndTime() {
    return NLEEditorJniJNI.NLEStyRecognizedWord_hasEndTime(swigCPtr, this);
  }

  public boolean hasStartTime() {
    return NLEEditorJniJNI.NLEStyRecognizedWord_hasStartTime(swigCPtr, this);
  }

  public boolean hasText() {
    return NLEEditorJniJNI.NLEStyRecognizedWord_hasText(swigCPtr, this);
  }

  public void setEndTime(VecInt value) {
    // Forwards both the vector's native address and the Java wrapper to the native setter.
    NLEEditorJniJNI.NLEStyRecognizedWord_setEndTime(swigCPtr, this, VecInt.getCPtr(value), value);
  }

  public void setStartTime(VecInt value) {
    NLEEditorJniJNI.NLEStyRecognizedWord_setStartTime(swigCPtr, this, VecInt.getCPtr(value), value);
  }

  public void setText(VecString value) {
    NLEEditorJniJNI.NLEStyRecognizedWord_setText(swigCPtr, this, VecString.getCPtr(value), value);
  }

  protected void swigSetCMemOwn(boolean own) {
    // Keeps the derived flag and the base flag in step.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

}
