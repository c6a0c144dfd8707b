/*
 * Wraps a native container of NLEKeyframeGraphValue elements as a java.util.List. The inherited
 * AbstractList methods run on five hooks, get, set, add, remove and size, plus removeRange, and
 * each hook forwards the stored handle and this object to NLEEditorJniJNI. The handle and an
 * ownership flag form the whole state. The flag decides whether delete frees the native container.
 * Values returned by get, set and remove are new wrappers that own their native handles.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEKeyframeGraphValue extends AbstractList<NLEKeyframeGraphValue> implements RandomAccess {
  /**
   * Native container address; it is zeroed by delete.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete frees native memory; swigSetCMemOwn changes it when ownership moves to
   * or from native code.
   */
  private transient boolean swigCMemOwn;

  public VecNLEKeyframeGraphValue(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLEKeyframeGraphValue obj) {
    // Null is sent to native calls as a zero handle rather than causing a dereference here.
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
   * Safe to call repeatedly: after the first call the handle is zero, so later calls, finalize
   * included, skip the native free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEKeyframeGraphValue(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEKeyframeGraphValue_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEKeyframeGraphValue_reserve(swigCPtr, this, n);
  }

  public VecNLEKeyframeGraphValue() {
    this(NLEEditorJniJNI.new_VecNLEKeyframeGraphValue__SWIG_0(), true);
  }

  public VecNLEKeyframeGraphValue(VecNLEKeyframeGraphValue other) {
    this(NLEEditorJniJNI.new_VecNLEKeyframeGraphValue__SWIG_1(VecNLEKeyframeGraphValue.getCPtr(other), other), true);
  }

  public VecNLEKeyframeGraphValue(int capacity, NLEKeyframeGraphValue element) {
    this(NLEEditorJniJNI.new_VecNLEKeyframeGraphValue__SWIG_2(capacity, NLEKeyframeGraphValue.getCPtr(element), element), true);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEKeyframeGraphValue_isEmpty(swigCPtr, this);
  }

  private NLEKeyframeGraphValue doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEKeyframeGraphValue_doGet(swigCPtr, this, index);
    // Each read allocates a new owning wrapper, so get(1) called twice returns two distinct
    // objects; a zero handle maps to null.
    return (cPtr == 0) ? null : new NLEKeyframeGraphValue(cPtr, true);
  }

  private NLEKeyframeGraphValue doSet(int index, NLEKeyframeGraphValue e) {
    // The previous element comes back as an owning wrapper, or null for a zero handle.
    long cPtr = NLEEditorJniJNI.VecNLEKeyframeGraphValue_doSet(swigCPtr, this, index, NLEKeyframeGraphValue.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLEKeyframeGraphValue(cPtr, true);
  }

  private void doAdd(NLEKeyframeGraphValue e) {
    NLEEditorJniJNI.VecNLEKeyframeGraphValue_doAdd__SWIG_0(swigCPtr, this, NLEKeyframeGraphValue.getCPtr(e), e);
  }

  private void doAdd(int index, NLEKeyframeGraphValue e) {
    NLEEditorJniJNI.VecNLEKeyframeGraphValue_doAdd__SWIG_1(swigCPtr, this, index, NLEKeyframeGraphValue.getCPtr(e), e);
  }

  private NLEKeyframeGraphValue doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEKeyframeGraphValue_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEKeyframeGraphValue(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEKeyframeGraphValue_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEKeyframeGraphValue_doSize(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEKeyframeGraphValue_clear(swigCPtr, this);
  }

  public VecNLEKeyframeGraphValue(NLEKeyframeGraphValue[] initialElements) {
    this();
    // Reserving the array length first avoids regrowth while the loop adds; a null array throws
    // NullPointerException here.
    reserve(initialElements.length);

    for (NLEKeyframeGraphValue element : initialElements) {
      add(element);
    }
  }

  public VecNLEKeyframeGraphValue(Iterable<NLEKeyframeGraphValue> initialElements) {
    // The element count is unknown, so no space is reserved; each element goes through add and
    // bumps modCount.
    this();
    for (NLEKeyframeGraphValue element : initialElements) {
      add(element);
    }
  }

  public NLEKeyframeGraphValue get(int index)
  {
    return doGet(index);
  }

  public NLEKeyframeGraphValue set(int index, NLEKeyframeGraphValue e) {
    return doSet(index, e);  }

  public boolean add(NLEKeyframeGraphValue e) {
    // Incrementing modCount lets AbstractList iterators detect this change and fail fast.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, NLEKeyframeGraphValue e) {
    modCount++;
    doAdd(index, e);
  }

  public NLEKeyframeGraphValue remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList reaches this through subList(from, to).clear(), removing the whole range in one
   * native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    // The size comes back as an int, unlike capacity, which is a long; iteration and bounds in
    // AbstractList use this value.
    return doSize();
  }

}
