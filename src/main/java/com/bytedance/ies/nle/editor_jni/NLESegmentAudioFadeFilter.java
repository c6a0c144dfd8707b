/*
 * Wraps a native audio fade filter node, holding a raw pointer and forwarding fade-in and fade-out
 * length reads, checks and writes to NLEEditorJniJNI calls on it. Construction either allocates a
 * new native object or adopts a pointer from clone or dynamicCast, and delete or finalize frees it
 * only while this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudioFadeFilter extends NLESegmentFilter {
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;
  
  protected NLESegmentAudioFadeFilter(long cPtr, boolean cMemoryOwn) {
    // The base class gets the upcast pointer and always ownership true; this class keeps
    // cMemoryOwn in its own flag.
    super(NLEEditorJniJNI.NLESegmentAudioFadeFilter_SWIGSmartPtrUpcast(cPtr), true);
    this.swigCMemOwnDerived = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLENode clone() {
    long l = NLEEditorJniJNI.NLESegmentAudioFadeFilter_clone(this.swigCPtr, this);
    return (l == 0L) ? null : new NLENode(l, true);
  }
  
  public NLESegmentAudioFadeFilter() {
    this(NLEEditorJniJNI.new_NLESegmentAudioFadeFilter(), true);
  }
  
  public static NLESegmentAudioFadeFilter dynamicCast(NLENode node) {
    long l = NLEEditorJniJNI.NLESegmentAudioFadeFilter_dynamicCast(NLENode.getCPtr(node), node);
    // A zero result means the node is not a fade filter, so null is returned instead of a wrapper.
    return (l == 0L) ? null : new NLESegmentAudioFadeFilter(l, true);
  }
  
  protected static long getCPtr(NLESegmentAudioFadeFilter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  public void delete() {
    synchronized (this) {
      // The monitor makes concurrent delete and finalize calls free the native object at most
      // once, and the flag is cleared before the free.
      if (this.swigCPtr != 0L) {
        if (this.swigCMemOwnDerived) {
          this.swigCMemOwnDerived = false;
          NLEEditorJniJNI.delete_NLESegmentAudioFadeFilter(this.swigCPtr);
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
  
  /**
   * Lengths travel as Java long values in both directions, with no conversion on the Java side.
   */
  public long getFadeInLength() {
    return NLEEditorJniJNI.NLESegmentAudioFadeFilter_getFadeInLength(this.swigCPtr, this);
  }
  
  public long getFadeOutLength() {
    return NLEEditorJniJNI.NLESegmentAudioFadeFilter_getFadeOutLength(this.swigCPtr, this);
  }
  
  public boolean hasFadeInLength() {
    return NLEEditorJniJNI.NLESegmentAudioFadeFilter_hasFadeInLength(this.swigCPtr, this);
  }
  
  public boolean hasFadeOutLength() {
    return NLEEditorJniJNI.NLESegmentAudioFadeFilter_hasFadeOutLength(this.swigCPtr, this);
  }
  
  public void setFadeInLength(long value) {
    NLEEditorJniJNI.NLESegmentAudioFadeFilter_setFadeInLength(this.swigCPtr, this, value);
  }
  
  public void setFadeOutLength(long value) {
    NLEEditorJniJNI.NLESegmentAudioFadeFilter_setFadeOutLength(this.swigCPtr, this, value);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
