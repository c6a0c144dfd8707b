/*
 * Wraps a native audio effect adjust filter node for Java: each instance holds a raw native
 * pointer, and every accessor forwards that pointer and the wrapper itself to an NLEEditorJniJNI
 * call. Adjust-info entries are added, removed, cleared and listed on the native object, and the
 * automation flag is read and written there. The native memory is released by delete, called
 * directly or from finalize, and only while this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudioEffectAdjustFilter extends NLESegmentFilter {
  /**
   * Ownership flag for this level only, kept apart from the superclass's flag; delete frees the
   * native object only while it is true.
   */
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;
  
  protected NLESegmentAudioEffectAdjustFilter(long cPtr, boolean cMemoryOwn) {
    // The superclass gets the upcast pointer with ownership forced to true, while this class
    // records the caller's cMemoryOwn on its own.
    super(NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_SWIGSmartPtrUpcast(cPtr), true);
    this.swigCMemOwnDerived = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLENode clone() {
    long l = NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_clone(this.swigCPtr, this);
    // A zero pointer from native becomes null; the copy comes back typed as the base NLENode, not
    // as this class.
    return (l == 0L) ? null : new NLENode(l, true);
  }
  
  public NLESegmentAudioEffectAdjustFilter() {
    this(NLEEditorJniJNI.new_NLESegmentAudioEffectAdjustFilter(), true);
  }
  
  public static NLESegmentAudioEffectAdjustFilter dynamicCast(NLENode node) {
    long l = NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_dynamicCast(NLENode.getCPtr(node), node);
    // Returns null when the node is not of this kind; a match gets a wrapper that owns the
    // returned pointer.
    return (l == 0L) ? null : new NLESegmentAudioEffectAdjustFilter(l, true);
  }
  
  protected static long getCPtr(NLESegmentAudioEffectAdjustFilter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  public void addAdjustInfo(NLEAudioEffectAdjustParamsInfo child) {
    NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_addAdjustInfo(this.swigCPtr, this, NLEAudioEffectAdjustParamsInfo.getCPtr(child), child);
  }
  
  public void clearAdjustInfo() {
    NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_clearAdjustInfo(this.swigCPtr, this);
  }
  
  public void delete() {
    synchronized (this) {
      // Clearing the flag before freeing and zeroing the pointer afterwards turns a second call,
      // for instance from finalize, into a no-op here; super.delete still runs every time.
      if (this.swigCPtr != 0L) {
        if (this.swigCMemOwnDerived) {
          this.swigCMemOwnDerived = false;
          NLEEditorJniJNI.delete_NLESegmentAudioEffectAdjustFilter(this.swigCPtr);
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
  
  public VecNLEAudioEffectAdjustParamsInfo getAdjustInfos() {
    // The vector wrapper is built with true as its second argument, the same flag the constructors
    // here use for ownership.
    return new VecNLEAudioEffectAdjustParamsInfo(NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_getAdjustInfos(this.swigCPtr, this), true);
  }
  
  public boolean getUseAutomation() {
    return NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_getUseAutomation(this.swigCPtr, this);
  }
  
  public boolean hasUseAutomation() {
    return NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_hasUseAutomation(this.swigCPtr, this);
  }
  
  public boolean removeAdjustInfo(NLEAudioEffectAdjustParamsInfo child) {
    return NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_removeAdjustInfo(this.swigCPtr, this, NLEAudioEffectAdjustParamsInfo.getCPtr(child), child);
  }
  
  public void setUseAutomation(boolean value) {
    NLEEditorJniJNI.NLESegmentAudioEffectAdjustFilter_setUseAutomation(this.swigCPtr, this, value);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
