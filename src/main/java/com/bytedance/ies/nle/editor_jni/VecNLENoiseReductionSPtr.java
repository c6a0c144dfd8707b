/*
 * Makes a native vector of NLENoiseReduction handles usable as a random-access java.util List.
 * Public methods raise modCount on structural changes and forward work to private do* helpers,
 * which call NLEEditorJniJNI with the stored native address and this wrapper. Results of get, set
 * and remove come back as new owning NLENoiseReduction objects, or null for a zero address. The
 * two fields form the lifetime state: delete frees the native vector once when it is owned, and
 * finalize calls delete.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLENoiseReductionSPtr extends AbstractList<NLENoiseReduction> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * True when this wrapper is responsible for freeing the native vector.
   */
  private transient boolean swigCMemOwn;

  public VecNLENoiseReductionSPtr(long cPtr, boolean cMemoryOwn) {
    // Ownership is taken as given; passing false leaves freeing to whoever else holds the address.
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLENoiseReduction x) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_doAdd__SWIG_0(swigCPtr, this, NLENoiseReduction.getCPtr(x), x);
  }

  private void doAdd(int index, NLENoiseReduction x) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLENoiseReduction.getCPtr(x), x);
  }

  public NLENoiseReduction get(int index) {
    return doGet(index);
  }

  public NLENoiseReduction remove(int index) {
    // Removal shifts later elements down, so modCount is raised to invalidate iterators already in
    // use.
    ++modCount;
    return doRemove(index);
  }

  public NLENoiseReduction set(int index, NLENoiseReduction e) {
    return doSet(index, e);
  }

  public boolean add(NLENoiseReduction e) {
    ++modCount;
    doAdd(e);
    return true;
  }

  public VecNLENoiseReductionSPtr(NLENoiseReduction[] initialElements) {
    this();
    // For an array of length 4 the native vector reserves 4 slots and then takes four appends,
    // with modCount raised four times.
    reserve(initialElements.length);
    for (NLENoiseReduction element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLENoiseReduction e) {
    // Inserting at an index is structural, so modCount moves before the native insert.
    ++modCount;
    doAdd(index, e);
  }

  public VecNLENoiseReductionSPtr(Iterable<NLENoiseReduction> initialElements) {
    this();
    for (NLENoiseReduction element : initialElements) {
      add(element);
    }
  }

  public VecNLENoiseReductionSPtr() {
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtr__SWIG_0(), true);
  }

  public VecNLENoiseReductionSPtr(VecNLENoiseReductionSPtr other) {
    // The other wrapper travels alongside its address, which keeps it reachable until the native
    // copy returns.
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLENoiseReductionSPtr(int count, NLENoiseReduction value) {
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtr__SWIG_2(count, NLENoiseReduction.getCPtr(value), value), true);
  }

  private NLENoiseReduction doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLENoiseReductionSPtr_doGet(swigCPtr, this, index);
    // A nonzero address is wrapped as an owning NLENoiseReduction; a zero address yields null.
    return (cPtr == 0) ? null : new NLENoiseReduction(cPtr, true);
  }

  private NLENoiseReduction doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLENoiseReductionSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLENoiseReduction(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLENoiseReduction doSet(int index, NLENoiseReduction val) {
    long cPtr = NLEEditorJniJNI.VecNLENoiseReductionSPtr_doSet(swigCPtr, this, index, NLENoiseReduction.getCPtr(val), val);
    // The previous element is wrapped the same way as in doGet; modCount stays unchanged because
    // size does not change.
    return (cPtr == 0) ? null : new NLENoiseReduction(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLENoiseReductionSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // A zero address means the vector is already released or was never set, so nothing is done.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLENoiseReductionSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtr_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // AbstractList uses this method when clearing a subList, so modCount is raised before the
    // range is dropped natively.
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    // Setting false hands freeing to another holder; delete will then only zero the address.
    swigCMemOwn = own;
  }

}
