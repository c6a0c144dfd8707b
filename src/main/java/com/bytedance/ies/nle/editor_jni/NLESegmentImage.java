/*
 * Wraps a native image segment and exposes its alpha, canvas style, clip, crop and image file,
 * plus a general resource getter. Each style getter returns a new owning wrapper, or null for a
 * zero pointer. Setters hand over both the style's native pointer and the wrapper itself. The
 * lifecycle follows NLESegment: the base owns an upcast handle, and delete frees this class's
 * pointer first.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentImage extends NLESegment {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLESegmentImage(long cPtr, boolean cMemoryOwn) {
    // Passing true means the NLESegment handle is released by the base's own delete whatever
    // cMemoryOwn says.
    super(NLEEditorJniJNI.NLESegmentImage_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentImage() {
    this(NLEEditorJniJNI.new_NLESegmentImage(), true);
  }

  public static NLESegmentImage dynamicCast(NLENode value) {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_dynamicCast(NLENode.getCPtr(value), value);
    // A zero result from the native cast yields null. Otherwise a new owning NLESegmentImage wraps
    // the cast pointer.
    return (cPtr == 0) ? null : new NLESegmentImage(cPtr, true);
  }

  protected static long getCPtr(NLESegmentImage obj) {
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
      // Clearing the flag first means a finalize after an explicit delete cannot free the same
      // native image twice.
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentImage(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public void copyValueNotMappedToStage() {
    NLEEditorJniJNI.NLESegmentImage_copyValueNotMappedToStage(swigCPtr, this);
  }

  public float getAlpha() {
    // Alpha is forwarded to and from the native object as is; Java applies no range check.
    return NLEEditorJniJNI.NLESegmentImage_getAlpha(swigCPtr, this);
  }

  public boolean hasAlpha() {
    return NLEEditorJniJNI.NLESegmentImage_hasAlpha(swigCPtr, this);
  }

  public void setAlpha(float value) {
    NLEEditorJniJNI.NLESegmentImage_setAlpha(swigCPtr, this, value);
  }

  public NLEStyCanvas getCanvasStyle() {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_getCanvasStyle(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEStyCanvas(cPtr, true);
  }

  public void setCanvasStyle(NLEStyCanvas value) {
    NLEEditorJniJNI.NLESegmentImage_setCanvasStyle(swigCPtr, this, NLEStyCanvas.getCPtr(value), value);
  }

  public NLEStyClip getClip() {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_getClip(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEStyClip(cPtr, true);
  }

  public void setClip(NLEStyClip value) {
    NLEEditorJniJNI.NLESegmentImage_setClip(swigCPtr, this, NLEStyClip.getCPtr(value), value);
  }

  public NLEStyCrop getCrop() {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_getCrop(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEStyCrop(cPtr, true);
  }

  public void setCrop(NLEStyCrop value) {
    NLEEditorJniJNI.NLESegmentImage_setCrop(swigCPtr, this, NLEStyCrop.getCPtr(value), value);
  }

  public NLEResourceNode getImageFile() {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_getImageFile(swigCPtr, this);
    // getImageFile and getResource are separate native calls. Each returns a fresh owning
    // NLEResourceNode, or null when the native pointer is 0.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public void setImageFile(NLEResourceNode value) {
    NLEEditorJniJNI.NLESegmentImage_setImageFile(swigCPtr, this, NLEResourceNode.getCPtr(value), value);
  }

  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentImage_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

}
