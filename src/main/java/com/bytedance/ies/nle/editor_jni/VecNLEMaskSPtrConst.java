/*
 * Wraps a native vector of NLEMask handles as a random-access java.util List, with the same shape
 * as the non-Const vector but bound to the VecNLEMaskSPtrConst entry points in NLEEditorJniJNI.
 * List operations such as get, set, add and remove forward to private do* helpers that call the
 * native side with the held address. add, remove and removeRange bump modCount so iterators can
 * see structural edits. The wrapper owns the native vector only when swigCMemOwn is true, and
 * delete or finalize releases it once.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMaskSPtrConst extends AbstractList<NLEMask> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the native vector; swigSetCMemOwn can change it to hand ownership
   * to or from another holder.
   */
  private transient boolean swigCMemOwn;

  public VecNLEMaskSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEMask x) {
    NLEEditorJniJNI.VecNLEMaskSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEMask.getCPtr(x), x);
  }

  private void doAdd(int index, NLEMask x) {
    NLEEditorJniJNI.VecNLEMaskSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEMask.getCPtr(x), x);
  }

  public NLEMask get(int index) {
    return doGet(index);
  }

  public NLEMask remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  public NLEMask set(int index, NLEMask e) {
    return doSet(index, e);
  }

  public boolean add(NLEMask e) {
    ++modCount;
    doAdd(e);
    return true;
  }

  public VecNLEMaskSPtrConst(NLEMask[] initialElements) {
    this();
    // Sizing the native storage to the array length happens before any element is appended.
    reserve(initialElements.length);
    for (NLEMask element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLEMask e) {
    ++modCount;
    doAdd(index, e);
  }

  public VecNLEMaskSPtrConst(Iterable<NLEMask> initialElements) {
    // No reserve here, since an Iterable gives no length up front; elements are appended one by
    // one in iteration order.
    this();
    for (NLEMask element : initialElements) {
      add(element);
    }
  }

  public VecNLEMaskSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEMaskSPtrConst__SWIG_0(), true);
  }

  public VecNLEMaskSPtrConst(VecNLEMaskSPtrConst other) {
    // The source vector is passed along with its address, so it stays reachable while the native
    // copy runs.
    this(NLEEditorJniJNI.new_VecNLEMaskSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLEMaskSPtrConst(int count, NLEMask value) {
    // Builds a native vector holding count entries of value.
    this(NLEEditorJniJNI.new_VecNLEMaskSPtrConst__SWIG_2(count, NLEMask.getCPtr(value), value), true);
  }

  private NLEMask doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMaskSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMask(cPtr, true);
  }

  private NLEMask doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMaskSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMask(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEMaskSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEMask doSet(int index, NLEMask val) {
    long cPtr = NLEEditorJniJNI.VecNLEMaskSPtrConst_doSet(swigCPtr, this, index, NLEMask.getCPtr(val), val);
    // The returned wrapper owns its native reference; a zero address comes back as null.
    return (cPtr == 0) ? null : new NLEMask(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEMaskSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEMaskSPtrConst obj) {
    // A null wrapper maps to address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEMaskSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEMaskSPtrConst_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Clearing the flag before the native delete means a repeat call cannot free the same
        // vector twice.
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEMaskSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEMaskSPtrConst_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEMaskSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
