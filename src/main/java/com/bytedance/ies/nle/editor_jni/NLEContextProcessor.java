/*
 * Java handle for a native context processor whose encrypt and decrypt run in native code; an
 * NLEContextProcessorFunc delegate can be attached with setDelegate.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEContextProcessor {
  /**
   * True when this wrapper must free the native object on delete.
   */
  protected transient boolean swigCMemOwn;

  private transient long swigCPtr;

  protected NLEContextProcessor(final long cPtr, final boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(final NLEContextProcessor obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public NLEContextProcessor() {
    this(NLETemplateJNI.new_NLEContextProcessor(), true);
  }

  public static NLEContextProcessor processor() {
    final long cPtr = NLETemplateJNI.NLEContextProcessor_processor();
    // The shared instance comes back without ownership, so delete or finalization only clears the
    // pointer and never frees it; null if native returns 0.
    return (cPtr == 0) ? null : new NLEContextProcessor(cPtr, false);
  }

  public String decrypt(final String input) {
    return NLETemplateJNI.NLEContextProcessor_decrypt(swigCPtr, this, input);
  }

  public synchronized void delete() {
    // Ownership is dropped before freeing and the pointer is zeroed, so a second call, including
    // the one from finalize, does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_NLEContextProcessor(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String encrypt(final String input) {
    return NLETemplateJNI.NLEContextProcessor_encrypt(swigCPtr, this, input);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setDelegate(final NLEContextProcessorFunc delegate) {
    NLETemplateJNI.NLEContextProcessor_setDelegate(swigCPtr, this, NLEContextProcessorFunc.getCPtr(delegate), delegate);
  }
}
