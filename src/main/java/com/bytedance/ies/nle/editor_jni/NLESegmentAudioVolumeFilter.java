/*
 * Wraps a native audio volume filter node with three properties, a float volume plus a double
 * balanced gain and dB range, each read, checked or written through NLEEditorJniJNI using the
 * stored pointer. The public constructor allocates native memory, while clone and dynamicCast wrap
 * pointers the native side returns. delete, also reached from finalize, frees the object only when
 * owned and always finishes in the superclass.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudioVolumeFilter extends NLESegmentFilter {
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;
  
  protected NLESegmentAudioVolumeFilter(long cPtr, boolean cMemoryOwn) {
    // The base class receives the upcast pointer with ownership true; this class tracks cMemoryOwn
    // itself.
    super(NLEEditorJniJNI.NLESegmentAudioVolumeFilter_SWIGSmartPtrUpcast(cPtr), true);
    this.swigCMemOwnDerived = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLENode clone() {
    long l = NLEEditorJniJNI.NLESegmentAudioVolumeFilter_clone(this.swigCPtr, this);
    return (l == 0L) ? null : new NLENode(l, true);
  }
  
  public NLESegmentAudioVolumeFilter() {
    this(NLEEditorJniJNI.new_NLESegmentAudioVolumeFilter(), true);
  }
  
  public static NLESegmentAudioVolumeFilter dynamicCast(NLENode node) {
    long l = NLEEditorJniJNI.NLESegmentAudioVolumeFilter_dynamicCast(NLENode.getCPtr(node), node);
    // Null means the node is not a volume filter.
    return (l == 0L) ? null : new NLESegmentAudioVolumeFilter(l, true);
  }
  
  protected static long getCPtr(NLESegmentAudioVolumeFilter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  public void delete() {
    synchronized (this) {
      if (this.swigCPtr != 0L) {
        // The flag is cleared before the free so a concurrent or repeated delete skips it.
        if (this.swigCMemOwnDerived) {
          this.swigCMemOwnDerived = false;
          NLEEditorJniJNI.delete_NLESegmentAudioVolumeFilter(this.swigCPtr);
        } 
        this.swigCPtr = 0L;
      } 
      super.delete();
      return;
    } 
  }
  
  protected void finalize() {
    // Relies on garbage collection, so release timing is not fixed; call delete directly to free
    // the native object promptly.
    delete();
  }
  
  public double getBalancedGain() {
    return NLEEditorJniJNI.NLESegmentAudioVolumeFilter_getBalancedGain(this.swigCPtr, this);
  }
  
  public double getDbRange() {
    return NLEEditorJniJNI.NLESegmentAudioVolumeFilter_getDbRange(this.swigCPtr, this);
  }
  
  /**
   * Volume is a float while gain and dB range are doubles, so each setter takes its own matching
   * type.
   */
  public float getVolume() {
    return NLEEditorJniJNI.NLESegmentAudioVolumeFilter_getVolume(this.swigCPtr, this);
  }
  
  public boolean hasBalancedGain() {
    return NLEEditorJniJNI.NLESegmentAudioVolumeFilter_hasBalancedGain(this.swigCPtr, this);
  }
  
  public boolean hasDbRange() {
    return NLEEditorJniJNI.NLESegmentAudioVolumeFilter_hasDbRange(this.swigCPtr, this);
  }
  
  public boolean hasVolume() {
    return NLEEditorJniJNI.NLESegmentAudioVolumeFilter_hasVolume(this.swigCPtr, this);
  }
  
  public void setBalancedGain(double value) {
    NLEEditorJniJNI.NLESegmentAudioVolumeFilter_setBalancedGain(this.swigCPtr, this, value);
  }
  
  public void setDbRange(double value) {
    NLEEditorJniJNI.NLESegmentAudioVolumeFilter_setDbRange(this.swigCPtr, this, value);
  }
  
  public void setVolume(float value) {
    NLEEditorJniJNI.NLESegmentAudioVolumeFilter_setVolume(this.swigCPtr, this, value);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }
}
