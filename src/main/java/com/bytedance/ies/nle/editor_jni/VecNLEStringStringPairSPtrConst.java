/*
 * Exposes a natively held vector of NLEStringStringPair through the standard List interface. Each
 * instance carries only a native address and a flag saying whether it owns that memory. Every
 * operation passes the address, plus this object, to a NLEEditorJniJNI static method. Elements
 * cross the boundary as handles: writes send the element's handle, and reads wrap the returned one
 * in a new object. Adds and removes bump modCount to support fail-fast iteration, and delete() or
 * the finalizer releases the vector when it is owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringStringPairSPtrConst extends AbstractList<NLEStringStringPair> implements RandomAccess {
  /**
   * Native address used by every method; it is zero after delete(), and getCPtr returns zero for a
   * null wrapper.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * Adopts an existing handle as-is, with no copy and no check; cMemoryOwn decides whether
   * delete() will free it.
   */
  public VecNLEStringStringPairSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLEStringStringPairSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEStringStringPairSPtrConst__SWIG_0(), true);
  }

  public VecNLEStringStringPairSPtrConst(VecNLEStringStringPairSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLEStringStringPairSPtrConst__SWIG_1(VecNLEStringStringPairSPtrConst.getCPtr(other), other), true);
  }

  public VecNLEStringStringPairSPtrConst(NLEStringStringPair[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLEStringStringPair element : initialElements) {
        add(element);
    }
  }

  /**
   * An Iterable has no size up front, so this constructor skips reserve and lets the vector grow
   * as each add appends.
   */
  public VecNLEStringStringPairSPtrConst(Iterable<NLEStringStringPair> initialElements) {
    this();
    for (NLEStringStringPair element : initialElements) {
      add(element);
    }
  }

  public VecNLEStringStringPairSPtrConst(int count, NLEStringStringPair value) {
    this(NLEEditorJniJNI.new_VecNLEStringStringPairSPtrConst__SWIG_2(count, NLEStringStringPair.getCPtr(value), value), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_clear(swigCPtr, this);
  }

  private NLEStringStringPair doRemove(int index) {
    // Removing returns the old element as a new owning wrapper, or null when native hands back a
    // zero handle.
    long cPtr = NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doRemove(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLEStringStringPair(cPtr, true);
  }

  private NLEStringStringPair doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doGet(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLEStringStringPair(cPtr, true);
  }

  private NLEStringStringPair doSet(int index, NLEStringStringPair val) {
    long cPtr = NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doSet(swigCPtr, this, index, NLEStringStringPair.getCPtr(val), val);
    return cPtr == 0 ? null : new NLEStringStringPair(cPtr, true);
  }

  private void doAdd(NLEStringStringPair x) {
    NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEStringStringPair.getCPtr(x), x);
  }

  private void doAdd(int index, NLEStringStringPair x) {
    NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEStringStringPair.getCPtr(x), x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEStringStringPairSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEStringStringPairSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEStringStringPairSPtrConst(swigCPtr);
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

  /**
   * Setting false leaves the native vector alive after delete(), for cases where some other holder
   * becomes responsible for it.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public NLEStringStringPair remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  /**
   * AbstractList routes subList(...).clear() here, so a whole range is removed in one native call
   * instead of one call per element.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * Replacing an element is not structural, so modCount is left alone, matching the List contract
   * for set.
   */
  public NLEStringStringPair set(int index, NLEStringStringPair e) {
    return doSet(index, e);
  }

  public NLEStringStringPair get(int index) {
    return doGet(index);
  }

  public int size() {
    return doSize();
  }

  public boolean add(NLEStringStringPair e) {
    ++modCount;
    doAdd(e);
    return true;
  }

}
