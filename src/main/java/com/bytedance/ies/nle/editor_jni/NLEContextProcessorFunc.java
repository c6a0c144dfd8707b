/*
 * Java-side delegate for encrypt and decrypt: the constructor connects the new native object to
 * this Java instance, and the ownership methods decide whether Java or native code frees it.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEContextProcessorFunc {
  private transient boolean swigCMemOwn;

  private transient long swigCPtr;

  protected NLEContextProcessorFunc(final long cPtr,
      final boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(final NLEContextProcessorFunc obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public NLEContextProcessorFunc() {
    this(NLETemplateJNI.new_NLEContextProcessorFunc(), true);
    // Links the native object back to this instance so native calls can reach this Java object's
    // methods.
    NLETemplateJNI.NLEContextProcessorFunc_director_connect(this, swigCPtr,true ,true );
  }

  public String decrypt(final String input) {
    return NLETemplateJNI.NLEContextProcessorFunc_decrypt(swigCPtr, this, input);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_NLEContextProcessorFunc(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public String encrypt(final String input) {
    return NLETemplateJNI.NLEContextProcessorFunc_encrypt(swigCPtr, this, input);
  }

  @Override
  protected void finalize() {
    delete();
  }

  protected void swigDirectorDisconnect() {
    // Ownership is cleared first so the following delete only zeroes the pointer without freeing
    // the native object.
    swigSetCMemOwn(false);
    delete();
  }

  public void swigReleaseOwnership() {
    swigSetCMemOwn(false);
    // Java stops freeing the object and the native side is told it now owns it; swigTakeOwnership
    // reverses both.
    NLETemplateJNI.NLEContextProcessorFunc_change_ownership(this, swigCPtr, false);
  }

  public void swigTakeOwnership() {
    swigSetCMemOwn(true);
    NLETemplateJNI.NLEContextProcessorFunc_change_ownership(this, swigCPtr, true);
  }

  protected void swigSetCMemOwn(final boolean own) {
    swigCMemOwn = own;
  }
}
