/*
 * Presents a native vector of NLEMVExternalAlgorithmResult objects as a java.util List, with every
 * read and write forwarded through NLEEditorJniJNI using the native address held in swigCPtr.
 * Public List methods bump modCount where the size changes and then delegate to private do*
 * helpers, which pass both the native address and the Java object to each native call.
 * AbstractList builds iteration, indexOf and subList on get and size, so those read native state
 * on every step. swigCMemOwn decides whether delete, or finalize at collection, frees the native
 * vector; after delete the address is zero.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMVExternalAlgorithmResultSPtr extends AbstractList<NLEMVExternalAlgorithmResult> implements RandomAccess {
  /**
   * Native address of the vector; zero once delete has run.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * Wraps an existing address without checking it; pass cMemoryOwn false when something else frees
   * the vector.
   */
  public VecNLEMVExternalAlgorithmResultSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEMVExternalAlgorithmResult x) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doAdd__SWIG_0(swigCPtr, this, NLEMVExternalAlgorithmResult.getCPtr(x), x);
  }

  private void doAdd(int index, NLEMVExternalAlgorithmResult x) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEMVExternalAlgorithmResult.getCPtr(x), x);
  }

  public NLEMVExternalAlgorithmResult get(int index) {
    return doGet(index);
  }

  public NLEMVExternalAlgorithmResult remove(int index) {
    // Bumping modCount before the native removal makes iterators already open fail fast on their
    // next step.
    modCount++; return doRemove(index);
  }

  public NLEMVExternalAlgorithmResult set(int index, NLEMVExternalAlgorithmResult e) {
    return doSet(index, e);
  }

  public boolean add(NLEMVExternalAlgorithmResult e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Example: a three-element array reserves 3 slots, then makes three add calls, raising modCount
   * by 3.
   */
  public VecNLEMVExternalAlgorithmResultSPtr(NLEMVExternalAlgorithmResult[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLEMVExternalAlgorithmResult element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLEMVExternalAlgorithmResult e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEMVExternalAlgorithmResultSPtr(Iterable<NLEMVExternalAlgorithmResult> initialElements) {
    this();
    for (NLEMVExternalAlgorithmResult element : initialElements) {
      add(element);
    }
  }

  public VecNLEMVExternalAlgorithmResultSPtr() {
    this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtr__SWIG_0(), true);
  }

  public VecNLEMVExternalAlgorithmResultSPtr(VecNLEMVExternalAlgorithmResultSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtr__SWIG_1(VecNLEMVExternalAlgorithmResultSPtr.getCPtr(other), other), true);
  }

  public VecNLEMVExternalAlgorithmResultSPtr(int count, NLEMVExternalAlgorithmResult value) {
    this(NLEEditorJniJNI.new_VecNLEMVExternalAlgorithmResultSPtr__SWIG_2(count, NLEMVExternalAlgorithmResult.getCPtr(value), value), true);
  }

  private NLEMVExternalAlgorithmResult doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doGet(swigCPtr, this, index);
    // A zero native result maps to null; otherwise the returned wrapper is marked as owning its
    // native object, so its own delete or finalize releases it.
    return (cPtr == 0) ? null : new NLEMVExternalAlgorithmResult(cPtr, true);
  }

  private NLEMVExternalAlgorithmResult doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMVExternalAlgorithmResult(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEMVExternalAlgorithmResult doSet(int index, NLEMVExternalAlgorithmResult val) {
    long cPtr = NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doSet(swigCPtr, this, index, NLEMVExternalAlgorithmResult.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEMVExternalAlgorithmResult(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEMVExternalAlgorithmResultSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_clear(swigCPtr, this);
  }

  /**
   * Safe to call more than once: ownership is cleared before the native free, and the address is
   * zeroed either way, so a second call or the later finalize does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEMVExternalAlgorithmResultSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_isEmpty(swigCPtr, this);
  }

  /**
   * Reached through subList(...).clear(); fromIndex is inclusive and toIndex exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++; doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEMVExternalAlgorithmResultSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  /**
   * Hands ownership to or from native code; with false, delete only zeroes the address and leaves
   * the vector alive.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
