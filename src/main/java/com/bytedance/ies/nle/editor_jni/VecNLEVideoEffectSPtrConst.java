/*
 * Wraps a native vector of NLEVideoEffect handles, reached through the
 * VecNLEVideoEffectSPtrConst_* calls of NLEEditorJniJNI, as a random-access java.util.List. Every
 * List method forwards to a private do* helper or a direct bridge call that takes swigCPtr plus
 * this wrapper; add, remove and removeRange bump modCount before the native change. Lifetime is
 * governed by swigCMemOwn: only an owning wrapper frees the vector, in delete or finalize.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoEffectSPtrConst extends AbstractList<NLEVideoEffect> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * No allocation happens here; the caller decides whether this wrapper will free cPtr.
   */
  public VecNLEVideoEffectSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(int index, NLEVideoEffect x)  {
    NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEVideoEffect.getCPtr(x), x);
  }

  private void doAdd(NLEVideoEffect x)  {
    NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEVideoEffect.getCPtr(x), x);
  }

  private NLEVideoEffect doRemove(int index)  {
    long cPtr = NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doRemove(swigCPtr, this, index);
    // Returns the removed element as an owning wrapper, or null when the native side gives back a
    // zero address.
    return (cPtr == 0) ? null : new NLEVideoEffect(cPtr, true);
  }

  private NLEVideoEffect doGet(int index)  {
    long cPtr = NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEVideoEffect(cPtr, true);
  }

  private NLEVideoEffect doSet(int index, NLEVideoEffect val)  {
    long cPtr = NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doSet(swigCPtr, this, index, NLEVideoEffect.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEVideoEffect(cPtr, true);
  }

  public VecNLEVideoEffectSPtrConst(NLEVideoEffect[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLEVideoEffect element : initialElements) {
      add(element);
    }
  }

  /**
   * An Iterable gives no size up front, so unlike the array constructor no reserve is made and
   * each add may grow the vector.
   */
  public VecNLEVideoEffectSPtrConst(Iterable<NLEVideoEffect> initialElements) {
    this();
    for (NLEVideoEffect element : initialElements) {
      add(element);
    }
  }

  @Override
  public NLEVideoEffect get(int index)  {
    return doGet(index);
  }

  @Override
  public NLEVideoEffect set(int index, NLEVideoEffect e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(NLEVideoEffect e) {
    modCount++;
    doAdd(e);
    return true;
  }

  @Override
  public void add(int index, NLEVideoEffect e) {
    modCount++;
    doAdd(index, e);
  }

  @Override
  public NLEVideoEffect remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    // AbstractList reaches this through subList(from, to).clear(); the whole span goes to the
    // native side in one call.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @Override
  public int size()  {
    return doSize();
  }

  public VecNLEVideoEffectSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtrConst__SWIG_0(), true);
  }

  public VecNLEVideoEffectSPtrConst(VecNLEVideoEffectSPtrConst other) {
    // getCPtr(other) yields 0 for a null other; the resulting vector is owned by the new wrapper.
    this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtrConst__SWIG_1(VecNLEVideoEffectSPtrConst.getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
    NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_clear(swigCPtr, this);
  }

  public VecNLEVideoEffectSPtrConst(int count, NLEVideoEffect value) {
    this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtrConst__SWIG_2(count, NLEVideoEffect.getCPtr(value), value), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEVideoEffectSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEVideoEffectSPtrConst obj) {
    // Null maps to address 0 instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Synchronized so finalize and an explicit call cannot free the vector twice: an owning wrapper
   * with a nonzero address frees once, then any second call sees 0 and returns.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEVideoEffectSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
