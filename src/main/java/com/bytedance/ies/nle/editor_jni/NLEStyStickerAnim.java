/*
 * Wraps a native sticker animation node that holds entry and exit animation resources with integer
 * durations, a loop flag and an attached recognized word. Object getters return null when the
 * native side reports address zero. Setters pass the native address taken from the argument
 * wrapper. Cleanup frees the derived handle and then the base handle.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEStyStickerAnim extends NLENode {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLEStyStickerAnim(long cPtr, boolean cMemoryOwn) {
    super(NLEEditorJniJNI.NLEStyStickerAnim_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLEStyStickerAnim_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLEStyStickerAnim() {
    this(NLEEditorJniJNI.new_NLEStyStickerAnim(), true);
  }

  public static NLEStyStickerAnim dynamicCast(NLENode node) {
    // Gives null when the node is not a sticker animation.
    long cPtr = NLEEditorJniJNI.NLEStyStickerAnim_dynamicCast(NLENode.getCPtr(node), node);
    return (cPtr == 0) ? null : new NLEStyStickerAnim(cPtr, true);
  }

  protected static long getCPtr(NLEStyStickerAnim obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    // Guarded by the zero address, so a repeat call skips the native free of the derived part.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLEStyStickerAnim(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  protected void finalize() {
    delete();
  }

  public NLEResourceNode getInAnim() {
    long cPtr = NLEEditorJniJNI.NLEStyStickerAnim_getInAnim(swigCPtr, this);
    // Address zero means no entry animation is set. Otherwise a new owning NLEResourceNode wrapper
    // is returned.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public int getInDuration() {
    return NLEEditorJniJNI.NLEStyStickerAnim_getInDuration(swigCPtr, this);
  }

  public boolean getLoop() {
    return NLEEditorJniJNI.NLEStyStickerAnim_getLoop(swigCPtr, this);
  }

  public NLEResourceNode getOutAnim() {
    long cPtr = NLEEditorJniJNI.NLEStyStickerAnim_getOutAnim(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public int getOutDuration() {
    return NLEEditorJniJNI.NLEStyStickerAnim_getOutDuration(swigCPtr, this);
  }

  public NLEStyRecognizedWord getRecognizedWord() {
    long cPtr = NLEEditorJniJNI.NLEStyStickerAnim_getRecognizedWord(swigCPtr, this);
    // Built through the package-level constructor of NLEStyRecognizedWord. Returns null when no
    // word is attached.
    return (cPtr == 0) ? null : new NLEStyRecognizedWord(cPtr, true);
  }

  public boolean hasInDuration() {
    return NLEEditorJniJNI.NLEStyStickerAnim_hasInDuration(swigCPtr, this);
  }

  public boolean hasLoop() {
    return NLEEditorJniJNI.NLEStyStickerAnim_hasLoop(swigCPtr, this);
  }

  public boolean hasOutDuration() {
    return NLEEditorJniJNI.NLEStyStickerAnim_hasOutDuration(swigCPtr, this);
  }

  public void setInAnim(NLEResourceNode object) {
    NLEEditorJniJNI.NLEStyStickerAnim_setInAnim(swigCPtr, this, NLEResourceNode.getCPtr(object), object);
  }

  public void setInDuration(int value) {
    NLEEditorJniJNI.NLEStyStickerAnim_setInDuration(swigCPtr, this, value);
  }

  public void setLoop(boolean value) {
    NLEEditorJniJNI.NLEStyStickerAnim_setLoop(swigCPtr, this, value);
  }

  public void setOutAnim(NLEResourceNode object) {
    NLEEditorJniJNI.NLEStyStickerAnim_setOutAnim(swigCPtr, this, NLEResourceNode.getCPtr(object), object);
  }

  public void setOutDuration(int value) {
    NLEEditorJniJNI.NLEStyStickerAnim_setOutDuration(swigCPtr, this, value);
  }

  public void setRecognizedWord(NLEStyRecognizedWord object) {
    // NLEStyRecognizedWord.getCPtr maps null to zero, so a null argument reaches native code as an
    // empty pointer.
    NLEEditorJniJNI.NLEStyStickerAnim_setRecognizedWord(swigCPtr, this, NLEStyRecognizedWord.getCPtr(object), object);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

}
