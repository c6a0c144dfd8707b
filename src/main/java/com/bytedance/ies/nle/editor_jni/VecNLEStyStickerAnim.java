/*
 * Wraps a native vector of NLEStyStickerAnim as a random-access Java List. The object stores a
 * native address and an ownership flag, and each list method forwards them to a static method on
 * NLEEditorJniJNI. No elements are cached on the Java side. A read returns a new wrapper around
 * the native element handle, and a write passes the given element's handle. Inserts and removals
 * increment modCount for fail-fast iterators, and an owned vector is freed by delete() or by the
 * finalizer.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStyStickerAnim extends AbstractList<NLEStyStickerAnim> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecNLEStyStickerAnim(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLEStyStickerAnim() {
    this(NLEEditorJniJNI.new_VecNLEStyStickerAnim__SWIG_0(), true);
  }

  public VecNLEStyStickerAnim(VecNLEStyStickerAnim other) {
    this(NLEEditorJniJNI.new_VecNLEStyStickerAnim__SWIG_1(VecNLEStyStickerAnim.getCPtr(other), other), true);
  }

  public VecNLEStyStickerAnim(NLEStyStickerAnim[] initialElements) {
    this();
    // Sizing the vector once up front avoids repeated growth; five elements mean reserve(5)
    // followed by five appends.
    reserve(initialElements.length);

    for (NLEStyStickerAnim element : initialElements) {
        add(element);
    }
  }

  public VecNLEStyStickerAnim(Iterable<NLEStyStickerAnim> initialElements) {
    this();
    for (NLEStyStickerAnim element : initialElements) {
      add(element);
    }
  }

  public VecNLEStyStickerAnim(int count, NLEStyStickerAnim value) {
    this(NLEEditorJniJNI.new_VecNLEStyStickerAnim__SWIG_2(count, NLEStyStickerAnim.getCPtr(value), value), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEStyStickerAnim_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEStyStickerAnim_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEStyStickerAnim_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEStyStickerAnim_clear(swigCPtr, this);
  }

  private NLEStyStickerAnim doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStyStickerAnim_doRemove(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLEStyStickerAnim(cPtr, true);
  }

  private NLEStyStickerAnim doGet(int index) {
    // Builds a new owning wrapper on every call, so identity comparison between two reads of the
    // same index fails; a zero handle gives null.
    long cPtr = NLEEditorJniJNI.VecNLEStyStickerAnim_doGet(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLEStyStickerAnim(cPtr, true);
  }

  private NLEStyStickerAnim doSet(int index, NLEStyStickerAnim val) {
    long cPtr = NLEEditorJniJNI.VecNLEStyStickerAnim_doSet(swigCPtr, this, index, NLEStyStickerAnim.getCPtr(val), val);
    return cPtr == 0 ? null : new NLEStyStickerAnim(cPtr, true);
  }

  private void doAdd(NLEStyStickerAnim x) {
    NLEEditorJniJNI.VecNLEStyStickerAnim_doAdd__SWIG_0(swigCPtr, this, NLEStyStickerAnim.getCPtr(x), x);
  }

  private void doAdd(int index, NLEStyStickerAnim x) {
    NLEEditorJniJNI.VecNLEStyStickerAnim_doAdd__SWIG_1(swigCPtr, this, index, NLEStyStickerAnim.getCPtr(x), x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEStyStickerAnim_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEStyStickerAnim_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEStyStickerAnim obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The ownership flag is cleared before the native free and the address is reset to zero
   * afterwards, so repeated calls, including one from the finalizer, free the vector at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEStyStickerAnim(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  /**
   * There is no bounds check in Java; the index goes straight to the native insert, and modCount
   * rises because the size changes.
   */
  public void add(int index, NLEStyStickerAnim e) {
    ++modCount;
    doAdd(index, e);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public NLEStyStickerAnim remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public NLEStyStickerAnim set(int index, NLEStyStickerAnim e) {
    return doSet(index, e);
  }

  public NLEStyStickerAnim get(int index) {
    return doGet(index);
  }

  public int size() {
    return doSize();
  }

  /**
   * The append always reports success, and the modCount increment invalidates iterators already
   * open on this list.
   */
  public boolean add(NLEStyStickerAnim e) {
    ++modCount;
    doAdd(e);
    return true;
  }

}
