/*
 * Presents a sequence of NLEChromaChannel objects that lives in native memory as a java.util List,
 * holding only a native address and an ownership flag on the Java side. Each public List method
 * hands off to a private do* helper, and that helper makes one static NLEEditorJniJNI call passing
 * the address and this wrapper. Structural changes raise AbstractList's modCount first, so
 * iterators built by AbstractList notice them. delete(), called directly or from finalize(), frees
 * owned storage once and zeroes the address; any later call passes 0 to native code.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEChromaChannelSPtr extends AbstractList<NLEChromaChannel> implements RandomAccess {
  /**
   * Native address of the wrapped container; it is 0 after delete() has run.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete() frees the native container; it is cleared before the free so that a
   * repeated delete() cannot free twice.
   */
  private transient boolean swigCMemOwn;

  /**
   * Adopts an existing address without allocating; pass false for cMemoryOwn when another owner
   * will free the storage.
   */
  public VecNLEChromaChannelSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEChromaChannel x) {
    // The element's address (0 when x is null) is passed together with x itself, so the Java
    // object stays referenced for the length of the call.
    NLEEditorJniJNI.VecNLEChromaChannelSPtr_doAdd__SWIG_0(swigCPtr, this, NLEChromaChannel.getCPtr(x), x);
  }

  private void doAdd(int index, NLEChromaChannel x) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEChromaChannel.getCPtr(x), x);
  }

  public NLEChromaChannel get(int index) {
    // Each call builds a new wrapper, so two reads of the same index give distinct Java objects
    // that fail an == test.
    return doGet(index);
  }

  public NLEChromaChannel remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public NLEChromaChannel set(int index, NLEChromaChannel e) {
    // Replacing an element is not a structural change, so modCount is left unchanged here.
    return doSet(index, e);
  }

  public boolean add(NLEChromaChannel e) {
    modCount++;
    doAdd(e);
    // Always reports true, as the List contract requires for a list that accepts every add.
    return true;
  }

  public VecNLEChromaChannelSPtr(NLEChromaChannel [] initialElementValues) {
    this();
    // Capacity for the whole array is requested once before the appends. For a 5-element array
    // this reserves 5 and then adds five times, which raises modCount by 5; a null array throws
    // NullPointerException here, after the native container has been allocated.
    reserve(initialElementValues.length);

    for (NLEChromaChannel e : initialElementValues) {
      add(e);
    }
  }

  public void add(int index, NLEChromaChannel e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEChromaChannelSPtr(Iterable<NLEChromaChannel> initialElementValues) {
    // No reserve call is made because an Iterable gives no size in advance.
    this();
    for (NLEChromaChannel e : initialElementValues) {
      add(e);
    }
  }

  public VecNLEChromaChannelSPtr() {
    this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtr__SWIG_0(), true);
  }

  public VecNLEChromaChannelSPtr(VecNLEChromaChannelSPtr other) {
    // The new wrapper owns the address that native code returns; a null other passes address 0.
    this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtr__SWIG_1(VecNLEChromaChannelSPtr.getCPtr(other), other), true);
  }

  public VecNLEChromaChannelSPtr(int count, NLEChromaChannel value) {
    this(NLEEditorJniJNI.new_VecNLEChromaChannelSPtr__SWIG_2(count, NLEChromaChannel.getCPtr(value), value), true);
  }

  private NLEChromaChannel doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtr_doGet(swigCPtr, this, index);
    // A 0 address maps to null; otherwise the wrapper is marked as owning, so it manages that
    // handle apart from this list.
    return (cPtr == 0) ? null : new NLEChromaChannel(cPtr, true);
  }

  private NLEChromaChannel doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEChromaChannel(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEChromaChannel doSet(int index, NLEChromaChannel val) {
    long cPtr = NLEEditorJniJNI.VecNLEChromaChannelSPtr_doSet(swigCPtr, this, index, NLEChromaChannel.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEChromaChannel(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEChromaChannelSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEChromaChannelSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEChromaChannelSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEChromaChannelSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // Synchronized, and the address is zeroed after the free, so only one of several racing calls
    // reaches the native delete.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEChromaChannelSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEChromaChannelSPtr_isEmpty(swigCPtr, this);
  }

  /**
   * AbstractList's subList(...).clear() reaches this method, which forwards the half-open range
   * [fromIndex, toIndex) in a single native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEChromaChannelSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  /**
   * Changes only the flag. Set it to false before handing the address to another owner so that
   * delete() skips the free.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
