/*
 * Exposes a native text-template segment whose fonts and text clips are lists kept on the native
 * side. addFont and addTextClip append to them, removeFont and removeTextClip report a boolean,
 * and clearFont and clearTextClip empty them. getFonts and getTextClips return vector wrappers
 * over those lists. Scalar properties such as alpha, the effect file and two boolean flags each
 * take one JNI call to read or write, and has* methods pair with some of the getters. Ownership
 * follows the same two-level scheme as the other segment wrappers: the superclass holds an upcast
 * pointer, this class holds its own pointer and flag, and delete releases both.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentTextTemplate extends NLESegment {
  private transient long swigCPtr;

  protected NLESegmentTextTemplate(long cPtr, boolean cMemoryOwn) {
    // The superclass is always told it owns the upcast pointer. cMemoryOwn only controls whether
    // delete frees this class's pointer.
    super(NLEEditorJniJNI.NLESegmentTextTemplate_SWIGSmartPtrUpcast(cPtr), true);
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
    long cPtr = NLEEditorJniJNI.NLESegmentTextTemplate_clone(swigCPtr, this);
    // The result is an NLENode wrapper, not an NLESegmentTextTemplate; use dynamicCast to get
    // template methods back. A zero native pointer gives null.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentTextTemplate() {
    this(NLEEditorJniJNI.new_NLESegmentTextTemplate(), true);
  }

  public static NLESegmentTextTemplate dynamicCast(NLENode node) {
    long cPtr = NLEEditorJniJNI.NLESegmentTextTemplate_dynamicCast(NLENode.getCPtr(node), node);
    // A zero result from the native cast becomes null. Otherwise the new wrapper owns its pointer.
    return (cPtr == 0) ? null : new NLESegmentTextTemplate(cPtr, true);
  }

  protected static long getCPtr(NLESegmentTextTemplate obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * 加入一个字体
   */
  public void addFont(NLEResourceNode child) {
    // Passes the child's raw pointer together with the child object, so the child wrapper stays
    // reachable during the call.
    NLEEditorJniJNI.NLESegmentTextTemplate_addFont(swigCPtr, this, NLEResourceNode.getCPtr(child), child);
  }

  /**
   * 加入一段文本信息
   */
  public void addTextClip(NLETextTemplateClip child) {
    NLEEditorJniJNI.NLESegmentTextTemplate_addTextClip(swigCPtr, this, NLETextTemplateClip.getCPtr(child), child);
  }

  /**
   * 清空所有字体
   */
  public void clearFont() {
    NLEEditorJniJNI.NLESegmentTextTemplate_clearFont(swigCPtr, this);
  }

  /**
   * 清空所有文本信息
   */
  public void clearTextClip() {
    NLEEditorJniJNI.NLESegmentTextTemplate_clearTextClip(swigCPtr, this);
  }

  /**
   * Frees native memory only if this level owns it. The flag is cleared before the free to block a
   * double free, and the pointer is zeroed in all cases. super.delete then releases the
   * NLESegment-level pointer.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentTextTemplate(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * 透明度
   */
  public float getAlpha() {
    return NLEEditorJniJNI.NLESegmentTextTemplate_getAlpha(swigCPtr, this);
  }

  public NLEResourceNode getEffectSDKFile() {
    long cPtr = NLEEditorJniJNI.NLESegmentTextTemplate_getEffectSDKFile(swigCPtr, this);
    // Each call builds a new wrapper marked as owner, or returns null when the native pointer is
    // 0.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  /**
   * 字体
   */
  public VecNLEResourceNodeSPtr getFonts() {
    // Each call makes a new vector wrapper flagged as owner, so repeated calls give separate
    // wrappers that are deleted one by one.
    return new VecNLEResourceNodeSPtr(NLEEditorJniJNI.NLESegmentTextTemplate_getFonts(swigCPtr, this), true);
  }

  public boolean getNewEffectProtocol() {
    return NLEEditorJniJNI.NLESegmentTextTemplate_getNewEffectProtocol(swigCPtr, this);
  }

  @Override
  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentTextTemplate_getResource(swigCPtr, this);
    // Overrides the NLESegment accessor with this type's own JNI entry. It returns null on a zero
    // pointer.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  /**
   * 文本
   */
  public VecNLETextTemplateClipSPtr getTextClips() {
    // Like getFonts, every call wraps a fresh owning vector handle.
    return new VecNLETextTemplateClipSPtr(NLEEditorJniJNI.NLESegmentTextTemplate_getTextClips(swigCPtr, this), true);
  }

  @Override
  public NLEResType getType() {
    return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegmentTextTemplate_getType(swigCPtr, this));
  }

  public boolean getUsePrefabResorce() {
    return NLEEditorJniJNI.NLESegmentTextTemplate_getUsePrefabResorce(swigCPtr, this);
  }

  public boolean hasAlpha() {
    return NLEEditorJniJNI.NLESegmentTextTemplate_hasAlpha(swigCPtr, this);
  }

  public boolean hasNewEffectProtocol() {
    return NLEEditorJniJNI.NLESegmentTextTemplate_hasNewEffectProtocol(swigCPtr, this);
  }

  public boolean hasUsePrefabResorce() {
    return NLEEditorJniJNI.NLESegmentTextTemplate_hasUsePrefabResorce(swigCPtr, this);
  }

  /**
   * 移除字体
   */
  public boolean removeFont(NLEResourceNode child) {
    // The boolean comes straight from the native call; this wrapper does not inspect the font list
    // itself.
    return NLEEditorJniJNI.NLESegmentTextTemplate_removeFont(swigCPtr, this, NLEResourceNode.getCPtr(child), child);
  }

  /**
   * 移除文本信息
   */
  public boolean removeTextClip(NLETextTemplateClip child) {
    // Same pattern as removeFont: the native result is passed through as is.
    return NLEEditorJniJNI.NLESegmentTextTemplate_removeTextClip(swigCPtr, this, NLETextTemplateClip.getCPtr(child), child);
  }

  /**
   * 透明度
   */
  public void setAlpha(float value) {
    NLEEditorJniJNI.NLESegmentTextTemplate_setAlpha(swigCPtr, this, value);
  }

  public void setEffectSDKFile(NLEResourceNode object) {
    NLEEditorJniJNI.NLESegmentTextTemplate_setEffectSDKFile(swigCPtr, this, NLEResourceNode.getCPtr(object), object);
  }

  public void setNewEffectProtocol(boolean value) {
    NLEEditorJniJNI.NLESegmentTextTemplate_setNewEffectProtocol(swigCPtr, this, value);
  }

  public void setUsePrefabResorce(boolean value) {
    NLEEditorJniJNI.NLESegmentTextTemplate_setUsePrefabResorce(swigCPtr, this, value);
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    // Updates this level's ownership and the superclass's together.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * Has no initializer, so the value set in the constructor after super returns stays in place.
   */
  private transient boolean swigCMemOwnDerived;
}
