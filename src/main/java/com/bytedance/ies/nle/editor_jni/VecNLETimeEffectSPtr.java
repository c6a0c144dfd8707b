/*
 * Exposes a native vector of time effects through the java.util.List interface. Reads, writes,
 * size and removal all go straight to NLEEditorJniJNI with the stored address, so no elements are
 * cached on the Java side. Iteration, equals and indexOf come from AbstractList and are built on
 * get and size. Native memory is released by delete, only once, and only if this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * RandomAccess marks get as cheap indexed access, so generic algorithms loop by index instead of
 * by iterator.
 */
public class VecNLETimeEffectSPtr extends AbstractList<NLETimeEffect> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * Wraps an existing native vector unchanged; cMemoryOwn decides whether delete will later free
   * it.
   */
  public VecNLETimeEffectSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLETimeEffect e) {
    NLEEditorJniJNI.VecNLETimeEffectSPtr_doAdd__SWIG_0(swigCPtr, this, NLETimeEffect.getCPtr(e), e);
  }

  private void doAdd(int index, NLETimeEffect e) {
    NLEEditorJniJNI.VecNLETimeEffectSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLETimeEffect.getCPtr(e), e);
  }

  @Override public NLETimeEffect get(int index) { return doGet(index); }

  @Override public NLETimeEffect remove(int index) { ++modCount; return doRemove(index); }

  @Override public NLETimeEffect set(int index, NLETimeEffect e) { return doSet(index, e); }

  @Override public boolean add(NLETimeEffect e) { ++modCount; doAdd(e); return true; }

  public VecNLETimeEffectSPtr(NLETimeEffect[] other) {
    this();
    reserve(other.length);
    for (NLETimeEffect element : other) {
      add(element);
    }
  }

  @Override public void add(int index, NLETimeEffect e) { ++modCount; doAdd(index, e); }

  /**
   * There is no reserve here because an Iterable does not report its size up front. Each element
   * goes through add, which raises modCount.
   */
  public VecNLETimeEffectSPtr(Iterable<NLETimeEffect> other) {
    this();
    for (NLETimeEffect element : other) {
      add(element);
    }
  }

  public VecNLETimeEffectSPtr() {
    this(NLEEditorJniJNI.new_VecNLETimeEffectSPtr__SWIG_0(), true);
  }

  public VecNLETimeEffectSPtr(VecNLETimeEffectSPtr other) {
    this(NLEEditorJniJNI.new_VecNLETimeEffectSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLETimeEffectSPtr(int count, NLETimeEffect element) {
    this(NLEEditorJniJNI.new_VecNLETimeEffectSPtr__SWIG_2(count, NLETimeEffect.getCPtr(element), element), true);
  }

  private NLETimeEffect doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETimeEffectSPtr_doGet(swigCPtr, this, index);
    // Each call builds a new owning NLETimeEffect wrapper, or returns null when the native side
    // yields address 0.
    return (cPtr == 0) ? null : new NLETimeEffect(cPtr, true);
  }

  private NLETimeEffect doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETimeEffectSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETimeEffect(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETimeEffectSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLETimeEffect doSet(int index, NLETimeEffect e) {
    long cPtr = NLEEditorJniJNI.VecNLETimeEffectSPtr_doSet(swigCPtr, this, index, NLETimeEffect.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLETimeEffect(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLETimeEffectSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETimeEffectSPtr obj) {
    // Static so that a null vector maps to address 0 instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLETimeEffectSPtr_capacity(swigCPtr, this);
  }

  @Override public void clear() {
    NLEEditorJniJNI.VecNLETimeEffectSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETimeEffectSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override protected void finalize() { delete(); }

  @Override public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETimeEffectSPtr_isEmpty(swigCPtr, this);
  }

  /**
   * Reached through AbstractList. For example, subList(1, 3).clear() lands here as one native call
   * with fromIndex 1 and toIndex 3.
   */
  @Override protected void removeRange(int fromIndex, int toIndex) { ++modCount; doRemoveRange(fromIndex, toIndex); }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLETimeEffectSPtr_reserve(swigCPtr, this, n);
  }

  /**
   * Asked of the native side on every call. AbstractList's iterator calls it in each hasNext, so
   * the count is never stale.
   */
  @Override public int size() { return doSize(); }

  public void swigSetCMemOwn(boolean own) {
    // Passing false leaves freeing to another holder, so delete then only drops the address.
    swigCMemOwn = own;
  }

}
