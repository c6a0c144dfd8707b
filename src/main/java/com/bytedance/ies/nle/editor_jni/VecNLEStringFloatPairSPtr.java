/*
 * Makes a native vector of NLEStringFloatPair usable as a java.util.List. Each operation hands the
 * native handle swigCPtr and this object to a matching static method on NLEEditorJniJNI.
 * AbstractList supplies iterators, contains and equals, all driven by the overridden get and size.
 * Whenever native code returns an element handle, it is wrapped in a new owning
 * NLEStringFloatPair. Native memory is released by delete, explicitly or from finalize, but only
 * while swigCMemOwn holds, and the handle is 0 afterwards.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringFloatPairSPtr extends AbstractList<NLEStringFloatPair>
  implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Says whether this wrapper must free the native vector. delete reads and clears it, and
   * swigSetCMemOwn overrides it.
   */
  private transient boolean swigCMemOwn;

  public VecNLEStringFloatPairSPtr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLEStringFloatPairSPtr() {
    this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtr__SWIG_0(), true);
  }

  public static long getCPtr(VecNLEStringFloatPairSPtr obj)
  {
    // Null becomes handle 0 instead of failing on field access.
    return obj == null ? 0: obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }
  /**
   * Synchronized so an explicit delete and finalize cannot both free the vector. Clearing
   * swigCMemOwn first and then zeroing swigCPtr makes every later call a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEStringFloatPairSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    // Setting false lets another owner free the vector, and delete then only detaches this
    // wrapper.
    swigCMemOwn = own;
  }

  public VecNLEStringFloatPairSPtr(VecNLEStringFloatPairSPtr other) {
    // Copies other natively into a new owned vector. other is passed too so it is not collected
    // mid-call, and null sends handle 0.
    this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEStringFloatPairSPtr_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtr_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEStringFloatPairSPtr_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtr_clear(swigCPtr, this);
  }

  public VecNLEStringFloatPairSPtr(int count, NLEStringFloatPair value) {
    // Creates a vector of count entries, each a copy of value. A null value is passed as handle 0.
    this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtr__SWIG_2(count, NLEStringFloatPair.getCPtr(value), value), true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doSize(swigCPtr, this);
  }

  private void doAdd(NLEStringFloatPair x) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doAdd__SWIG_0(swigCPtr, this, NLEStringFloatPair.getCPtr(x), x);
  }

  private void doAdd(int index, NLEStringFloatPair x) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEStringFloatPair.getCPtr(x), x);
  }

  private NLEStringFloatPair doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doRemove(swigCPtr, this, index);
    // Handle 0 is reported as null. Any other handle gets a new owning NLEStringFloatPair each
    // time.
    return (cPtr == 0) ? null : new NLEStringFloatPair(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEStringFloatPair doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEStringFloatPair(cPtr, true);
  }

  private NLEStringFloatPair doSet(int index, NLEStringFloatPair val) {
    long cPtr = NLEEditorJniJNI.VecNLEStringFloatPairSPtr_doSet(swigCPtr, this, index, NLEStringFloatPair.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEStringFloatPair(cPtr, true);
  }

  public VecNLEStringFloatPairSPtr(NLEStringFloatPair[] initialElements) {
    this();
    // Reserving initialElements.length before appending avoids regrowth. For an array of 4 pairs,
    // the capacity reaches at least 4 before the first add.
    reserve(initialElements.length);

    for (NLEStringFloatPair element : initialElements) {
      add(element);
    }
  }

  public VecNLEStringFloatPairSPtr(Iterable<NLEStringFloatPair> initialElements) {
    this();
    // The iterable's size is unknown, so the vector simply grows as add is called per element.
    for (NLEStringFloatPair element : initialElements) {
      add(element);
    }
  }

  public NLEStringFloatPair get(int index) {
    return doGet(index);
  }

  public NLEStringFloatPair set(int index, NLEStringFloatPair e) {
    // set does not touch modCount, since replacing an element leaves iterators valid.
    return doSet(index, e);
  }

  public boolean add(NLEStringFloatPair e) {
    // modCount is incremented so AbstractList iterators detect the append. The method returns true
    // every time.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, NLEStringFloatPair e) {
    modCount++;
    doAdd(index, e);
  }

  public NLEStringFloatPair remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Protected hook used by subList(from, to).clear(). It removes the half-open range from
   * fromIndex up to toIndex.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }
}
