/*
 * Wraps a native GIF segment, letting Java create it, cast a generic NLENode to it, clone it, and
 * get or set its NLEResourceGIF. It shares the NLESegment lifecycle. The base holds an upcast
 * handle that it always owns, and delete frees this class's pointer before the base's.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentGIF extends NLESegment {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLESegmentGIF(long cPtr, boolean cMemoryOwn) {
    // Ownership of the upcast pointer goes to NLESegment as true; cMemoryOwn applies only to
    // swigCPtr.
    super(NLEEditorJniJNI.NLESegmentGIF_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLESegmentGIF_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentGIF() {
    this(NLEEditorJniJNI.new_NLESegmentGIF(), true);
  }

  public static NLESegmentGIF dynamicCast(NLENode value) {
    long cPtr = NLEEditorJniJNI.NLESegmentGIF_dynamicCast(NLENode.getCPtr(value), value);
    return (cPtr == 0) ? null : new NLESegmentGIF(cPtr, true);
  }

  protected static long getCPtr(NLESegmentGIF obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentGIF(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public NLEResourceGIF getGifResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentGIF_getGifResource(swigCPtr, this);
    // A zero native pointer means there is no GIF resource and yields null. Any other value comes
    // back in a new owning NLEResourceGIF wrapper.
    return (cPtr == 0) ? null : new NLEResourceGIF(cPtr, true);
  }

  public void setGifResource(NLEResourceGIF value) {
    NLEEditorJniJNI.NLESegmentGIF_setGifResource(swigCPtr, this, NLEResourceGIF.getCPtr(value), value);
  }

  public NLEResourceNode getResource() {
    // This is a separate native call from getGifResource and returns the general NLEResourceNode
    // type, with 0 mapped to null.
    long cPtr = NLEEditorJniJNI.NLESegmentGIF_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

}
