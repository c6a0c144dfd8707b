/*
 * Wraps a native audio matrix filter node with a single string property, read, checked and written
 * through NLEEditorJniJNI using the stored pointer. Clone returns a base NLENode copy, dynamicCast
 * narrows an existing node, and delete or finalize releases the native memory when this wrapper
 * owns it.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudioMatrixFilter extends NLESegmentFilter {
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;
  
  protected NLESegmentAudioMatrixFilter(long cPtr, boolean cMemoryOwn) {
    // Ownership true goes to the base class for the upcast pointer; the caller's choice lives in
    // swigCMemOwnDerived.
    super(NLEEditorJniJNI.NLESegmentAudioMatrixFilter_SWIGSmartPtrUpcast(cPtr), true);
    this.swigCMemOwnDerived = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLENode clone() {
    long l = NLEEditorJniJNI.NLESegmentAudioMatrixFilter_clone(this.swigCPtr, this);
    return (l == 0L) ? null : new NLENode(l, true);
  }
  
  public NLESegmentAudioMatrixFilter() {
    this(NLEEditorJniJNI.new_NLESegmentAudioMatrixFilter(), true);
  }
  
  public static NLESegmentAudioMatrixFilter dynamicCast(NLENode node) {
    long l = NLEEditorJniJNI.NLESegmentAudioMatrixFilter_dynamicCast(NLENode.getCPtr(node), node);
    // Null comes back when the native cast yields 0.
    return (l == 0L) ? null : new NLESegmentAudioMatrixFilter(l, true);
  }
  
  protected static long getCPtr(NLESegmentAudioMatrixFilter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  public void delete() {
    synchronized (this) {
      if (this.swigCPtr != 0L) {
        if (this.swigCMemOwnDerived) {
          this.swigCMemOwnDerived = false;
          NLEEditorJniJNI.delete_NLESegmentAudioMatrixFilter(this.swigCPtr);
        } 
        this.swigCPtr = 0L;
      } 
      super.delete();
      return;
    } 
  }
  
  protected void finalize() {
    delete();
  }
  
  public String getSamiParam() {
    return NLEEditorJniJNI.NLESegmentAudioMatrixFilter_getSamiParam(this.swigCPtr, this);
  }
  
  public boolean hasSamiParam() {
    return NLEEditorJniJNI.NLESegmentAudioMatrixFilter_hasSamiParam(this.swigCPtr, this);
  }
  
  public void setSamiParam(String value) {
    // The Java string is handed to the native setter as is; this wrapper does no checks on it.
    NLEEditorJniJNI.NLESegmentAudioMatrixFilter_setSamiParam(this.swigCPtr, this, value);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
