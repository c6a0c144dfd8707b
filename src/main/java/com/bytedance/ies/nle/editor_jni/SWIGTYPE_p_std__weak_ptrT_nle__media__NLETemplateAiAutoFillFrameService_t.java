/*
 * Opaque holder for one native address that other bindings pass through unchanged; it has no
 * cleanup, so it never frees what it points to.
 */
package com.bytedance.ies.nle.editor_jni;

public class SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t() {
    swigCPtr = 0;
  }

  /**
   * Returns 0 for a null handle, so callers can hand an absent value to native code as a zero
   * address.
   */
  protected static long getCPtr(SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
