/*
 * Holds a native response object, with its request action, error code, error message and extra
 * text, behind a pointer; each accessor crosses into native code through the bridge class.
 * Lifetime follows the same ownership flag as the other wrappers: the object is owned when built
 * by the public constructor and freed once by delete or finalize.
 */
package com.bytedance.jalvivel.jni;

public class ResponseBody {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected ResponseBody(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ResponseBody obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Clears ownership before the native free and then zeros the pointer, so repeated calls do
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ResponseBody(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  public void setRequest_action_(RequestAction value) {
    // The enum is stored natively as its integer swigValue; the getter maps it back through
    // swigToEnum, which throws IllegalArgumentException for an integer with no matching constant.
    JALVIVELDouyinJNI.ResponseBody_request_action__set(swigCPtr, this, value.swigValue());
  }

  public RequestAction getRequest_action_() {
    return RequestAction.swigToEnum(JALVIVELDouyinJNI.ResponseBody_request_action__get(swigCPtr, this));
  }

  public void setError_code_(int value) {
    JALVIVELDouyinJNI.ResponseBody_error_code__set(swigCPtr, this, value);
  }

  public int getError_code_() {
    return JALVIVELDouyinJNI.ResponseBody_error_code__get(swigCPtr, this);
  }

  public void setError_msg_(String value) {
    JALVIVELDouyinJNI.ResponseBody_error_msg__set(swigCPtr, this, value);
  }

  public String getError_msg_() {
    return JALVIVELDouyinJNI.ResponseBody_error_msg__get(swigCPtr, this);
  }

  public void setExtra_(String value) {
    JALVIVELDouyinJNI.ResponseBody_extra__set(swigCPtr, this, value);
  }

  public String getExtra_() {
    return JALVIVELDouyinJNI.ResponseBody_extra__get(swigCPtr, this);
  }

  public ResponseBody() {
    // Allocates a new native object and takes ownership of it.
    this(JALVIVELDouyinJNI.new_ResponseBody(), true);
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
