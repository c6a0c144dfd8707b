/*
 * Presents a native container of NLEFilter elements as a java.util.List by overriding the
 * AbstractList hooks. Iteration, indexOf, subList and the other inherited methods therefore all
 * run through get, set, add, remove and size, which forward to NLEEditorJniJNI. The state is a
 * native handle plus an ownership flag that decides whether delete frees the container. Add,
 * remove and removeRange bump modCount, so AbstractList iterators fail fast when the list changes
 * during iteration.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess lets generic algorithms such as Collections.binarySearch use indexed get instead of
 * an iterator.
 */
public class VecNLEFilterSPtr extends AbstractList<NLEFilter> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecNLEFilterSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLEFilterSPtr obj) {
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
   * Idempotent: the handle is zeroed after the first call, so later calls, including the one from
   * finalize, skip the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEFilterSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEFilterSPtr_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEFilterSPtr_reserve(swigCPtr, this, n);
  }

  public VecNLEFilterSPtr() {
    this(NLEEditorJniJNI.new_VecNLEFilterSPtr__SWIG_0(), true);
  }

  public VecNLEFilterSPtr(VecNLEFilterSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEFilterSPtr__SWIG_1(VecNLEFilterSPtr.getCPtr(other), other), true);
  }

  public VecNLEFilterSPtr(int capacity, NLEFilter element) {
    this(NLEEditorJniJNI.new_VecNLEFilterSPtr__SWIG_2(capacity, NLEFilter.getCPtr(element), element), true);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEFilterSPtr_isEmpty(swigCPtr, this);
  }

  private NLEFilter doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEFilterSPtr_doGet(swigCPtr, this, index);
    // Each read builds a new owning wrapper, so get(0) called twice yields two distinct objects; a
    // zero handle becomes null.
    return (cPtr == 0) ? null : new NLEFilter(cPtr, true);
  }

  private NLEFilter doSet(int index, NLEFilter e) {
    long cPtr = NLEEditorJniJNI.VecNLEFilterSPtr_doSet(swigCPtr, this, index, NLEFilter.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLEFilter(cPtr, true);
  }

  private void doAdd(NLEFilter e) {
    NLEEditorJniJNI.VecNLEFilterSPtr_doAdd__SWIG_0(swigCPtr, this, NLEFilter.getCPtr(e), e);
  }

  private void doAdd(int index, NLEFilter e) {
    NLEEditorJniJNI.VecNLEFilterSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEFilter.getCPtr(e), e);
  }

  private NLEFilter doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEFilterSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEFilter(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEFilterSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEFilterSPtr_doSize(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEFilterSPtr_clear(swigCPtr, this);
  }

  public VecNLEFilterSPtr(NLEFilter[] initialElements) {
    this();
    // The array length is known, so capacity is reserved once before the adds; a null array throws
    // NullPointerException here.
    reserve(initialElements.length);

    for (NLEFilter element : initialElements) {
      add(element);
    }
  }

  public VecNLEFilterSPtr(Iterable<NLEFilter> initialElements) {
    // The size of an Iterable is unknown, so nothing is reserved and elements are appended one at
    // a time through add.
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
    modCount++;
    doAdd(e);
    // Follows the Collection contract, under which add reports that the list changed.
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
   * AbstractList calls this from subList(a, b).clear(), so that call removes the range in one
   * native operation.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

}
