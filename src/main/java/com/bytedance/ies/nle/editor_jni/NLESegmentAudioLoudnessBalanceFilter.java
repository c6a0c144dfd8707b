/*
 * Wraps a native loudness balance filter node whose three double properties, average, peak and
 * target loudness, each have a get, has and set call that forwards the stored pointer to
 * NLEEditorJniJNI. Instances come from the public constructor, which allocates native memory, or
 * from clone and dynamicCast, which adopt an existing pointer. The wrapper frees the native object
 * in delete, reached directly or through finalize, only while it owns it, then hands the rest of
 * the teardown to the superclass.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudioLoudnessBalanceFilter extends NLESegmentFilter {
  /**
   * Separate from the base class's ownership flag so each level decides on its own whether to free
   * its pointer.
   */
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;
  
  protected NLESegmentAudioLoudnessBalanceFilter(long cPtr, boolean cMemoryOwn) {
    super(NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_SWIGSmartPtrUpcast(cPtr), true);
    this.swigCMemOwnDerived = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLENode clone() {
    long l = NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_clone(this.swigCPtr, this);
    return (l == 0L) ? null : new NLENode(l, true);
  }
  
  public NLESegmentAudioLoudnessBalanceFilter() {
    this(NLEEditorJniJNI.new_NLESegmentAudioLoudnessBalanceFilter(), true);
  }
  
  public static NLESegmentAudioLoudnessBalanceFilter dynamicCast(NLENode node) {
    long l = NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_dynamicCast(NLENode.getCPtr(node), node);
    return (l == 0L) ? null : new NLESegmentAudioLoudnessBalanceFilter(l, true);
  }
  
  protected static long getCPtr(NLESegmentAudioLoudnessBalanceFilter obj) {
    // Null maps to pointer 0, which is what the JNI calls receive for a missing object.
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  public void delete() {
    synchronized (this) {
      if (this.swigCPtr != 0L) {
        if (this.swigCMemOwnDerived) {
          this.swigCMemOwnDerived = false;
          NLEEditorJniJNI.delete_NLESegmentAudioLoudnessBalanceFilter(this.swigCPtr);
        } 
        // Zeroed even when not owned, so this wrapper no longer refers to the native object after
        // delete.
        this.swigCPtr = 0L;
      } 
      super.delete();
      return;
    } 
  }
  
  protected void finalize() {
    delete();
  }
  
  public double getAvgLoudness() {
    // Passing this alongside the pointer keeps the wrapper reachable during the native call, so
    // finalize cannot free the object mid-call.
    return NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_getAvgLoudness(this.swigCPtr, this);
  }
  
  public double getPeakLoudness() {
    return NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_getPeakLoudness(this.swigCPtr, this);
  }
  
  public double getTargetLoudness() {
    return NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_getTargetLoudness(this.swigCPtr, this);
  }
  
  public boolean hasAvgLoudness() {
    return NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_hasAvgLoudness(this.swigCPtr, this);
  }
  
  public boolean hasPeakLoudness() {
    return NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_hasPeakLoudness(this.swigCPtr, this);
  }
  
  public boolean hasTargetLoudness() {
    return NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_hasTargetLoudness(this.swigCPtr, this);
  }
  
  public void setAvgLoudness(double value) {
    NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_setAvgLoudness(this.swigCPtr, this, value);
  }
  
  public void setPeakLoudness(double value) {
    NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_setPeakLoudness(this.swigCPtr, this, value);
  }
  
  public void setTargetLoudness(double value) {
    NLEEditorJniJNI.NLESegmentAudioLoudnessBalanceFilter_setTargetLoudness(this.swigCPtr, this, value);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwnDerived = own;
    // Ownership changes apply to both levels at once, keeping this flag and the superclass's flag
    // in step.
    super.swigSetCMemOwn(own);
  }
}
