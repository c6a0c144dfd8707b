/*
 * Opaque handle to a native shared-pointer object; Java only passes the address back into native
 * calls and never deletes it.
 */
package com.bytedance.jalvivel.jni;

public class SWIGTYPE_p_std__shared_ptrT_JALVIVEL__DBMgr_t {
  private transient long swigCPtr;

  protected SWIGTYPE_p_std__shared_ptrT_JALVIVEL__DBMgr_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  /**
   * The protected no-argument form produces a null handle whose pointer is 0.
   */
  protected SWIGTYPE_p_std__shared_ptrT_JALVIVEL__DBMgr_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__shared_ptrT_JALVIVEL__DBMgr_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
