/*
 * Wraps a native time-effect segment that holds one time-effect type value. That value is read and
 * written as a long through getTimeEffectType and setTimeEffectType, with hasTimeEffectType as its
 * presence check. The class also defines int and double constants. Ownership, clone, dynamicCast
 * and delete follow the same pattern as the other segment wrappers.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentTimeEffect extends NLESegment {
  private transient long swigCPtr;

  protected NLESegmentTimeEffect(long cPtr, boolean cMemoryOwn) {
    super(NLEEditorJniJNI.NLESegmentTimeEffect_SWIGSmartPtrUpcast(cPtr), true);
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
    // Returns an NLENode wrapper rather than this type, or null when the native pointer is 0.
    long cPtr = NLEEditorJniJNI.NLESegmentTimeEffect_clone(swigCPtr, this);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  public NLESegmentTimeEffect() {
    this(NLEEditorJniJNI.new_NLESegmentTimeEffect(), true);
  }

  public static NLESegmentTimeEffect dynamicCast(NLENode node) {
    long cPtr = NLEEditorJniJNI.NLESegmentTimeEffect_dynamicCast(NLENode.getCPtr(node), node);
    return (cPtr == 0) ? null : new NLESegmentTimeEffect(cPtr, true);
  }

  protected static long getCPtr(NLESegmentTimeEffect obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees this level only while it owns it, clears the flag first, zeroes the pointer, then calls
   * super.delete.
   */
  @Override
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwnDerived) {
        swigCMemOwnDerived = false;
        NLEEditorJniJNI.delete_NLESegmentTimeEffect(swigCPtr);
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
   * Returns a long, so comparing it with the int constants below widens them, for example
   * TIME_REWIND becomes 1L.
   */
  public long getTimeEffectType() {
    return NLEEditorJniJNI.NLESegmentTimeEffect_getTimeEffectType(swigCPtr, this);
  }

  @Override
  public NLEResType getType() {
    return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegmentTimeEffect_getType(swigCPtr, this));
  }

  public boolean hasTimeEffectType() {
    return NLEEditorJniJNI.NLESegmentTimeEffect_hasTimeEffectType(swigCPtr, this);
  }

  public void setTimeEffectType(long value) {
    NLEEditorJniJNI.NLESegmentTimeEffect_setTimeEffectType(swigCPtr, this, value);
  }

  @Override
  protected void swigSetCMemOwn(boolean own) {
    swigCMemOwnDerived = own;
    super.swigSetCMemOwn(own);
  }

  private transient boolean swigCMemOwnDerived;
  public static final int TIME_NORMAL = 0;
  public static final int TIME_REWIND = 1;
  public static final int TIME_REPEAT = 2;
  public static final int TIME_SLOW = 3;
  /**
   * TIME_REPEAT_COUNT and TIME_SLOW both equal 3, so one switch cannot use both as case labels.
   */
  public static final int TIME_REPEAT_COUNT = 3;
  /**
   * A double constant that no method in this class reads.
   */
  public static final double TIME_SLOW_SPEED = 0.5;
}
