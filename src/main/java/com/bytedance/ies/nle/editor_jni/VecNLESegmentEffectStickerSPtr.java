/*
 * Lets Java code treat a native vector of NLESegmentEffectSticker handles as a standard
 * java.util.List. The AbstractList overrides delegate to private do* helpers, and these call
 * NLEEditorJniJNI with the vector handle and, where needed, the element handle. Returned element
 * handles are rewrapped as owning NLESegmentEffectSticker objects, and a 0 handle becomes null.
 * modCount is incremented ahead of each structural native call so that iterators fail fast. The
 * native memory is held until delete() runs, whether it is called directly or from finalize().
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLESegmentEffectStickerSPtr extends AbstractList<NLESegmentEffectSticker> implements RandomAccess {
  /**
   * Native address every method forwards; after delete() it is 0.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecNLESegmentEffectStickerSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLESegmentEffectStickerSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_clear(swigCPtr, this);
  }

  /**
   * Only an owning wrapper frees the native vector, and the flag is cleared before that happens,
   * so repeated delete() calls free it at most once; the handle is zeroed either way.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLESegmentEffectStickerSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_isEmpty(swigCPtr, this);
  }

  /**
   * The range is half-open, as in List: (2, 5) removes indexes 2, 3 and 4 in one native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Builds a fresh owning wrapper around the returned handle each time, so identity comparison
   * between two get() results for one index is false; a 0 handle gives null.
   */
  public NLESegmentEffectSticker get(int index) {
    return doGet(index);
  }

  public NLESegmentEffectSticker remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Not a structural change, so modCount stays as it is.
   */
  public NLESegmentEffectSticker set(int index, NLESegmentEffectSticker e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, because the Collection contract requires it of a list that accepts the
   * element.
   */
  public boolean add(NLESegmentEffectSticker e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLESegmentEffectStickerSPtr(Iterable<NLESegmentEffectSticker> initialElements) {
    this();
    for (NLESegmentEffectSticker element : initialElements) {
      add(element);
    }
  }

  /**
   * Reserves capacity for the full array length before appending; elements are then added one at a
   * time in array order.
   */
  public VecNLESegmentEffectStickerSPtr(NLESegmentEffectSticker[] initialElements) {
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

  public VecNLESegmentEffectStickerSPtr() {
    this(NLEEditorJniJNI.new_VecNLESegmentEffectStickerSPtr__SWIG_0(), true);
  }

  /**
   * Builds a new owning native vector from the other list's handle; a null argument forwards
   * handle 0.
   */
  public VecNLESegmentEffectStickerSPtr(VecNLESegmentEffectStickerSPtr other) {
    this(NLEEditorJniJNI.new_VecNLESegmentEffectStickerSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLESegmentEffectStickerSPtr(int count, NLESegmentEffectSticker value) {
    this(NLEEditorJniJNI.new_VecNLESegmentEffectStickerSPtr__SWIG_2(count, NLESegmentEffectSticker.getCPtr(value), value), true);
  }

  private NLESegmentEffectSticker doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLESegmentEffectSticker(cPtr, true);
  }

  private NLESegmentEffectSticker doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLESegmentEffectSticker(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLESegmentEffectSticker doSet(int index, NLESegmentEffectSticker val) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doSet(swigCPtr, this, index, NLESegmentEffectSticker.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLESegmentEffectSticker(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doSize(swigCPtr, this);
  }

  /**
   * The element wrapper is passed alongside its handle, which keeps it reachable for the whole
   * native call.
   */
  private void doAdd(NLESegmentEffectSticker x) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doAdd__SWIG_0(swigCPtr, this, NLESegmentEffectSticker.getCPtr(x), x);
  }

  private void doAdd(int index, NLESegmentEffectSticker x) {
    NLEEditorJniJNI.VecNLESegmentEffectStickerSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLESegmentEffectSticker.getCPtr(x), x);
  }

}
