/*
 * Wraps a native HDR filter segment, adding mode, denoise, file path and frame type settings to
 * everything NLESegmentFilter offers. Construction chains two upcasts. This class's pointer is
 * upcast for NLESegmentFilter, which upcasts again for NLESegment, so three Java classes each hold
 * a handle. delete unwinds them in the reverse order.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentHDRFilter extends NLESegmentFilter {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLESegmentHDRFilter(long cPtr, boolean cMemoryOwn) {
    // The filter base is always given ownership of its upcast pointer. cMemoryOwn controls only
    // whether this class frees swigCPtr.
    super(NLEEditorJniJNI.NLESegmentHDRFilter_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLESegmentHDRFilter_clone(swigCPtr, this);
    // Cloning returns a plain owning NLENode, or null for a zero pointer. Use dynamicCast to
    // recover the HDR accessors.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentHDRFilter() {
    this(NLEEditorJniJNI.new_NLESegmentHDRFilter(), true);
  }

  public static NLESegmentHDRFilter dynamicCast(NLENode value) {
    long cPtr = NLEEditorJniJNI.NLESegmentHDRFilter_dynamicCast(NLENode.getCPtr(value), value);
    return (cPtr == 0) ? null : new NLESegmentHDRFilter(cPtr, true);
  }

  protected static long getCPtr(NLESegmentHDRFilter obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    // The base call runs NLESegmentFilter's own override, which records the same flag and forwards
    // further up.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    // Once swigCPtr is 0, later calls skip straight to super.delete, so an explicit delete
    // followed by finalize frees the HDR pointer at most once.
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentHDRFilter(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public int getAsfMode() {
    // The int settings here are passed through unchanged, with no range check on the Java side.
    return NLEEditorJniJNI.NLESegmentHDRFilter_getAsfMode(swigCPtr, this);
  }

  public boolean hasAsfMode() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_hasAsfMode(swigCPtr, this);
  }

  public void setAsfMode(int value) {
    NLEEditorJniJNI.NLESegmentHDRFilter_setAsfMode(swigCPtr, this, value);
  }

  public boolean getDenoise() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_getDenoise(swigCPtr, this);
  }

  public boolean hasDenoise() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_hasDenoise(swigCPtr, this);
  }

  public void setDenoise(boolean value) {
    NLEEditorJniJNI.NLESegmentHDRFilter_setDenoise(swigCPtr, this, value);
  }

  public String getFilePath() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_getFilePath(swigCPtr, this);
  }

  public boolean hasFilePath() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_hasFilePath(swigCPtr, this);
  }

  public void setFilePath(String value) {
    NLEEditorJniJNI.NLESegmentHDRFilter_setFilePath(swigCPtr, this, value);
  }

  public int getFrameType() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_getFrameType(swigCPtr, this);
  }

  public boolean hasFrameType() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_hasFrameType(swigCPtr, this);
  }

  public void setFrameType(int value) {
    NLEEditorJniJNI.NLESegmentHDRFilter_setFrameType(swigCPtr, this, value);
  }

  public int getHdrMode() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_getHdrMode(swigCPtr, this);
  }

  public boolean hasHdrMode() {
    return NLEEditorJniJNI.NLESegmentHDRFilter_hasHdrMode(swigCPtr, this);
  }

  public void setHdrMode(int value) {
    NLEEditorJniJNI.NLESegmentHDRFilter_setHdrMode(swigCPtr, this, value);
  }

}
