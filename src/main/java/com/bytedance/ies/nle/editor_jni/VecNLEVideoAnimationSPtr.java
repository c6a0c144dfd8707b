package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoAnimationSPtr extends AbstractList<NLEVideoAnimation> implements RandomAccess {
  /**
   * Native vector handle; delete() sets it to zero.
   */
  private transient long swigCPtr;
  /**
   * Whether delete() frees the native vector or only drops the handle.
   */
  private transient boolean swigCMemOwn;

  public VecNLEVideoAnimationSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  /**
   * The element is passed next to its handle so that the object stays reachable while native code
   * uses the handle.
   */
  private void doAdd(NLEVideoAnimation x) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doAdd__SWIG_0(swigCPtr, this, NLEVideoAnimation.getCPtr(x), x);
  }

  
  private void doAdd(int index, NLEVideoAnimation x) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEVideoAnimation.getCPtr(x), x);
  }

  
  @Override
  public NLEVideoAnimation get(int index) {
    return doGet(index);
  }

  
  @Override
  public NLEVideoAnimation remove(int index) {
    modCount++;
    return doRemove(index);
  }

  
  /**
   * Does not bump modCount, because replacing an element is not a structural change in
   * AbstractList's terms.
   */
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

  
  /**
   * For example, a three-element array reserves 3, then calls add() three times, leaving modCount
   * at 3.
   */
  public VecNLEVideoAnimationSPtr(NLEVideoAnimation[] initialElements) {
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

  
  public VecNLEVideoAnimationSPtr(Iterable<NLEVideoAnimation> initialElements) {
    this();
    for (NLEVideoAnimation element : initialElements) {
      add(element);
    }
  }

  public VecNLEVideoAnimationSPtr() {
    this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtr__SWIG_0(), true);
  }

  /**
   * Builds a separate native vector from other's handle and owns it; a null other passes handle 0.
   */
  public VecNLEVideoAnimationSPtr(VecNLEVideoAnimationSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtr__SWIG_1(VecNLEVideoAnimationSPtr.getCPtr(other), other), true);
  }

  public VecNLEVideoAnimationSPtr(int count, NLEVideoAnimation value) {
    this(NLEEditorJniJNI.new_VecNLEVideoAnimationSPtr__SWIG_2(count, NLEVideoAnimation.getCPtr(value), value), true);
  }

  
  /**
   * Wraps the handle at index in a new owning object; a zero handle maps to null.
   */
  private NLEVideoAnimation doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEVideoAnimation(cPtr, true);
  }

  
  private NLEVideoAnimation doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEVideoAnimation(cPtr, true);
  }

  
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  
  private NLEVideoAnimation doSet(int index, NLEVideoAnimation val) {
    long cPtr = NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doSet(swigCPtr, this, index, NLEVideoAnimation.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEVideoAnimation(cPtr, true);
  }

  
  private int doSize() {
    return NLEEditorJniJNI.VecNLEVideoAnimationSPtr_doSize(swigCPtr, this);
  }

  /**
   * Static so callers may pass null, which maps to handle 0.
   */
  public static long getCPtr(VecNLEVideoAnimationSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  
  public long capacity() {
    return NLEEditorJniJNI.VecNLEVideoAnimationSPtr_capacity(swigCPtr, this);
  }

  
  @Override
  public void clear() {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtr_clear(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEVideoAnimationSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  @Override
  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEVideoAnimationSPtr_isEmpty(swigCPtr, this);
  }

  
  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  
  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEVideoAnimationSPtr_reserve(swigCPtr, this, n);
  }

  
  @Override
  public int size() {
    return doSize();
  }

  /**
   * After passing false, delete() only zeroes the handle and leaves the native vector for another
   * owner to free.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
