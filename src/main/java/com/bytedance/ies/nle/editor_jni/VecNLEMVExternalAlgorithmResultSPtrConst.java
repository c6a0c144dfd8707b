/*
 * Wraps a native vector of NLEMVExternalAlgorithmResult objects as a random-access List, routing
 * each operation to the Const-named entry points of NLEEditorJniJNI. In spite of the name, it
 * offers add, set, remove and range removal just like a mutable list. Each call passes the stored
 * address swigCPtr together with this object, and results come back as fresh wrappers or
 * primitives. Whether delete or finalize frees the native vector depends on swigCMemOwn, which the
 * owning constructors set to true and swigSetCMemOwn can change later.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMVExternalAlgorithmResultSPtrConst extends AbstractList<NLEMVExternalAlgorithmResult> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * When true, delete must free the native vector; the no-argument, copy and fill constructors
   * always set it.
   */
  private transient boolean swigCMemOwn;

  /**
   * Stores the address as given; a zero address yields a wrapper whose calls pass zero to native
   * code.
   */
  public VecNLEMVExternalAlgorithmResultSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEMVExternalAlgorithmResult x) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEMVExternalAlgorithmResult.getCPtr(x), x);
  }

  private void doAdd(int index, NLEMVExternalAlgorithmResult x) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEMVExternalAlgorithmResult.getCPtr(x), x);
  }

  public NLEMVExternalAlgorithmResult get(int index) {
    return doGet(index);
  }

  public NLEMVExternalAlgorithmResult remove(int index) {
    // modCount rises before the native removal so AbstractList iterators detect the structural
    // change.
    modCount++; return doRemove(index);
  }

  public NLEMVExternalAlgorithmResult set(int index, NLEMVExternalAlgorithmResult e) {
    // Replacing an element keeps the size, so modCount is left as it was.
    return doSet(index, e);
  }

  public boolean add(NLEMVExternalAlgorithmResult e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEMVExternalAlgorithmResultSPtrConst(NLEMVExternalAlgorithmResult[] initialElements) {
    this();
    // Reserving initialElements.length up front lets the following adds fill existing room; the
    // Iterable constructor cannot do this because its length is unknown.
    reserve(initialElements.length);

    for (NLEMVExternalAlgorithmResult element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLEMVExternalAlgorithmResult e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEMVExternalAlgorithmResultSPtrConst(Iterable<NLEMVExternalAlgorithmResult> initialElements) {
    this();
    for (NLEMVExternalAlgorithmResult element : initialElements) {
      add(element);
    }
  }

  public VecNLEMVExternalAlgorithmResultSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtrConst__SWIG_0(), true);
  }

  public VecNLEMVExternalAlgorithmResultSPtrConst(VecNLEMVExternalAlgorithmResultSPtrConst other) {
    // Builds a separate native vector from the other's contents and owns it, so deleting one
    // wrapper does not free the other's vector.
    this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtrConst__SWIG_1(VecNLEMVExternalAlgorithmResultSPtrConst.getCPtr(other), other), true);
  }

  public VecNLEMVExternalAlgorithmResultSPtrConst(int count, NLEMVExternalAlgorithmResult value) {
    // Produces count entries, each taken from value; for example count 2 gives size() 2.
    this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtrConst__SWIG_2(count, NLEMVExternalAlgorithmResult.getCPtr(value), value), true);
  }

  private NLEMVExternalAlgorithmResult doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doGet(swigCPtr, this, index);
    // Zero becomes null; a nonzero address gets a wrapper that owns it and releases it on its own
    // delete.
    return (cPtr == 0) ? null : new NLEMVExternalAlgorithmResult(cPtr, true);
  }

  private NLEMVExternalAlgorithmResult doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMVExternalAlgorithmResult(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEMVExternalAlgorithmResult doSet(int index, NLEMVExternalAlgorithmResult val) {
    long cPtr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doSet(swigCPtr, this, index, NLEMVExternalAlgorithmResult.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEMVExternalAlgorithmResult(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEMVExternalAlgorithmResultSPtrConst obj) {
    // A null argument yields address 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_clear(swigCPtr, this);
  }

  /**
   * Synchronized, so concurrent calls cannot both free the vector; the address is zeroed even when
   * not owned.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEMVExternalAlgorithmResultSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // Used by subList(...).clear(); indexes follow the half-open List convention.
    modCount++; doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
