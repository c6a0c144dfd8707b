/*
 * Presents a native vector of track-slot handles as a java.util.List. Each list operation forwards
 * this wrapper's native handle (swigCPtr) to a matching function in NLEEditorJniJNI. Elements go
 * in as handles and come back wrapped in new Java objects. The swigCMemOwn flag decides whether
 * delete(), called directly or from finalize(), frees the native vector. Structural changes bump
 * modCount so that AbstractList's iterators can detect them.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSlotSPtrConst extends AbstractList<NLETrackSlot> implements RandomAccess {
  /**
   * Handle of the native vector; it is zero once delete() has run, and later calls then pass zero
   * to native code.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native vector in delete(); the no-argument, copy and
   * count constructors always set it.
   */
  private transient boolean swigCMemOwn;

  public VecNLETrackSlotSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  
  /**
   * Passes both the element's handle and the element itself; having the Java object as an argument
   * keeps it reachable for the whole native call.
   */
  private void doAdd(NLETrackSlot x) {
    NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLETrackSlot.getCPtr(x), x);
  }

  
  private void doAdd(int index, NLETrackSlot x) {
    NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLETrackSlot.getCPtr(x), x);
  }

  
  @Override
  public NLETrackSlot get(int index) {
    return doGet(index);
  }

  
  @Override
  public NLETrackSlot remove(int index) {
    modCount++;
    return doRemove(index);
  }

  
  @Override
  public NLETrackSlot set(int index, NLETrackSlot e) {
    return doSet(index, e);
  }

  
  @Override
  public boolean add(NLETrackSlot e) {
    modCount++;
    doAdd(e);
    return true;
  }

  
  /**
   * Reserves room for every array element first, then appends them one at a time through add(), so
   * each append also bumps modCount.
   */
  public VecNLETrackSlotSPtrConst(NLETrackSlot[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLETrackSlot element : initialElements) {
      add(element);
    }
  }

  
  @Override
  public void add(int index, NLETrackSlot e) {
    modCount++;
    doAdd(index, e);
  }

  
  public VecNLETrackSlotSPtrConst(Iterable<NLETrackSlot> initialElements) {
    this();
    for (NLETrackSlot element : initialElements) {
      add(element);
    }
  }

  public VecNLETrackSlotSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLETrackSlotSPtrConst__SWIG_0(), true);
  }

  public VecNLETrackSlotSPtrConst(VecNLETrackSlotSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLETrackSlotSPtrConst__SWIG_1(VecNLETrackSlotSPtrConst.getCPtr(other), other), true);
  }

  public VecNLETrackSlotSPtrConst(int count, NLETrackSlot value) {
    this(NLEEditorJniJNI.new_VecNLETrackSlotSPtrConst__SWIG_2(count, NLETrackSlot.getCPtr(value), value), true);
  }

  
  /**
   * Every call builds a new wrapper that owns its handle, so two get() calls on the same index
   * return distinct objects; a zero handle from native code becomes null.
   */
  private NLETrackSlot doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETrackSlot(cPtr, true);
  }

  
  private NLETrackSlot doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETrackSlot(cPtr, true);
  }

  
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  
  private NLETrackSlot doSet(int index, NLETrackSlot val) {
    long cPtr = NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doSet(swigCPtr, this, index, NLETrackSlot.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLETrackSlot(cPtr, true);
  }

  
  private int doSize() {
    return NLEEditorJniJNI.VecNLETrackSlotSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETrackSlotSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  
  public long capacity() {
    return NLEEditorJniJNI.VecNLETrackSlotSPtrConst_capacity(swigCPtr, this);
  }

  
  @Override
  public void clear() {
    NLEEditorJniJNI.VecNLETrackSlotSPtrConst_clear(swigCPtr, this);
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and safe to repeat: ownership is cleared before the native free and the handle is
   * zeroed after it, so a second call or a later finalize() does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETrackSlotSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  
  @Override
  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETrackSlotSPtrConst_isEmpty(swigCPtr, this);
  }

  
  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  
  public void reserve(long n) {
    NLEEditorJniJNI.VecNLETrackSlotSPtrConst_reserve(swigCPtr, this, n);
  }

  
  @Override
  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
