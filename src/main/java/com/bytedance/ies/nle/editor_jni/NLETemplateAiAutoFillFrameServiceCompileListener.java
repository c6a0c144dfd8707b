/*
 * Wraps a native compile listener that holds a delegate reference to the auto-fill service, an
 * export path and a callback handler. Each of these is read and written through paired native
 * field accessors. The onCompile and onVeError methods pass progress, completion and error details
 * straight to native code, and release() forwards a release request. delete() frees the native
 * listener only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETemplateAiAutoFillFrameServiceCompileListener {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected NLETemplateAiAutoFillFrameServiceCompileListener(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLETemplateAiAutoFillFrameServiceCompileListener() {
    this(NLETemplateJNI.new_NLETemplateAiAutoFillFrameServiceCompileListener(), true);
  }

  protected static long getCPtr(NLETemplateAiAutoFillFrameServiceCompileListener obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_NLETemplateAiAutoFillFrameServiceCompileListener(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t getDelegate() {
    long cPtr = NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_delegate_get(swigCPtr, this);
    // The returned wrapper does not own the native weak reference, so deleting it never frees that
    // reference, which stays part of the listener.
    return (cPtr == 0) ? null : new SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t(cPtr, false);
  }

  public String getExport_path() {
    return NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_export_path_get(swigCPtr, this);
  }

  public INLETemplateAiAutoFillFrameCallbackHandler getHandler() {
    long cPtr = NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_handler_get(swigCPtr, this);
    // Unlike the delegate wrapper, this handler wrapper is flagged as owning.
    return (cPtr == 0) ? null : new INLETemplateAiAutoFillFrameCallbackHandler(cPtr, true);
  }

  public void onCompileDone() {
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_onCompileDone(swigCPtr, this);
  }

  public void onCompileError(int error, int ext, float progress, String msg) {
    // The error code, extra code, progress value and message are passed to native code unchanged.
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_onCompileError(swigCPtr, this, error, ext, progress, msg);
  }

  public void onCompileProgress(float progress) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_onCompileProgress(swigCPtr, this, progress);
  }

  public void onVeError(int error, int ext, float progress, String msg) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_onVeError(swigCPtr, this, error, ext, progress, msg);
  }

  public void release() {
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_release(swigCPtr, this);
  }

  public void setDelegate(SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t value) {
    // Only the native address is forwarded; the Java wrapper object is not passed.
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_delegate_set(swigCPtr, this, SWIGTYPE_p_std__weak_ptrT_nle__media__NLETemplateAiAutoFillFrameService_t.getCPtr(value));
  }

  public void setExport_path(String value) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_export_path_set(swigCPtr, this, value);
  }

  public void setHandler(INLETemplateAiAutoFillFrameCallbackHandler value) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameServiceCompileListener_handler_set(swigCPtr, this, INLETemplateAiAutoFillFrameCallbackHandler.getCPtr(value), value);
  }

  protected void swigSetCMemOwn(boolean own) {
    // Only changes the flag and frees nothing.
    swigCMemOwn = own;
  }

}
