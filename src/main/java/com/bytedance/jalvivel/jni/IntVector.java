/*
 * Presents a native vector of int as a java.util.List<Integer>, and the Java object holds only a
 * native pointer and an ownership flag. Each list operation goes through a private do* helper to a
 * static native call that receives both the pointer and this object. Structural changes (add,
 * insert, remove, removeRange) bump modCount first, so iterators inherited from AbstractList fail
 * fast. delete() frees the native vector once when this object owns it, finalize calls it as a
 * fallback, and afterwards the pointer is zero.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class IntVector extends AbstractList<Integer> implements RandomAccess {
  /**
   * True only when this wrapper must free the native vector. It is cleared before the free, so a
   * second delete cannot free the vector again.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected IntVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntVector obj) {
    // A null wrapper maps to pointer 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_IntVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntVector(int[] initialElements) {
    this();
    // Reserving the full length up front lets the native vector grow once instead of repeatedly
    // while the loop appends.
    reserve(initialElements.length);

    for (int element : initialElements) {
      add(element);
    }
  }

  public IntVector(Iterable<Integer> initialElements) {
    this();
    // Each element is unboxed to int, so a null element in the iterable throws
    // NullPointerException.
    for (int element : initialElements) {
      add(element);
    }
  }

  public Integer get(int index) {
    return doGet(index);
  }

  /**
   * A null e throws NullPointerException when it is unboxed for doSet's int parameter.
   */
  public Integer set(int index, Integer e) {
    return doSet(index, e);
  }

  public boolean add(Integer e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Integer e) {
    modCount++;
    doAdd(index, e);
  }

  public Integer remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public IntVector() {
    this(JALVIVELDouyinJNI.new_IntVector__SWIG_0(), true);
  }

  public IntVector(IntVector other) {
    this(JALVIVELDouyinJNI.new_IntVector__SWIG_1(IntVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.IntVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.IntVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.IntVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.IntVector_clear(swigCPtr, this);
  }

  public IntVector(int count, int value) {
    this(JALVIVELDouyinJNI.new_IntVector__SWIG_2(count, value), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.IntVector_doSize(swigCPtr, this);
  }

  private void doAdd(int x) {
    JALVIVELDouyinJNI.IntVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int i, int x) {
    JALVIVELDouyinJNI.IntVector_doAdd__SWIG_1(swigCPtr, this, i, x);
  }

  private int doRemove(int i) {
    return JALVIVELDouyinJNI.IntVector_doRemove(swigCPtr, this, i);
  }

  private int doGet(int i) {
    return JALVIVELDouyinJNI.IntVector_doGet(swigCPtr, this, i);
  }

  private int doSet(int i, int x) {
    return JALVIVELDouyinJNI.IntVector_doSet(swigCPtr, this, i, x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.IntVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
