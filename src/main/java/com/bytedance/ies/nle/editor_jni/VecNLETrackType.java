package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackType extends AbstractList<NLETrackType> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecNLETrackType(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  private void doAdd(NLETrackType x) {
    // A null element throws NullPointerException here, before any native call, because swigValue()
    // is called on it.
    NLEEditorJniJNI.VecNLETrackType_doAdd__SWIG_0(swigCPtr, this, x.swigValue());
  }

  
  private void doAdd(int index, NLETrackType x) {
    NLEEditorJniJNI.VecNLETrackType_doAdd__SWIG_1(swigCPtr, this, index, x.swigValue());
  }

  
  @Override
  public NLETrackType get(int index) {
    return doGet(index);
  }

  
  @Override
  public NLETrackType remove(int index) {
    modCount++;
    return doRemove(index);
  }

  
  @Override
  public NLETrackType set(int index, NLETrackType e) {
    return doSet(index, e);
  }

  
  @Override
  public boolean add(NLETrackType e) {
    modCount++;
    doAdd(e);
    return true;
  }

  
  /**
   * Sizes the native vector's capacity to the array length before appending, then adds each value
   * through add().
   */
  public VecNLETrackType(NLETrackType[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLETrackType element : initialElements) {
      add(element);
    }
  }

  
  @Override
  public void add(int index, NLETrackType e) {
    modCount++;
    doAdd(index, e);
  }

  
  /**
   * An Iterable has no known size, so nothing is reserved and the native vector grows as values
   * are appended.
   */
  public VecNLETrackType(Iterable<NLETrackType> initialElements) {
    this();
    for (NLETrackType element : initialElements) {
      add(element);
    }
  }

  public VecNLETrackType() {
    this(NLEEditorJniJNI.new_VecNLETrackType__SWIG_0(), true);
  }

  public VecNLETrackType(VecNLETrackType other) {
    this(NLEEditorJniJNI.new_VecNLETrackType__SWIG_1(VecNLETrackType.getCPtr(other), other), true);
  }

  public VecNLETrackType(int count, NLETrackType value) {
    this(NLEEditorJniJNI.new_VecNLETrackType__SWIG_2(count, value.swigValue()), true);
  }

  
  /**
   * Converts the integer stored at index back into its enum constant.
   */
  private NLETrackType doGet(int index) {
    return NLETrackType.swigToEnum(NLEEditorJniJNI.VecNLETrackType_doGet(swigCPtr, this, index));
  }

  
  private NLETrackType doRemove(int index) {
    return NLETrackType.swigToEnum(NLEEditorJniJNI.VecNLETrackType_doRemove(swigCPtr, this, index));
  }

  
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETrackType_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  
  private NLETrackType doSet(int index, NLETrackType val) {
    // Stores the new value's integer and returns the enum constant for the integer the native
    // setter hands back.
    return NLETrackType.swigToEnum(NLEEditorJniJNI.VecNLETrackType_doSet(swigCPtr, this, index, val.swigValue()));
  }

  
  private int doSize() {
    return NLEEditorJniJNI.VecNLETrackType_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETrackType obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  
  public long capacity() {
    return NLEEditorJniJNI.VecNLETrackType_capacity(swigCPtr, this);
  }

  
  @Override
  public void clear() {
    NLEEditorJniJNI.VecNLETrackType_clear(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Safe to call more than once: the ownership flag is cleared before freeing and the handle is
   * zeroed afterwards.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETrackType(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  @Override
  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETrackType_isEmpty(swigCPtr, this);
  }

  
  /**
   * Reached through AbstractList, for example when a subList is cleared; modCount is bumped first
   * so open iterators fail fast.
   */
  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  
  public void reserve(long n) {
    NLEEditorJniJNI.VecNLETrackType_reserve(swigCPtr, this, n);
  }

  
  @Override
  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
