/*
 * Exposes a native container of NLEClipAlgorithmParam values as a java.util List backed by
 * NLEMediaJniJNI calls. Only the address and the ownership flag are kept in Java. Each List
 * operation forwards that address and this wrapper to native code through a private do* helper.
 * Structural changes increment modCount first, and replacements leave it alone. The address
 * constructor, getCPtr and the ownership flag are protected, so raw-address access and ownership
 * changes are limited to this package and subclasses. delete() or finalize() frees owned storage
 * once.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEClipAlgorithmParam extends AbstractList<NLEClipAlgorithmParam> implements RandomAccess {
  /**
   * Native address of the wrapped container; delete() resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * Protected so that subclasses can give up ownership; delete() frees the storage only while this
   * is true.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Adopts an existing address without copying; it is reachable only from this package and from
   * subclasses.
   */
  protected VecNLEClipAlgorithmParam(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEClipAlgorithmParam x) {
    NLEMediaJniJNI.VecNLEClipAlgorithmParam_doAdd__SWIG_0(swigCPtr, this, NLEClipAlgorithmParam.getCPtr(x), x);
  }

  private void doAdd(int index, NLEClipAlgorithmParam x) {
    // The index is passed through unchanged and is not checked in Java.
    NLEMediaJniJNI.VecNLEClipAlgorithmParam_doAdd__SWIG_1(swigCPtr, this, index, NLEClipAlgorithmParam.getCPtr(x), x);
  }

  public NLEClipAlgorithmParam get(int index) {
    return doGet(index);
  }

  public NLEClipAlgorithmParam remove(int index) {
    modCount++;
    // modCount is raised before the element is removed natively.
    return doRemove(index);
  }

  public NLEClipAlgorithmParam set(int index, NLEClipAlgorithmParam e) {
    // A replacement is not structural, so modCount stays the same; the previous element comes back
    // from doSet.
    return doSet(index, e);
  }

  public boolean add(NLEClipAlgorithmParam e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEClipAlgorithmParam(NLEClipAlgorithmParam [] initialElementValues) {
    this();
    // One reserve for the full length comes before the appends. For example, 4 parameters give
    // reserve(4) and then four add calls.
    reserve(initialElementValues.length);

    for (NLEClipAlgorithmParam e : initialElementValues) {
      add(e);
    }
  }

  public void add(int index, NLEClipAlgorithmParam e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEClipAlgorithmParam(Iterable<NLEClipAlgorithmParam> initialElementValues) {
    // The elements are appended in iteration order; with an empty Iterable the list stays empty.
    this();
    for (NLEClipAlgorithmParam e : initialElementValues) {
      add(e);
    }
  }

  public VecNLEClipAlgorithmParam() {
    this(NLEMediaJniJNI.new_VecNLEClipAlgorithmParam__SWIG_0(), true);
  }

  public VecNLEClipAlgorithmParam(VecNLEClipAlgorithmParam other) {
    // Copies other natively; the wrapper owns the copy, and a null other passes address 0.
    this(NLEMediaJniJNI.new_VecNLEClipAlgorithmParam__SWIG_1(VecNLEClipAlgorithmParam.getCPtr(other), other), true);
  }

  public VecNLEClipAlgorithmParam(int count, NLEClipAlgorithmParam value) {
    // Fills a new owned container with count copies of value.
    this(NLEMediaJniJNI.new_VecNLEClipAlgorithmParam__SWIG_2(count, NLEClipAlgorithmParam.getCPtr(value), value), true);
  }

  private NLEClipAlgorithmParam doGet(int index) {
    long cPtr = NLEMediaJniJNI.VecNLEClipAlgorithmParam_doGet(swigCPtr, this, index);
    // Address 0 maps to null; otherwise the caller gets a new owning wrapper for the element.
    return (cPtr == 0) ? null : new NLEClipAlgorithmParam(cPtr, true);
  }

  private NLEClipAlgorithmParam doRemove(int index) {
    long cPtr = NLEMediaJniJNI.VecNLEClipAlgorithmParam_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEClipAlgorithmParam(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEMediaJniJNI.VecNLEClipAlgorithmParam_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEClipAlgorithmParam doSet(int index, NLEClipAlgorithmParam val) {
    long cPtr = NLEMediaJniJNI.VecNLEClipAlgorithmParam_doSet(swigCPtr, this, index, NLEClipAlgorithmParam.getCPtr(val), val);
    // Returns the element that was replaced, wrapped the same way as in doGet.
    return (cPtr == 0) ? null : new NLEClipAlgorithmParam(cPtr, true);
  }

  private int doSize() {
    return NLEMediaJniJNI.VecNLEClipAlgorithmParam_doSize(swigCPtr, this);
  }

  /**
   * Gives 0 for null, so callers can pass a missing list as a zero address.
   */
  protected static long getCPtr(VecNLEClipAlgorithmParam obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEMediaJniJNI.VecNLEClipAlgorithmParam_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEMediaJniJNI.VecNLEClipAlgorithmParam_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // After delete the address is 0 and the flag is false, so later calls do nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaJniJNI.delete_VecNLEClipAlgorithmParam(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEMediaJniJNI.VecNLEClipAlgorithmParam_isEmpty(swigCPtr, this);
  }

  /**
   * AbstractList's subList(...).clear() ends up here and removes [fromIndex, toIndex) in one
   * native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  /**
   * Takes a long count of elements to make room for natively.
   */
  public void reserve(long n) {
    NLEMediaJniJNI.VecNLEClipAlgorithmParam_reserve(swigCPtr, this, n);
  }

  /**
   * Narrowed to int to fit the List contract, while capacity() returns long.
   */
  public int size() {
    return doSize();
  }

}
