/*
 * Presents a native vector of NLESegmentEffectSticker handles through the java.util.List
 * interface. Every read or edit forwards the stored vector handle, and any element handles, to a
 * matching NLEEditorJniJNI native method. The list's contents live on the native side and are
 * reached through these calls. Structural edits increment modCount before calling down, so
 * AbstractList iterators detect them. delete() releases the native vector when this wrapper owns
 * it, and finalize() calls delete() as a fallback.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLESegmentEffectStickerSPtrConst extends AbstractList<NLESegmentEffectSticker> implements RandomAccess {
  /**
   * Native vector address; it is reset to 0 by delete() and returned as-is by getCPtr().
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete() frees the native vector or only drops the handle.
   */
  private transient boolean swigCMemOwn;

  public VecNLESegmentEffectStickerSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLESegmentEffectStickerSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_clear(swigCPtr, this);
  }

  /**
   * Because ownership is cleared before the native delete, an explicit delete() followed by
   * finalize() frees the vector once. The synchronized modifier keeps two threads from both
   * freeing it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLESegmentEffectStickerSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_isEmpty(swigCPtr, this);
  }

  /**
   * Reached from subList(from, to).clear() and turned into one native range removal rather than a
   * loop of single removes.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  /**
   * Setting this to false makes a later delete() zero the handle without freeing the native
   * vector.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * A 0 handle from the native side becomes null; otherwise a new owning element wrapper is
   * created on each call.
   */
  public NLESegmentEffectSticker get(int index) {
    return doGet(index);
  }

  public NLESegmentEffectSticker remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public NLESegmentEffectSticker set(int index, NLESegmentEffectSticker e) {
    return doSet(index, e);
  }

  public boolean add(NLESegmentEffectSticker e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLESegmentEffectStickerSPtrConst(Iterable<NLESegmentEffectSticker> initialElements) {
    this();
    for (NLESegmentEffectSticker element : initialElements) {
      add(element);
    }
  }

  /**
   * Calls reserve() with the array length first so that appends need no growth; an empty array
   * leads to reserve(0) and no adds.
   */
  public VecNLESegmentEffectStickerSPtrConst(NLESegmentEffectSticker[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLESegmentEffectSticker element : initialElements) {
      add(element);
    }
  }


  public void add(int index, NLESegmentEffectSticker e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLESegmentEffectStickerSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLESegmentEffectStickerSPtrConst__SWIG_0(), true);
  }

  public VecNLESegmentEffectStickerSPtrConst(VecNLESegmentEffectStickerSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLESegmentEffectStickerSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Creates an owning native vector from a count and a value handle; a null value forwards handle
   * 0.
   */
  public VecNLESegmentEffectStickerSPtrConst(int count, NLESegmentEffectSticker value) {
    this(NLEEditorJniJNI.new_VecNLESegmentEffectStickerSPtrConst__SWIG_2(count, NLESegmentEffectSticker.getCPtr(value), value), true);
  }

  private NLESegmentEffectSticker doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLESegmentEffectSticker(cPtr, true);
  }

  private NLESegmentEffectSticker doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLESegmentEffectSticker(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLESegmentEffectSticker doSet(int index, NLESegmentEffectSticker val) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doSet(swigCPtr, this, index, NLESegmentEffectSticker.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLESegmentEffectSticker(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doSize(swigCPtr, this);
  }

  /**
   * Passes the element wrapper along with its handle, so the wrapper stays reachable until the
   * native append returns.
   */
  private void doAdd(NLESegmentEffectSticker x) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLESegmentEffectSticker.getCPtr(x), x);
  }

  private void doAdd(int index, NLESegmentEffectSticker x) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLESegmentEffectSticker.getCPtr(x), x);
  }

}
