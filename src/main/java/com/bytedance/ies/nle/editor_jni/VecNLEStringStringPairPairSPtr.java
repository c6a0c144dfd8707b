/*
 * Presents a native vector of NLEStringStringPair elements as a java.util.List, while holding only
 * a native handle and an ownership flag. Every size, read and write call passes that handle to a
 * static method on NLEEditorJniJNI, so the elements stay in native memory and Java keeps no copy
 * of them. Each read wraps the returned handle in a new element object. Structural changes bump
 * modCount so that AbstractList iterators can detect concurrent modification. The native vector is
 * released by delete(), or by the finalizer, but only while this object owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringStringPairPairSPtr extends AbstractList<NLEStringStringPair> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native vector; a wrapper built around a handle it does not own
   * should pass false.
   */
  private transient boolean swigCMemOwn;

  public VecNLEStringStringPairPairSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLEStringStringPairPairSPtr() {
    this(NLEEditorJniJNI.new_VecNLEStringStringPairPairSPtr__SWIG_0(), true);
  }

  public VecNLEStringStringPairPairSPtr(VecNLEStringStringPairPairSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEStringStringPairPairSPtr__SWIG_1(VecNLEStringStringPairPairSPtr.getCPtr(other), other), true);
  }

  /**
   * Reserves room first so the adds do not regrow the vector; a 3-element array gives reserve(3)
   * followed by three add calls, raising modCount by 3.
   */
  public VecNLEStringStringPairPairSPtr(NLEStringStringPair[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLEStringStringPair element : initialElements) {
        add(element);
    }
  }

  public VecNLEStringStringPairPairSPtr(Iterable<NLEStringStringPair> initialElements) {
    this();
    for (NLEStringStringPair element : initialElements) {
      add(element);
    }
  }

  public VecNLEStringStringPairPairSPtr(int count, NLEStringStringPair value) {
    this(NLEEditorJniJNI.new_VecNLEStringStringPairPairSPtr__SWIG_2(count, NLEStringStringPair.getCPtr(value), value), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_clear(swigCPtr, this);
  }

  private NLEStringStringPair doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doRemove(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLEStringStringPair(cPtr, true);
  }

  private NLEStringStringPair doGet(int index) {
    // Each call builds a new wrapper flagged as owner around the returned handle, so calling
    // get(0) twice yields two distinct objects; a zero handle becomes null.
    long cPtr = NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doGet(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLEStringStringPair(cPtr, true);
  }

  private NLEStringStringPair doSet(int index, NLEStringStringPair val) {
    long cPtr = NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doSet(swigCPtr, this, index, NLEStringStringPair.getCPtr(val), val);
    return cPtr == 0 ? null : new NLEStringStringPair(cPtr, true);
  }

  private void doAdd(NLEStringStringPair x) {
    NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doAdd__SWIG_0(swigCPtr, this, NLEStringStringPair.getCPtr(x), x);
  }

  private void doAdd(int index, NLEStringStringPair x) {
    NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEStringStringPair.getCPtr(x), x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEStringStringPairPairSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEStringStringPairPairSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized so the finalizer and an explicit call cannot both free the vector. Ownership is
   * cleared before the native delete and the handle is zeroed after it, so a second call does
   * nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEStringStringPairPairSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void add(int index, NLEStringStringPair e) {
    ++modCount;
    doAdd(index, e);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public NLEStringStringPair remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public NLEStringStringPair set(int index, NLEStringStringPair e) {
    return doSet(index, e);
  }

  public NLEStringStringPair get(int index) {
    return doGet(index);
  }

  public int size() {
    return doSize();
  }

  /**
   * Always returns true, so addAll reports a change for every element, and the modCount bump makes
   * open iterators fail fast.
   */
  public boolean add(NLEStringStringPair e) {
    ++modCount;
    doAdd(e);
    return true;
  }

}
