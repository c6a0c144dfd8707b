/*
 * Presents a native vector of NLEMask handles as a java.util List, so ordinary list code can read
 * and edit it in place. Public List methods record structural changes in modCount and delegate to
 * private do* helpers. Each helper passes the stored native address and this object to
 * NLEEditorJniJNI. Elements read back are wrapped in fresh NLEMask objects, and delete, called
 * directly or from finalize, frees the native vector at most once.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMaskSPtr extends AbstractList<NLEMask> implements RandomAccess {
  /**
   * Address of the native vector; delete resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector; the no-argument, copy and count constructors all
   * set it to true.
   */
  private transient boolean swigCMemOwn;

  public VecNLEMaskSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEMask x) {
    NLEEditorJniJNI.VecNLEMaskSPtr_doAdd__SWIG_0(swigCPtr, this, NLEMask.getCPtr(x), x);
  }

  private void doAdd(int index, NLEMask x) {
    NLEEditorJniJNI.VecNLEMaskSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEMask.getCPtr(x), x);
  }

  public NLEMask get(int index) {
    return doGet(index);
  }

  public NLEMask remove(int index) {
    // Raising modCount before the native removal lets AbstractList iterators notice the structural
    // change and fail fast.
    ++modCount;
    return doRemove(index);
  }

  public NLEMask set(int index, NLEMask e) {
    // Replacing an element is not a structural change, so modCount is left as is.
    return doSet(index, e);
  }

  public boolean add(NLEMask e) {
    ++modCount;
    doAdd(e);
    return true;
  }

  public VecNLEMaskSPtr(NLEMask[] initialElements) {
    this();
    // Reserving the array length first means that a three-element array gives one reserve(3) and
    // then three add calls, each raising modCount by one.
    reserve(initialElements.length);
    for (NLEMask element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLEMask e) {
    ++modCount;
    doAdd(index, e);
  }

  public VecNLEMaskSPtr(Iterable<NLEMask> initialElements) {
    this();
    for (NLEMask element : initialElements) {
      add(element);
    }
  }

  public VecNLEMaskSPtr() {
    this(NLEEditorJniJNI.new_VecNLEMaskSPtr__SWIG_0(), true);
  }

  public VecNLEMaskSPtr(VecNLEMaskSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEMaskSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLEMaskSPtr(int count, NLEMask value) {
    this(NLEEditorJniJNI.new_VecNLEMaskSPtr__SWIG_2(count, NLEMask.getCPtr(value), value), true);
  }

  private NLEMask doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMaskSPtr_doGet(swigCPtr, this, index);
    // A zero address maps to null; otherwise every call builds a new owning NLEMask, so two gets
    // of one index return distinct Java objects.
    return (cPtr == 0) ? null : new NLEMask(cPtr, true);
  }

  private NLEMask doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMaskSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMask(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEMaskSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEMask doSet(int index, NLEMask val) {
    long cPtr = NLEEditorJniJNI.VecNLEMaskSPtr_doSet(swigCPtr, this, index, NLEMask.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEMask(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEMaskSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEMaskSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEMaskSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEMaskSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free and the address is zeroed afterwards, so a
        // second delete, such as finalize after an explicit call, does nothing.
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEMaskSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEMaskSPtr_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEMaskSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
