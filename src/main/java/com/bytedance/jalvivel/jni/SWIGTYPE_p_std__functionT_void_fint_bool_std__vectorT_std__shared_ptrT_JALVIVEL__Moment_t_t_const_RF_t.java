/*
 * Opaque handle for a native callback type that Java cannot invoke directly; it only carries a
 * pointer from one native call to another. It tracks no ownership and never frees anything.
 */
package com.bytedance.jalvivel.jni;

public class SWIGTYPE_p_std__functionT_void_fint_bool_std__vectorT_std__shared_ptrT_JALVIVEL__Moment_t_t_const_RF_t {
  private transient long swigCPtr;

  /**
   * futureUse is ignored; only the pointer is stored.
   */
  protected SWIGTYPE_p_std__functionT_void_fint_bool_std__vectorT_std__shared_ptrT_JALVIVEL__Moment_t_t_const_RF_t(long cPtr, boolean futureUse) {
    swigCPtr = cPtr;
  }

  /**
   * Yields a null handle with pointer 0.
   */
  protected SWIGTYPE_p_std__functionT_void_fint_bool_std__vectorT_std__shared_ptrT_JALVIVEL__Moment_t_t_const_RF_t() {
    swigCPtr = 0;
  }

  protected static long getCPtr(SWIGTYPE_p_std__functionT_void_fint_bool_std__vectorT_std__shared_ptrT_JALVIVEL__Moment_t_t_const_RF_t obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }
}
