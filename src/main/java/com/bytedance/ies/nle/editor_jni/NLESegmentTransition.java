/*
 * Wraps a native transition segment. It has one getter per property (duration, the two resource
 * nodes, media transition type, overlap and time-change flags, transition duration) and a setter
 * for most of them, each forwarding a single JNI call on the held pointer. Resource getters return
 * new owning wrappers or null. Enum values cross the boundary as ints through swigValue and
 * swigToEnum. The two-level ownership and delete order match the other segment wrappers.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentTransition extends NLESegment {
  private transient long swigCPtr;

  protected NLESegmentTransition(long cPtr, boolean cMemoryOwn) {
    // The upcast pointer goes to NLESegment with ownership true, while cMemoryOwn is kept for this
    // level only.
    super(NLEEditorJniJNI.NLESegmentTransition_SWIGSmartPtrUpcast(cPtr), true);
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
    long cPtr = NLEEditorJniJNI.NLESegmentTransition_clone(swigCPtr, this);
    // The copy is typed as NLENode; use dynamicCast to recover a transition. A zero pointer gives
    // null.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentTransition() {
    this(NLEEditorJniJNI.new_NLESegmentTransition(), true);
  }

  public static NLESegmentTransition dynamicCast(NLENode node) {
    long cPtr = NLEEditorJniJNI.NLESegmentTransition_dynamicCast(NLENode.getCPtr(node), node);
    // Returns null if the native cast yields 0.
    return (cPtr == 0) ? null : new NLESegmentTransition(cPtr, true);
  }

  protected static long getCPtr(NLESegmentTransition obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees native memory only while owned, clearing the flag before the call so a repeat cannot
   * free twice. It then zeroes the pointer and releases the superclass pointer.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentTransition(swigCPtr);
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
   * 获取转场时长
   */
  @Override
  public long getDuration() {
    // Overrides the segment duration with this type's JNI entry. It is a separate value from
    // getTransitionDuration, which has its own has-check.
    return NLEEditorJniJNI.NLESegmentTransition_getDuration(swigCPtr, this);
  }

  /**
   * 转场复合资源
   */
  public NLEResourceNode getEffectSDKTransition() {
    long cPtr = NLEEditorJniJNI.NLESegmentTransition_getEffectSDKTransition(swigCPtr, this);
    // A new owning wrapper each call, or null when no native pointer is returned.
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  /**
   * 转场类型
   */
  public NLEMediaTransType getMediaTransType() {
    // Converts the native int to an NLEMediaTransType through swigToEnum.
    return NLEMediaTransType.swigToEnum(NLEEditorJniJNI.NLESegmentTransition_getMediaTransType(swigCPtr, this));
  }

  /**
   * 是否为叠加转场
   */
  public boolean getOverlap() {
    return NLEEditorJniJNI.NLESegmentTransition_getOverlap(swigCPtr, this);
  }

  /**
   * 转场资源
   */
  @Override
  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentTransition_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  /**
   * 是否变换播放倍率
   */
  public boolean getTimeChange() {
    return NLEEditorJniJNI.NLESegmentTransition_getTimeChange(swigCPtr, this);
  }

  /**
   * 转场叠加时长
   */
  public long getTransitionDuration() {
    // The value is read straight from native code; hasTransitionDuration reports whether it is
    // present.
    return NLEEditorJniJNI.NLESegmentTransition_getTransitionDuration(swigCPtr, this);
  }

  public boolean hasMediaTransType() {
    return NLEEditorJniJNI.NLESegmentTransition_hasMediaTransType(swigCPtr, this);
  }

  public boolean hasOverlap() {
    return NLEEditorJniJNI.NLESegmentTransition_hasOverlap(swigCPtr, this);
  }

  public boolean hasTimeChange() {
    return NLEEditorJniJNI.NLESegmentTransition_hasTimeChange(swigCPtr, this);
  }

  public boolean hasTransitionDuration() {
    return NLEEditorJniJNI.NLESegmentTransition_hasTransitionDuration(swigCPtr, this);
  }

  /**
   * 转场复合资源
   */
  public void setEffectSDKTransition(NLEResourceNode object) {
    NLEEditorJniJNI.NLESegmentTransition_setEffectSDKTransition(swigCPtr, this, NLEResourceNode.getCPtr(object), object);
  }

  /**
   * 转场类型
   */
  public void setMediaTransType(NLEMediaTransType value) {
    // value.swigValue() runs before the native call, so passing null throws NullPointerException
    // in Java.
    NLEEditorJniJNI.NLESegmentTransition_setMediaTransType(swigCPtr, this, value.swigValue());
  }

  /**
   * 是否为叠加转场
   */
  public void setOverlap(boolean value) {
    NLEEditorJniJNI.NLESegmentTransition_setOverlap(swigCPtr, this, value);
  }

  /**
   * 是否变换播放倍率
   */
  public void setTimeChange(boolean value) {
    NLEEditorJniJNI.NLESegmentTransition_setTimeChange(swigCPtr, this, value);
  }

  /**
   * 转场叠加时长
   */
  public void setTransitionDuration(long value) {
    NLEEditorJniJNI.NLESegmentTransition_setTransitionDuration(swigCPtr, this, value);
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    // Keeps this level's and the superclass's ownership flags equal.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * Set in the constructor after super returns; it has no initializer to override that value.
   */
  private transient boolean swigCMemOwnDerived;
}
