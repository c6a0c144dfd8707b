/*
 * Wraps a raw native address in a Java object so other bindings can pass it around; the class
 * frees nothing and has no finalizer.
 */
package com.bytedance.ies.nle.editor_jni;

public class SWIGTYPE_p_std__vectorT_std__shared_ptrT_cut__model__NLEModel_t_const_t {
  private transient long swigCPtr;

  /**
   * futureUse is not read; only cPtr is stored.
   */
  protected SWIGTYPE_p_std__vectorT_std__shared_ptrT_cut__model__NLEModel_t_const_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  protected SWIGTYPE_p_std__vectorT_std__shared_ptrT_cut__model__NLEModel_t_const_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__vectorT_std__shared_ptrT_cut__model__NLEModel_t_const_t obj) {
    // A null handle yields 0, so an absent value reaches native code as a zero address.
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
