/*
 * Wraps a native text-sticker node in a Java object that holds its raw pointer. Every getter and
 * setter forwards to one NLEEditorJniJNI call that takes that pointer. The constructor passes an
 * upcast pointer to the sticker superclass, while this class keeps its own pointer and ownership
 * flag, so each level frees only its own handle. delete releases this level first and then the
 * superclass level. finalize calls delete as a fallback, and after delete every accessor passes a
 * zero pointer.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentTextSticker extends NLESegmentSticker {
  private transient long swigCPtr;

  protected NLESegmentTextSticker(long cPtr, boolean cMemoryOwn) {
    // The superclass always gets ownership true for the upcast pointer. cMemoryOwn only decides
    // whether this level deletes swigCPtr.
    super(NLEEditorJniJNI.NLESegmentTextSticker_SWIGSmartPtrUpcast(cPtr), true);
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
    // The copy comes back as a plain NLENode wrapper, not a text sticker; pass it through
    // dynamicCast to reach the sticker accessors. A zero pointer from native code gives null.
    long cPtr = NLEEditorJniJNI.NLESegmentTextSticker_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentTextSticker() {
    this(NLEEditorJniJNI.new_NLESegmentTextSticker__SWIG_0(), true);
  }

  public NLESegmentTextSticker(String effectSDKJsonString) {
    this(NLEEditorJniJNI.new_NLESegmentTextSticker__SWIG_1(effectSDKJsonString), true);
  }

  public static NLESegmentTextSticker dynamicCast(NLENode node) {
    // Returns null when the native cast yields 0. A non-null result owns its pointer apart from
    // node.
    long cPtr = NLEEditorJniJNI.NLESegmentTextSticker_dynamicCast(NLENode.getCPtr(node), node);
    return (cPtr == 0) ? null : new NLESegmentTextSticker(cPtr, true);
  }

  protected static long getCPtr(NLESegmentTextSticker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The native object is freed only while this wrapper owns it. The flag is cleared first, so a
   * second call cannot free it twice. The pointer is zeroed either way, and the superclass then
   * releases its own pointer. synchronized stops a finalizer call from racing an explicit one.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentTextSticker(swigCPtr);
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
   * 贴纸文字内容
   */
  public String getContent() {
    return NLEEditorJniJNI.NLESegmentTextSticker_getContent(swigCPtr, this);
  }

  /**
   * 是否使用富文本
   */
  public boolean getIsRichtext() {
    return NLEEditorJniJNI.NLESegmentTextSticker_getIsRichtext(swigCPtr, this);
  }

  /**
   * 贴纸富文本内容
   */
  public String getRichContent() {
    return NLEEditorJniJNI.NLESegmentTextSticker_getRichContent(swigCPtr, this);
  }

  /**
   * 文字样式
   */
  public NLEStyText getStyle() {
    long cPtr = NLEEditorJniJNI.NLESegmentTextSticker_getStyle(swigCPtr, this);
    return (cPtr == 0) ? null : new NLEStyText(cPtr, true);
  }

  @Override
  public NLEResType getType() {
    // The native int is mapped back to an NLEResType constant by swigToEnum.
    return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegmentTextSticker_getType(swigCPtr, this));
  }

  public boolean hasContent() {
    return NLEEditorJniJNI.NLESegmentTextSticker_hasContent(swigCPtr, this);
  }

  public boolean hasIsRichtext() {
    return NLEEditorJniJNI.NLESegmentTextSticker_hasIsRichtext(swigCPtr, this);
  }

  public boolean hasRichContent() {
    return NLEEditorJniJNI.NLESegmentTextSticker_hasRichContent(swigCPtr, this);
  }

  /**
   * 贴纸文字内容
   */
  public void setContent(String value) {
    NLEEditorJniJNI.NLESegmentTextSticker_setContent(swigCPtr, this, value);
  }

  public void setEffectSDKJsonString(String effectSDKJsonString) {
    NLEEditorJniJNI.NLESegmentTextSticker_setEffectSDKJsonString(swigCPtr, this, effectSDKJsonString);
  }

  /**
   * 是否使用富文本
   */
  public void setIsRichtext(boolean value) {
    NLEEditorJniJNI.NLESegmentTextSticker_setIsRichtext(swigCPtr, this, value);
  }

  /**
   * 贴纸富文本内容
   */
  public void setRichContent(String value) {
    NLEEditorJniJNI.NLESegmentTextSticker_setRichContent(swigCPtr, this, value);
  }

  /**
   * 文字样式
   */
  public void setStyle(NLEStyText object) {
    // The Java object goes along with its pointer, so the wrapper stays reachable for the length
    // of the native call.
    NLEEditorJniJNI.NLESegmentTextSticker_setStyle(swigCPtr, this, NLEStyText.getCPtr(object), object);
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    // Keeps this level's flag in step with the superclass flag, so both delete steps agree on who
    // frees native memory.
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  public String toEffectJson() {
    return NLEEditorJniJNI.NLESegmentTextSticker_toEffectJson(swigCPtr, this);
  }

  /**
   * Declared last but assigned in the constructor after super returns. It has no initializer, so
   * nothing overwrites that value.
   */
  private transient boolean swigCMemOwnDerived;
}
