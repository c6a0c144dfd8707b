/*
 * Wraps a native emoji sticker node so Java code can create it, cast a generic NLENode to it,
 * clone it, and read or write its UTF-8 code string. The wrapper holds two native handles. Its own
 * pointer lives in swigCPtr, and an upcast pointer is handed to NLESegmentSticker. In delete, each
 * class releases its own handle.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentEmojiSticker extends NLESegmentSticker {
  private transient long swigCPtr;
  private transient boolean swigCMemOwnDerived;

  protected NLESegmentEmojiSticker(long cPtr, boolean cMemoryOwn) {
    // The sticker base always receives ownership of the upcast pointer. cMemoryOwn decides only
    // whether this class frees swigCPtr.
    super(NLEEditorJniJNI.NLESegmentEmojiSticker_SWIGSmartPtrUpcast(cPtr), true);
    swigCMemOwnDerived = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public NLENode clone() {
    long cPtr = NLEEditorJniJNI.NLESegmentEmojiSticker_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentEmojiSticker() {
    this(NLEEditorJniJNI.new_NLESegmentEmojiSticker(), true);
  }

  public static NLESegmentEmojiSticker dynamicCast(NLENode value) {
    long cPtr = NLEEditorJniJNI.NLESegmentEmojiSticker_dynamicCast(NLENode.getCPtr(value), value);
    return (cPtr == 0) ? null : new NLESegmentEmojiSticker(cPtr, true);
  }

  protected static long getCPtr(NLESegmentEmojiSticker obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the native delete. A second delete call, or finalize after an
      // explicit delete, therefore never frees the pointer twice.
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentEmojiSticker(swigCPtr);
      }
      swigCPtr = 0;
    }
    super.delete();
  }

  public NLEResType getType() {
    // The native type arrives as an int and is mapped to an NLEResType constant by swigToEnum.
    return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegmentEmojiSticker_getType(swigCPtr, this));
  }

  public String getutf8Code() {
    return NLEEditorJniJNI.NLESegmentEmojiSticker_getutf8Code(swigCPtr, this);
  }

  public boolean hasutf8Code() {
    return NLEEditorJniJNI.NLESegmentEmojiSticker_hasutf8Code(swigCPtr, this);
  }

  public void setutf8Code(String value) {
    NLEEditorJniJNI.NLESegmentEmojiSticker_setutf8Code(swigCPtr, this, value);
  }

}
