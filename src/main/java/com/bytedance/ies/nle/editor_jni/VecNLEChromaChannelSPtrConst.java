/*
 * Wraps a native sequence of NLEChromaChannel elements as a random-access java.util List. The type
 * name suggests otherwise, but add, set and remove are all available and each one reaches native
 * code through NLEEditorJniJNI. Public methods hand off to private do* helpers that pass the
 * stored address along with this wrapper. Calls that change the structure first increment
 * AbstractList's modCount. The native storage is released by delete(), either explicitly or from
 * finalize(), and only while the ownership flag is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEChromaChannelSPtrConst extends AbstractList<NLEChromaChannel> implements RandomAccess {
  /**
   * Address of the native container; it is zero once delete() has finished.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native container; swigSetCMemOwn can change it.
   */
  private transient boolean swigCMemOwn;

  /**
   * Wraps an existing address without allocating; ownership follows cMemoryOwn.
   */
  public VecNLEChromaChannelSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEChromaChannel x) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEChromaChannel.getCPtr(x), x);
  }

  private void doAdd(int index, NLEChromaChannel x) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEChromaChannel.getCPtr(x), x);
  }

  public NLEChromaChannel get(int index) {
    // The result comes from doGet, which returns a newly built wrapper on every call.
    return doGet(index);
  }

  public NLEChromaChannel remove(int index) {
    modCount++;
    // modCount is raised before the native removal, so a concurrent AbstractList iterator fails
    // fast even if the removal then throws.
    return doRemove(index);
  }

  public NLEChromaChannel set(int index, NLEChromaChannel e) {
    return doSet(index, e);
  }

  public boolean add(NLEChromaChannel e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEChromaChannelSPtrConst(NLEChromaChannel [] initialElementValues) {
    this();
    // The array length is reserved up front, so a 3-element array gives one reserve(3) followed by
    // three add calls.
    reserve(initialElementValues.length);

    for (NLEChromaChannel e : initialElementValues) {
      add(e);
    }
  }

  public void add(int index, NLEChromaChannel e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEChromaChannelSPtrConst(Iterable<NLEChromaChannel> initialElementValues) {
    // The elements are appended one by one in iteration order, and no capacity is reserved first.
    this();
    for (NLEChromaChannel e : initialElementValues) {
      add(e);
    }
  }

  public VecNLEChromaChannelSPtrConst() {
    // Allocates an empty native container that this wrapper owns.
    this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtrConst__SWIG_0(), true);
  }

  public VecNLEChromaChannelSPtrConst(VecNLEChromaChannelSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtrConst__SWIG_1(VecNLEChromaChannelSPtrConst.getCPtr(other), other), true);
  }

  public VecNLEChromaChannelSPtrConst(int count, NLEChromaChannel value) {
    // Builds count copies of value natively, and the result is owned by this wrapper.
    this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtrConst__SWIG_2(count, NLEChromaChannel.getCPtr(value), value), true);
  }

  private NLEChromaChannel doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEChromaChannel(cPtr, true);
  }

  private NLEChromaChannel doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doRemove(swigCPtr, this, index);
    // The removed element comes back as a new owning wrapper, or as null when native code returns
    // address 0.
    return (cPtr == 0) ? null : new NLEChromaChannel(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEChromaChannel doSet(int index, NLEChromaChannel val) {
    long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doSet(swigCPtr, this, index, NLEChromaChannel.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEChromaChannel(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_doSize(swigCPtr, this);
  }

  /**
   * Returns 0 for a null argument, which lets a missing list be passed to native code as a zero
   * address.
   */
  public static long getCPtr(VecNLEChromaChannelSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    // The clear runs in a single native call instead of going through AbstractList's
    // element-by-element removal.
    NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is dropped before the native free, so a later call cannot free the container
      // again.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEChromaChannelSPtrConst(swigCPtr);
      }
      // The address is zeroed whether or not this wrapper owned the storage, so the wrapper stops
      // referring to it either way.
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    // Asked of native code directly rather than derived from size().
    return NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  /**
   * Lets a caller move ownership in or out of this wrapper without touching the native memory.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
