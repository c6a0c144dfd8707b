/*
 * Exposes a native container of NLEFilter elements as a java.util.List through the AbstractList
 * hooks. Inherited methods such as iterator, contains and subList reach the native side only
 * through get, set, add, remove, removeRange and size. Each of these calls NLEEditorJniJNI with
 * the stored handle and this object. An ownership flag decides whether delete releases the native
 * container. Structural changes made through add, remove and removeRange increment modCount so
 * that iterators fail fast.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEFilterSPtrConst extends AbstractList<NLEFilter> implements RandomAccess {
  /**
   * Address of the native container; it is zero after delete.
   */
  private transient long swigCPtr;
  /**
   * Set by every allocating constructor; when false, delete only drops the handle and leaves the
   * native memory alone.
   */
  private transient boolean swigCMemOwn;

  public VecNLEFilterSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLEFilterSPtrConst obj) {
    // Null maps to a zero handle, which is what the copy constructor passes for a null argument.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized, so two threads cannot both free the handle. The flag is reset before the native
   * call, and the handle is zeroed afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEFilterSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEFilterSPtrConst_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEFilterSPtrConst_reserve(swigCPtr, this, n);
  }

  public VecNLEFilterSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEFilterSPtrConst__SWIG_0(), true);
  }

  public VecNLEFilterSPtrConst(VecNLEFilterSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLEFilterSPtrConst__SWIG_1(VecNLEFilterSPtrConst.getCPtr(other), other), true);
  }

  public VecNLEFilterSPtrConst(int capacity, NLEFilter element) {
    this(NLEEditorJniJNI.new_VecNLEFilterSPtrConst__SWIG_2(capacity, NLEFilter.getCPtr(element), element), true);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEFilterSPtrConst_isEmpty(swigCPtr, this);
  }

  private NLEFilter doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEFilterSPtrConst_doGet(swigCPtr, this, index);
    // A zero handle becomes null; otherwise a fresh owning wrapper is returned on every call.
    return (cPtr == 0) ? null : new NLEFilter(cPtr, true);
  }

  private NLEFilter doSet(int index, NLEFilter e) {
    long cPtr = NLEEditorJniJNI.VecNLEFilterSPtrConst_doSet(swigCPtr, this, index, NLEFilter.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLEFilter(cPtr, true);
  }

  private void doAdd(NLEFilter e) {
    NLEEditorJniJNI.VecNLEFilterSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEFilter.getCPtr(e), e);
  }

  private void doAdd(int index, NLEFilter e) {
    NLEEditorJniJNI.VecNLEFilterSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEFilter.getCPtr(e), e);
  }

  private NLEFilter doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEFilterSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEFilter(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEFilterSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEFilterSPtrConst_doSize(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEFilterSPtrConst_clear(swigCPtr, this);
  }

  public VecNLEFilterSPtrConst(NLEFilter[] initialElements) {
    this();
    // Reserving initialElements.length first means a three-element array needs at most one
    // allocation up front; a null array fails here with NullPointerException.
    reserve(initialElements.length);

    for (NLEFilter element : initialElements) {
      add(element);
    }
  }

  public VecNLEFilterSPtrConst(Iterable<NLEFilter> initialElements) {
    // No reserve is possible without a size, so elements are appended in iteration order through
    // add.
    this();
    for (NLEFilter element : initialElements) {
      add(element);
    }
  }

  public NLEFilter get(int index)
  {
    return doGet(index);
  }

  public NLEFilter set(int index, NLEFilter e) {
    return doSet(index, e);  }

  public boolean add(NLEFilter e) {
    // Bumping modCount before the native add makes any open iterator throw
    // ConcurrentModificationException on its next step.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, NLEFilter e) {
    modCount++;
    doAdd(index, e);
  }

  public NLEFilter remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Reached through subList(from, to).clear(), so removing a range costs one native call instead
   * of one per element.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

}
