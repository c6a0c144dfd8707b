/*
 * Wraps a native crop style node so Java code can read and write its edge and corner coordinates
 * as floats through JNI calls. Each instance holds two native handles: the crop handle in
 * swigCPtr, used by every accessor, and an upcast base handle kept by NLENode. delete() and
 * finalize() release the crop part first and the base part second.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyCrop extends NLENode {
  /**
   * Native address of the crop object. It becomes zero once delete() has run, and from then on
   * every accessor passes zero to native code.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete() frees the crop part. It is tracked apart from the base ownership flag
   * that NLENode keeps.
   */
  private transient boolean swigCMemOwnDerived;

  public NLEStyCrop(long cPtr, boolean cMemoryOwn) {
    // The base always gets an owning handle, made by upcasting cPtr. Ownership of the crop part
    // follows cMemoryOwn.
    super(NLEEditorJniJNI.NLEStyCrop_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    // The copy comes back as a plain NLENode wrapper, so callers need dynamicCast to reach the
    // crop accessors again. A zero native result gives null.
    long cPtr = NLEEditorJniJNI.NLEStyCrop_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLEStyCrop() {
    this(NLEEditorJniJNI.new_NLEStyCrop(), true);
  }

  public static NLEStyCrop dynamicCast(NLENode parent) {
    // The native cast yields zero when the node is not a crop, so such a node gives null rather
    // than an exception.
    long cPtr = NLEEditorJniJNI.NLEStyCrop_dynamicCast(NLENode.getCPtr(parent), parent);
    return (cPtr == 0) ? null : new NLEStyCrop(cPtr, true);
  }

  public static long getCPtr(NLEStyCrop obj) {
    // A null wrapper maps to address zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // The zero check makes a second call skip the native release, so finalize() after an explicit
    // delete() does not free the crop twice. Ownership is cleared before the native free.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLEStyCrop(swigCPtr);
      }
      swigCPtr = 0;
    }
    // Runs after the crop handle is cleared, so the base handle is released last.
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public float getXLeft() {
    return NLEEditorJniJNI.NLEStyCrop_getXLeft(swigCPtr, this);
  }

  public float getXLeftLower() {
    return NLEEditorJniJNI.NLEStyCrop_getXLeftLower(swigCPtr, this);
  }

  public float getXLeftUpper() {
    return NLEEditorJniJNI.NLEStyCrop_getXLeftUpper(swigCPtr, this);
  }

  public float getXRight() {
    return NLEEditorJniJNI.NLEStyCrop_getXRight(swigCPtr, this);
  }

  public float getXRightLower() {
    return NLEEditorJniJNI.NLEStyCrop_getXRightLower(swigCPtr, this);
  }

  public float getXRightUpper() {
    return NLEEditorJniJNI.NLEStyCrop_getXRightUpper(swigCPtr, this);
  }

  public float getYLeftLower() {
    return NLEEditorJniJNI.NLEStyCrop_getYLeftLower(swigCPtr, this);
  }

  public float getYLeftUpper() {
    return NLEEditorJniJNI.NLEStyCrop_getYLeftUpper(swigCPtr, this);
  }

  public float getYLower() {
    return NLEEditorJniJNI.NLEStyCrop_getYLower(swigCPtr, this);
  }

  public float getYRightLower() {
    return NLEEditorJniJNI.NLEStyCrop_getYRightLower(swigCPtr, this);
  }

  public float getYRightUpper() {
    return NLEEditorJniJNI.NLEStyCrop_getYRightUpper(swigCPtr, this);
  }

  public float getYUpper() {
    return NLEEditorJniJNI.NLEStyCrop_getYUpper(swigCPtr, this);
  }

  public boolean hasXLeft() {
    return NLEEditorJniJNI.NLEStyCrop_hasXLeft(swigCPtr, this);
  }

  public boolean hasXLeftLower() {
    return NLEEditorJniJNI.NLEStyCrop_hasXLeftLower(swigCPtr, this);
  }

  public boolean hasXRight() {
    return NLEEditorJniJNI.NLEStyCrop_hasXRight(swigCPtr, this);
  }

  public boolean hasXRightUpper() {
    return NLEEditorJniJNI.NLEStyCrop_hasXRightUpper(swigCPtr, this);
  }

  public boolean hasYLeftLower() {
    return NLEEditorJniJNI.NLEStyCrop_hasYLeftLower(swigCPtr, this);
  }

  public boolean hasYLower() {
    return NLEEditorJniJNI.NLEStyCrop_hasYLower(swigCPtr, this);
  }

  public boolean hasYRightUpper() {
    return NLEEditorJniJNI.NLEStyCrop_hasYRightUpper(swigCPtr, this);
  }

  public boolean hasYUpper() {
    return NLEEditorJniJNI.NLEStyCrop_hasYUpper(swigCPtr, this);
  }

  public void setXLeft(float value) {
    NLEEditorJniJNI.NLEStyCrop_setXLeft(swigCPtr, this, value);
  }

  public void setXLeftLower(float value) {
    NLEEditorJniJNI.NLEStyCrop_setXLeftLower(swigCPtr, this, value);
  }

  public void setXLeftUpper(float value) {
    NLEEditorJniJNI.NLEStyCrop_setXLeftUpper(swigCPtr, this, value);
  }

  public void setXRight(float value) {
    NLEEditorJniJNI.NLEStyCrop_setXRight(swigCPtr, this, value);
  }

  public void setXRightLower(float value) {
    NLEEditorJniJNI.NLEStyCrop_setXRightLower(swigCPtr, this, value);
  }

  public void setXRightUpper(float value) {
    NLEEditorJniJNI.NLEStyCrop_setXRightUpper(swigCPtr, this, value);
  }

  public void setYLeftLower(float value) {
    NLEEditorJniJNI.NLEStyCrop_setYLeftLower(swigCPtr, this, value);
  }

  public void setYLeftUpper(float value) {
    NLEEditorJniJNI.NLEStyCrop_setYLeftUpper(swigCPtr, this, value);
  }

  public void setYLower(float value) {
    NLEEditorJniJNI.NLEStyCrop_setYLower(swigCPtr, this, value);
  }

  public void setYRightLower(float value) {
    NLEEditorJniJNI.NLEStyCrop_setYRightLower(swigCPtr, this, value);
  }

  public void setYRightUpper(float value) {
    NLEEditorJniJNI.NLEStyCrop_setYRightUpper(swigCPtr, this, value);
  }

  public void setYUpper(float value) {
    NLEEditorJniJNI.NLEStyCrop_setYUpper(swigCPtr, this, value);
  }

  public void swigSetCMemOwn(boolean own) {
    // Sets the derived flag and the base flag together, so both handles keep the same owner.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

}
