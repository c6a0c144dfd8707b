/*
 * Adapts a native vector of time effects to java.util.List, keeping an address and an ownership
 * flag and routing every call to NLEEditorJniJNI functions of its own. Elements are never stored
 * in Java. Get, set and remove wrap the returned native address in a new NLETimeEffect, or give
 * null for address 0. Lifetime ends with delete, which frees the vector only when this object owns
 * it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETimeEffectSPtrConst extends AbstractList<NLETimeEffect> implements RandomAccess {
  /**
   * Native address in use; it is 0 once delete has run.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag read by delete; swigSetCMemOwn can change it after construction.
   */
  private transient boolean swigCMemOwn;

  public VecNLETimeEffectSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLETimeEffect e) {
    NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLETimeEffect.getCPtr(e), e);
  }

  private void doAdd(int index, NLETimeEffect e) {
    // Inserts at index on the native side. The element object travels with its address so it is
    // not collected in the middle of the call.
    NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLETimeEffect.getCPtr(e), e);
  }

  @Override public NLETimeEffect get(int index) { return doGet(index); }

  @Override public NLETimeEffect remove(int index) { ++modCount; return doRemove(index); }

  @Override public NLETimeEffect set(int index, NLETimeEffect e) { return doSet(index, e); }

  @Override public boolean add(NLETimeEffect e) { ++modCount; doAdd(e); return true; }

  public VecNLETimeEffectSPtrConst(NLETimeEffect[] other) {
    this();
    // Reserve is sized to the array first so the loop of adds does not trigger repeated native
    // growth.
    reserve(other.length);
    for (NLETimeEffect element : other) {
      add(element);
    }
  }

  @Override public void add(int index, NLETimeEffect e) { ++modCount; doAdd(index, e); }

  public VecNLETimeEffectSPtrConst(Iterable<NLETimeEffect> other) {
    this();
    for (NLETimeEffect element : other) {
      add(element);
    }
  }

  public VecNLETimeEffectSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLETimeEffectSPtrConst__SWIG_0(), true);
  }

  public VecNLETimeEffectSPtrConst(VecNLETimeEffectSPtrConst other) {
    // Builds a new vector, owned by this wrapper, from other's native address; a null other is
    // sent as address 0.
    this(NLEEditorJniJNI.new_VecNLETimeEffectSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLETimeEffectSPtrConst(int count, NLETimeEffect element) {
    this(NLEEditorJniJNI.new_VecNLETimeEffectSPtrConst__SWIG_2(count, NLETimeEffect.getCPtr(element), element), true);
  }

  private NLETimeEffect doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETimeEffect(cPtr, true);
  }

  private NLETimeEffect doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETimeEffect(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLETimeEffect doSet(int index, NLETimeEffect e) {
    long cPtr = NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doSet(swigCPtr, this, index, NLETimeEffect.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLETimeEffect(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLETimeEffectSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETimeEffectSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLETimeEffectSPtrConst_capacity(swigCPtr, this);
  }

  @Override public void clear() {
    NLEEditorJniJNI.VecNLETimeEffectSPtrConst_clear(swigCPtr, this);
  }

  /**
   * Synchronized so that two threads, or a thread and the finalizer, cannot both free the vector.
   * The flag is cleared before freeing and the address is zeroed after it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETimeEffectSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override protected void finalize() { delete(); }

  @Override public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETimeEffectSPtrConst_isEmpty(swigCPtr, this);
  }

  /**
   * Counts as one structural change: modCount rises by 1 however many elements go.
   */
  @Override protected void removeRange(int fromIndex, int toIndex) { ++modCount; doRemoveRange(fromIndex, toIndex); }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLETimeEffectSPtrConst_reserve(swigCPtr, this, n);
  }

  @Override public int size() { return doSize(); }

  /**
   * Passing false leaves the vector to another holder, so delete only forgets the address.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
