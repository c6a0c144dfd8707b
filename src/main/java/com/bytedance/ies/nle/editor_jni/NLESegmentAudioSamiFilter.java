/*
 * Wraps a native SAMI audio filter node and exposes its settings, a type code, parameter and
 * config strings, a denoise level and SNR options, as get, has and set calls forwarded with the
 * stored pointer to NLEEditorJniJNI. A set of static getters reads integer type codes from the
 * native library on each call. Lifetime follows the same pattern as the other filter wrappers: the
 * public constructor allocates, clone and dynamicCast adopt pointers, and delete or finalize frees
 * the native object only while this level owns it, then defers to the superclass.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAudioSamiFilter extends NLESegmentFilter {
  /**
   * Ownership flag for this subclass alone; delete clears it before freeing so a repeated call
   * cannot free twice.
   */
  private transient boolean swigCMemOwnDerived;
  private transient long swigCPtr;
  
  protected NLESegmentAudioSamiFilter(long cPtr, boolean cMemoryOwn) {
    // The upcast pointer is handed to the base class with ownership true regardless of cMemoryOwn.
    super(NLEEditorJniJNI.NLESegmentAudioSamiFilter_SWIGSmartPtrUpcast(cPtr), true);
    this.swigCMemOwnDerived = cMemoryOwn;
    this.swigCPtr = cPtr;
  }
  
  public NLENode clone() {
    long l = NLEEditorJniJNI.NLESegmentAudioSamiFilter_clone(this.swigCPtr, this);
    // The copy is wrapped as a plain NLENode; dynamicCast turns it back into this type, and a zero
    // pointer here yields null.
    return (l == 0L) ? null : new NLENode(l, true);
  }
  
  public NLESegmentAudioSamiFilter() {
    this(NLEEditorJniJNI.new_NLESegmentAudioSamiFilter(), true);
  }
  
  public static NLESegmentAudioSamiFilter dynamicCast(NLENode node) {
    long l = NLEEditorJniJNI.NLESegmentAudioSamiFilter_dynamicCast(NLENode.getCPtr(node), node);
    // A node of another filter type produces pointer 0 and thus null.
    return (l == 0L) ? null : new NLESegmentAudioSamiFilter(l, true);
  }
  
  protected static long getCPtr(NLESegmentAudioSamiFilter obj) {
    return (obj == null) ? 0L : obj.swigCPtr;
  }
  
  /**
   * Each type code is fetched from native code per call, so it is not a compile-time constant and
   * cannot label a switch case; the values are ints, the same type getSamiType and setSamiType
   * use.
   */
  public static int getTYPE_CE_DENOISE() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_TYPE_CE_DENOISE_get();
  }
  
  public static int getTYPE_DENOISE_V2() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_TYPE_DENOISE_V2_get();
  }
  
  public static int getTYPE_DENOISE_V2_SPEECH44k() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_TYPE_DENOISE_V2_SPEECH44k_get();
  }
  
  public static int getTYPE_DENOISE_V3() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_TYPE_DENOISE_V3_get();
  }
  
  public static int getTYPE_FTGRUE_NOISE() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_TYPE_FTGRUE_NOISE_get();
  }
  
  public static int getTYPE_TCNDE_NOISE() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_TYPE_TCNDE_NOISE_get();
  }
  
  public void delete() {
    synchronized (this) {
      // The synchronized block with the zero check lets delete run any number of times, including
      // once more from finalize, without freeing twice.
      if (this.swigCPtr != 0L) {
        if (this.swigCMemOwnDerived) {
          this.swigCMemOwnDerived = false;
          NLEEditorJniJNI.delete_NLESegmentAudioSamiFilter(this.swigCPtr);
        } 
        this.swigCPtr = 0L;
      } 
      // Runs whether or not this level owned the pointer, so the base class gets its own teardown
      // step every time.
      super.delete();
      return;
    } 
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean getEnableSNR() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getEnableSNR(this.swigCPtr, this);
  }
  
  public String getSamiCreateConfigInfo() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getSamiCreateConfigInfo(this.swigCPtr, this);
  }
  
  public String getSamiDenoiseLevel() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getSamiDenoiseLevel(this.swigCPtr, this);
  }
  
  public String getSamiParam() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getSamiParam(this.swigCPtr, this);
  }
  
  public String getSamiSnrFilePath() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getSamiSnrFilePath(this.swigCPtr, this);
  }
  
  /**
   * The threshold is exchanged as a String rather than a number, like the SNR file path and
   * denoise level.
   */
  public String getSamiSnrThreshold() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getSamiSnrThreshold(this.swigCPtr, this);
  }
  
  /**
   * The type travels as a plain int; nothing here checks it against the TYPE_ codes above.
   */
  public int getSamiType() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_getSamiType(this.swigCPtr, this);
  }
  
  public boolean hasEnableSNR() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasEnableSNR(this.swigCPtr, this);
  }
  
  public boolean hasSamiCreateConfigInfo() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasSamiCreateConfigInfo(this.swigCPtr, this);
  }
  
  public boolean hasSamiDenoiseLevel() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasSamiDenoiseLevel(this.swigCPtr, this);
  }
  
  public boolean hasSamiParam() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasSamiParam(this.swigCPtr, this);
  }
  
  public boolean hasSamiSnrFilePath() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasSamiSnrFilePath(this.swigCPtr, this);
  }
  
  public boolean hasSamiSnrThreshold() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasSamiSnrThreshold(this.swigCPtr, this);
  }
  
  /**
   * Each has call is its own native query, separate from the matching getter, and takes the same
   * pointer.
   */
  public boolean hasSamiType() {
    return NLEEditorJniJNI.NLESegmentAudioSamiFilter_hasSamiType(this.swigCPtr, this);
  }
  
  public void setEnableSNR(boolean value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setEnableSNR(this.swigCPtr, this, value);
  }
  
  public void setSamiCreateConfigInfo(String value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setSamiCreateConfigInfo(this.swigCPtr, this, value);
  }
  
  public void setSamiDenoiseLevel(String value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setSamiDenoiseLevel(this.swigCPtr, this, value);
  }
  
  public void setSamiParam(String value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setSamiParam(this.swigCPtr, this, value);
  }
  
  public void setSamiSnrFilePath(String value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setSamiSnrFilePath(this.swigCPtr, this, value);
  }
  
  public void setSamiSnrThreshold(String value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setSamiSnrThreshold(this.swigCPtr, this, value);
  }
  
  public void setSamiType(int value) {
    NLEEditorJniJNI.NLESegmentAudioSamiFilter_setSamiType(this.swigCPtr, this, value);
  }
  
  protected void swigSetCMemOwn(boolean own) {
    this.swigCMemOwnDerived = own;
    // Updates the superclass flag too, so both levels agree on who frees the native object.
    super.swigSetCMemOwn(own);
  }
}
