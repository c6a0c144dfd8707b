/*
 * Drives a native AI auto-fill-frame service that processes a track slot's video within a
 * workspace directory. Static helpers derive export and cache paths from a slot and workspace, and
 * one removes a path. Instance methods set the algorithm type and scale, register a callback
 * handler, start processing, cancel it and release it. It has a single native handle and no base
 * class, so delete() frees only that handle.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLETemplateAiAutoFillFrameService {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  protected NLETemplateAiAutoFillFrameService(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLETemplateAiAutoFillFrameService() {
    this(NLETemplateJNI.new_NLETemplateAiAutoFillFrameService(), true);
  }

  public static String generateExportFilePath(NLETrackSlot target_slot, String workspace) {
    // Static, so no service instance is needed. The slot's native address and the slot wrapper are
    // both forwarded.
    return NLETemplateJNI.NLETemplateAiAutoFillFrameService_generateExportFilePath(NLETrackSlot.getCPtr(target_slot), target_slot, workspace);
  }

  protected static long getCPtr(NLETemplateAiAutoFillFrameService obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public static String getProcessVideoCache(NLETrackSlot target_slot, String workspace) {
    return NLETemplateJNI.NLETemplateAiAutoFillFrameService_getProcessVideoCache(NLETrackSlot.getCPtr(target_slot), target_slot, workspace);
  }

  public static void removePath(String videoPath) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameService_removePath(videoPath);
  }

  public void cancelProcessVideo() {
    NLETemplateJNI.NLETemplateAiAutoFillFrameService_cancelProcessVideo(swigCPtr, this);
  }

  public synchronized void delete() {
    // The zero check makes repeated calls, such as finalize() after delete(), skip the native
    // free.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_NLETemplateAiAutoFillFrameService(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public float getAlgorithmScale() {
    return NLETemplateJNI.NLETemplateAiAutoFillFrameService_getAlgorithmScale(swigCPtr, this);
  }

  public NLEAutoFillAlgType getAlgorithmType() {
    // Maps the native integer back to an enum constant through swigToEnum.
    return NLEAutoFillAlgType.swigToEnum(NLETemplateJNI.NLETemplateAiAutoFillFrameService_getAlgorithmType(swigCPtr, this));
  }

  public int processVideo(NLETrackSlot target_slot, String workspace, PairIntInt output_size, int expected_fps) {
    // The output size goes across as a native pair. The native int result is returned unchanged.
    return NLETemplateJNI.NLETemplateAiAutoFillFrameService_processVideo(swigCPtr, this, NLETrackSlot.getCPtr(target_slot), target_slot, workspace, PairIntInt.getCPtr(output_size), output_size, expected_fps);
  }

  public void release() {
    NLETemplateJNI.NLETemplateAiAutoFillFrameService_release(swigCPtr, this);
  }

  public void setAlgorithmScale(float scale) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameService_setAlgorithmScale(swigCPtr, this, scale);
  }

  public void setAlgorithmType(NLEAutoFillAlgType type) {
    // A null type throws NullPointerException at swigValue() before any native call.
    NLETemplateJNI.NLETemplateAiAutoFillFrameService_setAlgorithmType(swigCPtr, this, type.swigValue());
  }

  public boolean setAutoFillFrameFilter(NLETrackSlot trackSlot) {
    return NLETemplateJNI.NLETemplateAiAutoFillFrameService_setAutoFillFrameFilter(swigCPtr, this, NLETrackSlot.getCPtr(trackSlot), trackSlot);
  }

  public void setProcessVideoCallbackHandler(INLETemplateAiAutoFillFrameCallbackHandler handler) {
    NLETemplateJNI.NLETemplateAiAutoFillFrameService_setProcessVideoCallbackHandler(swigCPtr, this, INLETemplateAiAutoFillFrameCallbackHandler.getCPtr(handler), handler);
  }

  protected void swigSetCMemOwn(boolean own) {
    // Only changes the flag and frees nothing.
    swigCMemOwn = own;
  }

}
