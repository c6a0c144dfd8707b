/*
 * Wraps a native AI matting segment so Java code can read and change its fields, with each method
 * forwarding to a static NLEEditorJniJNI call along with the stored native address. A wrapper
 * comes either from the no-argument constructor, which creates and owns a new native object, or
 * from dynamicCast on a general NLENode. Each object keeps two handles, its own swigCPtr and an
 * upcast pointer handed to NLESegment, and each handle has its own ownership flag. delete releases
 * this level first and then the base level, and finalize calls delete for wrappers that were never
 * released explicitly.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAIMatting extends NLESegment {
  /**
   * Native address of the object viewed as an AI matting segment. Every accessor passes it to the
   * native layer, and delete sets it to 0 so a repeated delete does nothing at this level.
   */
  private transient long swigCPtr;

  /**
   * The base class always receives the upcast pointer with ownership true, while cMemoryOwn is
   * stored only in swigCMemOwnDerived. With cMemoryOwn false, delete therefore skips
   * delete_NLESegmentAIMatting but still calls super.delete().
   */
  protected NLESegmentAIMatting(long cPtr, boolean cMemoryOwn) {
    super(NLEEditorJniJNI.NLESegmentAIMatting_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  @Override
  public NLENode clone() {
    // The copy comes back typed as NLENode, not as this class, so pass it to dynamicCast to reach
    // the matting accessors. A native result of 0 becomes null.
    long cPtr = NLEEditorJniJNI.NLESegmentAIMatting_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentAIMatting() {
    this(NLEEditorJniJNI.new_NLESegmentAIMatting(), true);

  }

  public static NLESegmentAIMatting dynamicCast(NLENode obj) {
    // Returns null when the native cast yields 0. On success the new wrapper is created with
    // ownership true, so its own delete or finalize releases its handles separately from obj.
    long cPtr = NLEEditorJniJNI.NLESegmentAIMatting_dynamicCast(NLENode.getCPtr(obj), obj);
    return (cPtr == 0) ? null : new NLESegmentAIMatting(cPtr, true);
  }

  /**
   * Maps a null wrapper to 0 instead of throwing.
   */
  protected static long getCPtr(NLESegmentAIMatting obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Ownership flag for swigCPtr only. NLESegment tracks the base handle with its own flag, which
   * is why swigSetCMemOwn updates both.
   */
  private transient boolean swigCMemOwnDerived;

  @SuppressWarnings("deprecation")
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  /**
   * Synchronized so that an explicit call and finalize cannot both free the native object. The
   * flag is cleared before the native delete and the pointer is zeroed after it, and the base
   * handle is released last in every case, even when this level was not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentAIMatting(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  /**
   * Lets garbage collection free the native object when delete was never called. After an explicit
   * delete, this call finds swigCPtr at 0 and only reaches super.delete().
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Like every accessor below, this passes this along with swigCPtr, which keeps the wrapper
   * reachable for the length of the native call so finalize cannot free the object underneath it.
   */
  public long getAiMattingCilpEnd() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getAiMattingCilpEnd(swigCPtr, this);
  }

  public long getAiMattingCilpStart() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getAiMattingCilpStart(swigCPtr, this);
  }

  public int getArcherStrategy() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getArcherStrategy(swigCPtr, this);
  }

  public int getBlendBackGroundColor() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getBlendBackGroundColor(swigCPtr, this);
  }

  public NLEMattingBlendMode getBlendMode() {
    // The native call returns an int, which NLEMattingBlendMode.swigToEnum turns into the enum
    // constant.
    return NLEMattingBlendMode.swigToEnum(NLEEditorJniJNI.NLESegmentAIMatting_getBlendMode(swigCPtr, this));
  }

  public boolean getDisableDownSampleForBach() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getDisableDownSampleForBach(swigCPtr, this);
  }

  public boolean getDisableSaveCacheInCompile() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getDisableSaveCacheInCompile(swigCPtr, this);
  }

  public VecLongLong getInteractiveTime() {
    // The returned vector wrapper is built with ownership true, so the caller's VecLongLong frees
    // its native storage on delete or finalize.
    return new VecLongLong(NLEEditorJniJNI.NLESegmentAIMatting_getInteractiveTime(swigCPtr, this), true);
  }

  public boolean getMarkFeatureSaliency() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getMarkFeatureSaliency(swigCPtr, this);
  }

  public String getMattingTag() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getMattingTag(swigCPtr, this);
  }

  public int getMattingType() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getMattingType(swigCPtr, this);
  }

  /**
   * Each resource getter wraps a non-zero native address in a new owning NLEResourceNode and
   * returns null for 0, so callers must check for null before use.
   */
  public NLEResourceNode getResource() {
    long cPtr = NLEEditorJniJNI.NLESegmentAIMatting_getResource(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public NLEResourceNode getResourceAiMatting() {
    long cPtr = NLEEditorJniJNI.NLESegmentAIMatting_getResourceAiMatting(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public NLEResourceNode getResourceAlgorithm() {
    long cPtr = NLEEditorJniJNI.NLESegmentAIMatting_getResourceAlgorithm(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  public String getWorkSpace() {
    return NLEEditorJniJNI.NLESegmentAIMatting_getWorkSpace(swigCPtr, this);
  }

  public boolean hasAiMattingCilpEnd() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasAiMattingCilpEnd(swigCPtr, this);
  }

  public boolean hasAiMattingCilpStart() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasAiMattingCilpStart(swigCPtr, this);
  }

  public boolean hasArcherStrategy() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasArcherStrategy(swigCPtr, this);
  }

  public boolean hasBlendBackGroundColor() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasBlendBackGroundColor(swigCPtr, this);
  }

  public boolean hasBlendMode() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasBlendMode(swigCPtr, this);
  }

  public boolean hasDisableDownSampleForBach() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasDisableDownSampleForBach(swigCPtr, this);
  }

  public boolean hasDisableSaveCacheInCompile() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasDisableSaveCacheInCompile(swigCPtr, this);
  }

  public boolean hasInteractiveTime() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasInteractiveTime(swigCPtr, this);
  }

  public boolean hasMarkFeatureSaliency() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasMarkFeatureSaliency(swigCPtr, this);
  }

  public boolean hasMattingTag() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasMattingTag(swigCPtr, this);
  }

  public boolean hasMattingType() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasMattingType(swigCPtr, this);
  }

  public boolean hasWorkSpace() {
    return NLEEditorJniJNI.NLESegmentAIMatting_hasWorkSpace(swigCPtr, this);
  }

  public void setAiMattingCilpEnd(long aiMattingCilpEnd) {
    NLEEditorJniJNI.NLESegmentAIMatting_setAiMattingCilpEnd(swigCPtr, this, aiMattingCilpEnd);
  }

  public void setAiMattingCilpStart(long aiMattingCilpStart) {
    NLEEditorJniJNI.NLESegmentAIMatting_setAiMattingCilpStart(swigCPtr, this, aiMattingCilpStart);
  }

  public void setArcherStrategy(int archerStrategy) {
    NLEEditorJniJNI.NLESegmentAIMatting_setArcherStrategy(swigCPtr, this, archerStrategy);
  }

  public void setBlendBackGroundColor(int backgroundColor) {
    NLEEditorJniJNI.NLESegmentAIMatting_setBlendBackGroundColor(swigCPtr, this, backgroundColor);
  }

  public void setBlendMode(NLEMattingBlendMode BlendMode) {
    // BlendMode.swigValue() is called on the argument, so a null mode throws NullPointerException
    // before the native call.
    NLEEditorJniJNI.NLESegmentAIMatting_setBlendMode(swigCPtr, this, BlendMode.swigValue());
  }

  public void setDisableDownSampleForBach(boolean disableDownSampleForBach) {
    NLEEditorJniJNI.NLESegmentAIMatting_setDisableDownSampleForBach(swigCPtr, this, disableDownSampleForBach);
  }

  public void setDisableSaveCacheInCompile(boolean disableSaveCacheInCompile) {
    NLEEditorJniJNI.NLESegmentAIMatting_setDisableSaveCacheInCompile(swigCPtr, this, disableSaveCacheInCompile);
  }

  public void setInteractiveTime(VecLongLong interactiveTime) {
    // Passes both the native address and the Java vector itself, which keeps the argument
    // reachable while the native side reads it. The two resource setters below follow the same
    // pattern.
    NLEEditorJniJNI.NLESegmentAIMatting_setInteractiveTime(swigCPtr, this, VecLongLong.getCPtr(interactiveTime), interactiveTime);
  }

  public void setMarkFeatureSaliency(boolean markFeatureSaliency) {
    NLEEditorJniJNI.NLESegmentAIMatting_setMarkFeatureSaliency(swigCPtr, this, markFeatureSaliency);
  }

  public void setMattingTag(String mattingTag) {
    NLEEditorJniJNI.NLESegmentAIMatting_setMattingTag(swigCPtr, this, mattingTag);
  }

  public void setMattingType(int mattingType) {
    NLEEditorJniJNI.NLESegmentAIMatting_setMattingType(swigCPtr, this, mattingType);
  }

  public void setResourceAiMatting(NLEResourceNode resource) {
    NLEEditorJniJNI.NLESegmentAIMatting_setResourceAiMatting(swigCPtr, this, NLEResourceNode.getCPtr(resource), resource);
  }

  public void setResourceAlgorithm(NLEResourceNode resource) {
    NLEEditorJniJNI.NLESegmentAIMatting_setResourceAlgorithm(swigCPtr, this, NLEResourceNode.getCPtr(resource), resource);
  }

  public void setWorkSpace(String workSpace) {
    NLEEditorJniJNI.NLESegmentAIMatting_setWorkSpace(swigCPtr, this, workSpace);
  }

}
