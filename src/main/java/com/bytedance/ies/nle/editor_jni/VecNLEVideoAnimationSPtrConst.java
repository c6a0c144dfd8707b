package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoAnimationSPtrConst extends AbstractList<NLEVideoAnimation> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * Wraps an existing native vector; cMemoryOwn decides whether delete() will free it.
   */
  public VecNLEVideoAnimationSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  private void doAdd(NLEVideoAnimation x) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEVideoAnimation.getCPtr(x), x);
  }

  
  private void doAdd(int index, NLEVideoAnimation x) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEVideoAnimation.getCPtr(x), x);
  }

  
  @Override
  public NLEVideoAnimation get(int index) {
    return doGet(index);
  }

  
  /**
   * Bumps modCount, then returns a new owning wrapper for the removed element, or null if native
   * code hands back handle zero.
   */
  @Override
  public NLEVideoAnimation remove(int index) {
    modCount++;
    return doRemove(index);
  }

  
  @Override
  public NLEVideoAnimation set(int index, NLEVideoAnimation e) {
    return doSet(index, e);
  }

  
  @Override
  public boolean add(NLEVideoAnimation e) {
    modCount++;
    doAdd(e);
    return true;
  }

  
  public VecNLEVideoAnimationSPtrConst(NLEVideoAnimation[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLEVideoAnimation element : initialElements) {
      add(element);
    }
  }

  
  @Override
  public void add(int index, NLEVideoAnimation e) {
    modCount++;
    doAdd(index, e);
  }

  
  /**
   * Without a known size, no capacity is reserved; each element is appended through add().
   */
  public VecNLEVideoAnimationSPtrConst(Iterable<NLEVideoAnimation> initialElements) {
    this();
    for (NLEVideoAnimation element : initialElements) {
      add(element);
    }
  }

  public VecNLEVideoAnimationSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtrConst__SWIG_0(), true);
  }

  public VecNLEVideoAnimationSPtrConst(VecNLEVideoAnimationSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtrConst__SWIG_1(VecNLEVideoAnimationSPtrConst.getCPtr(other), other), true);
  }

  /**
   * Passes count and the value's handle to the native constructor; the resulting vector is owned
   * by this wrapper.
   */
  public VecNLEVideoAnimationSPtrConst(int count, NLEVideoAnimation value) {
    this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtrConst__SWIG_2(count, NLEVideoAnimation.getCPtr(value), value), true);
  }

  
  private NLEVideoAnimation doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEVideoAnimation(cPtr, true);
  }

  
  private NLEVideoAnimation doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEVideoAnimation(cPtr, true);
  }

  
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  
  /**
   * Returns a wrapper around whatever handle the native setter hands back, with zero mapped to
   * null.
   */
  private NLEVideoAnimation doSet(int index, NLEVideoAnimation val) {
    long cPtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doSet(swigCPtr, this, index, NLEVideoAnimation.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEVideoAnimation(cPtr, true);
  }

  
  private int doSize() {
    return NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEVideoAnimationSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  
  public long capacity() {
    return NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_capacity(swigCPtr, this);
  }

  
  @Override
  public void clear() {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_clear(swigCPtr, this);
  }

  /**
   * Garbage-collection path; because delete() checks for a zero handle, an earlier explicit
   * delete() makes this a no-op.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the handle after it, so repeated calls free
   * at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEVideoAnimationSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  @Override
  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_isEmpty(swigCPtr, this);
  }

  
  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  
  /**
   * Takes a long count; capacity() reports the result.
   */
  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtrConst_reserve(swigCPtr, this, n);
  }

  
  /**
   * Asks the native vector each time; no element count is cached on the Java side.
   */
  @Override
  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
