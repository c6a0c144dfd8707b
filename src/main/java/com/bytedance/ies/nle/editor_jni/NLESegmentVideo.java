/*
 * Wraps a native video segment and extends the audio segment wrapper. Each constructor passes an
 * upcast pointer to its parent, and each level keeps its own pointer and ownership flag. Style
 * getters (canvas, clip, crop, blend file) build a new owning wrapper per call, or return null on
 * a zero pointer. Scalar flags and alpha have has* checks. delete frees this level, then hands off
 * to the audio level through super.delete.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentVideo extends NLESegmentAudio {
  private transient long swigCPtr;

  protected NLESegmentVideo(long cPtr, boolean cMemoryOwn) {
    // NLESegmentAudio receives the upcast pointer with ownership true. cMemoryOwn only controls
    // this level's free.
    super(NLEEditorJniJNI.NLESegmentVideo_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * <p>Copy this node and return the new node.
   *
   * @return the new node
   */
  @Override
  public NLENode clone(){
    long cPtr = NLEEditorJniJNI.NLESegmentVideo_clone(swigCPtr, this);
    // Returns NLENode, not NLESegmentVideo; dynamicCast recovers the video type. A zero pointer
    // gives null.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentVideo() {
    this(NLEEditorJniJNI.new_NLESegmentVideo(), true);
  }

  public static NLESegmentVideo dynamicCast(NLENode node) {
    long cPtr = NLEEditorJniJNI.NLESegmentVideo_dynamicCast(NLENode.getCPtr(node), node);
    // Returns null when the native cast yields 0. Otherwise it returns an owning wrapper separate
    // from node.
    return (cPtr == 0) ? null : new NLESegmentVideo(cPtr, true);
  }

  protected static long getCPtr(NLESegmentVideo obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The owned pointer is freed once, with the flag cleared first, and is zeroed even when not
   * owned. super.delete then releases the audio-level pointer.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentVideo(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  protected void finalize() {
    delete();
  }

  public float getAlpha() {
    return NLEEditorJniJNI.NLESegmentVideo_getAlpha(swigCPtr, this);
  }

  public NLEResourceNode getBlendFile() {
    long cPtr = NLEEditorJniJNI.NLESegmentVideo_getBlendFile(swigCPtr, this);
    // A fresh owning wrapper on every call, or null when native code returns 0.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  /**
   * 画布样式
   */
  public NLEStyCanvas getCanvasStyle() {
    long cPtr = NLEEditorJniJNI.NLESegmentVideo_getCanvasStyle(swigCPtr, this);
    // Each call wraps the canvas style anew, so two calls give two wrappers over the native
    // object.
    return (cPtr == 0) ? null : new NLEStyCanvas(cPtr, true);
  }

  public NLEStyClip getClip() {
    long cPtr = NLEEditorJniJNI.NLESegmentVideo_getClip(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEStyClip(cPtr, true);
  }

  public NLEStyCrop getCrop() {
    long cPtr = NLEEditorJniJNI.NLESegmentVideo_getCrop(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEStyCrop(cPtr, true);
  }

  @Override
  public long getDuration() {
    // Overrides the audio-level duration with the video JNI entry.
    return NLEEditorJniJNI.NLESegmentVideo_getDuration(swigCPtr, this);
  }

  /**
   * 可以设置纯视频模式
   */
  public boolean getEnableAudio() {
    // Read straight from native code; hasEnableAudio reports whether the value is present.
    return NLEEditorJniJNI.NLESegmentVideo_getEnableAudio(swigCPtr, this);
  }

  public boolean getIsWithEffect() {
    return NLEEditorJniJNI.NLESegmentVideo_getIsWithEffect(swigCPtr, this);
  }

  public boolean getLoopDecode() {
    return NLEEditorJniJNI.NLESegmentVideo_getLoopDecode(swigCPtr, this);
  }

  public boolean hasAlpha() {
    return NLEEditorJniJNI.NLESegmentVideo_hasAlpha(swigCPtr, this);
  }

  public boolean hasEnableAudio() {
    return NLEEditorJniJNI.NLESegmentVideo_hasEnableAudio(swigCPtr, this);
  }

  public boolean hasIsWithEffect() {
    return NLEEditorJniJNI.NLESegmentVideo_hasIsWithEffect(swigCPtr, this);
  }

  public boolean hasLoopDecode() {
    return NLEEditorJniJNI.NLESegmentVideo_hasLoopDecode(swigCPtr, this);
  }

  /**
   * 透明度
   */
  public void setAlpha(float value) {
    NLEEditorJniJNI.NLESegmentVideo_setAlpha(swigCPtr, this, value);
  }

  public void setBlendFile(NLEResourceNode object) {
    // The Java object goes along with its pointer, keeping the wrapper reachable through the
    // native call.
    NLEEditorJniJNI.NLESegmentVideo_setBlendFile(swigCPtr, this, NLEResourceNode.getCPtr(object), object);
  }

  /**
   * 画布样式
   */
  public void setCanvasStyle(NLEStyCanvas object) {
    NLEEditorJniJNI.NLESegmentVideo_setCanvasStyle(swigCPtr, this, NLEStyCanvas.getCPtr(object), object);
  }

  /**
   * 基础属性
   */
  public void setClip(NLEStyClip object) {
    // Sets the object that getClip later returns a new wrapper for.
    NLEEditorJniJNI.NLESegmentVideo_setClip(swigCPtr, this, NLEStyClip.getCPtr(object), object);
  }

  public void setCrop(NLEStyCrop object) {
    NLEEditorJniJNI.NLESegmentVideo_setCrop(swigCPtr, this, NLEStyCrop.getCPtr(object), object);
  }

  /**
   * 可以设置纯视频模式
   */
  public void setEnableAudio(boolean value) {
    NLEEditorJniJNI.NLESegmentVideo_setEnableAudio(swigCPtr, this, value);
  }

  /**
   * 是否附带特效
   */
  public void setIsWithEffect(boolean value) {
    NLEEditorJniJNI.NLESegmentVideo_setIsWithEffect(swigCPtr, this, value);
  }

  public void setLoopDecode(boolean value) {
    NLEEditorJniJNI.NLESegmentVideo_setLoopDecode(swigCPtr, this, value);
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    // Passes the same ownership to the audio level, so delete at every level agrees.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * No initializer, so the constructor's assignment after super returns is kept.
   */
  private transient boolean swigCMemOwnDerived;
}
