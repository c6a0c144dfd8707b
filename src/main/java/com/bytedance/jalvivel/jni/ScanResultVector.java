/*
 * Presents a native sequence of ScanResult records as a java.util List with random access. Each
 * public list operation delegates to a private do* method that calls the native bridge. Structural
 * changes bump modCount, so iterators inherited from AbstractList can detect modification during
 * iteration. Elements that are read, replaced or removed come back as newly built wrappers that
 * own what the bridge returned.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ScanResultVector extends AbstractList<ScanResult> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ScanResultVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ScanResultVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * As in ScanResult, the owner flag is cleared before the native delete, so a repeat call or
   * finalize does not free twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ScanResultVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private int doSize() {
    return JALVIVELDouyinJNI.ScanResultVector_doSize(swigCPtr, this);
  }

  private void doAdd(ScanResult x) {
    JALVIVELDouyinJNI.ScanResultVector_doAdd__SWIG_0(swigCPtr, this, ScanResult.getCPtr(x), x);
  }

  private void doAdd(int index, ScanResult x) {
    JALVIVELDouyinJNI.ScanResultVector_doAdd__SWIG_1(swigCPtr, this, index, ScanResult.getCPtr(x), x);
  }

  private ScanResult doRemove(int index) {
    long cPtr = JALVIVELDouyinJNI.ScanResultVector_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new ScanResult(cPtr, true);
  }

  private ScanResult doGet(int index) {
    long cPtr = JALVIVELDouyinJNI.ScanResultVector_doGet(swigCPtr, this, index);
    // Each get builds a new owning wrapper, so two calls for the same index give distinct Java
    // objects, and each one frees the record it wraps on delete.
    return (cPtr == 0) ? null : new ScanResult(cPtr, true);
  }

  private ScanResult doSet(int index, ScanResult val) {
    long cPtr = JALVIVELDouyinJNI.ScanResultVector_doSet(swigCPtr, this, index, ScanResult.getCPtr(val), val);
    return (cPtr == 0) ? null : new ScanResult(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.ScanResultVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public ScanResultVector() {
    this(JALVIVELDouyinJNI.new_ScanResultVector__SWIG_0(), true);
  }

  public ScanResultVector(ScanResultVector other) {
    this(JALVIVELDouyinJNI.new_ScanResultVector__SWIG_1(ScanResultVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.ScanResultVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.ScanResultVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.ScanResultVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.ScanResultVector_clear(swigCPtr, this);
  }

  public ScanResultVector(ScanResult[] initializer) {
    this();
    // The native storage is sized once for the whole array before adding, and a null array throws
    // NullPointerException here.
    reserve(initializer.length);
    for (ScanResult _x : initializer)
      add(_x);
  }

  public ScanResultVector(Iterable<ScanResult> initializer) {
    // There is no reserve step, because the element count of an Iterable is not known in advance.
    this();
    for (ScanResult _x : initializer)
      add(_x);
  }

  public ScanResultVector(int count, ScanResult value) {
    this(JALVIVELDouyinJNI.new_ScanResultVector__SWIG_2(count, ScanResult.getCPtr(value), value), true);
  }

  public int size() {
    return doSize();
  }

  public boolean add(ScanResult x) {
    // This is bumped before the native change, marking a structural modification for fail-fast
    // iterators.
    modCount++;
    doAdd(x);
    return true;
  }

  public void add(int index, ScanResult x) {
    modCount++;
    doAdd(index, x);
  }

  public ScanResult remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public ScanResult get(int index) {
    return doGet(index);
  }

  public ScanResult set(int index, ScanResult e) {
    // Replacing an element is not a structural change, so modCount stays as it is, and the
    // previous element comes back as an owning wrapper.
    return doSet(index, e);
  }

}
