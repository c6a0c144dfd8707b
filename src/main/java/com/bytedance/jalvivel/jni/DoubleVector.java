/*
 * Exposes a native vector of doubles as a java.util List. AbstractList builds iteration, equality,
 * indexOf and bulk operations on the overridden get, set, add, remove, removeRange and size. Each
 * of these forwards through a private do* helper to the JNI bridge class with the native address.
 * Structural changes increment modCount before calling native code, so AbstractList iterators fail
 * fast after a concurrent change. Every public constructor allocates a new native vector that this
 * wrapper owns and frees in delete.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class DoubleVector extends AbstractList<Double> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Protected rather than private, so code in this package and subclasses can read or change
   * ownership directly.
   */
  protected transient boolean swigCMemOwn;

  protected DoubleVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(DoubleVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_DoubleVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Appends one element at a time through add, so each element bumps modCount. Unboxing a null
   * element throws NullPointerException partway through, leaving the elements added before it in
   * the vector.
   */
  public DoubleVector(Iterable<Double> iterable) {
    this();
    Iterator<Double> it = iterable.iterator();
    while (it.hasNext()) {
      double element = it.next().doubleValue();
      add(element);
    }
  }

  /**
   * Asks native storage for array.length slots before appending, so for example a 1000-element
   * array is reserved once rather than grown during the 1000 adds.
   */
  public DoubleVector(double[] array) {
    this();
    reserve(array.length);
    for (double element : array)
      add(element);
  }

  public Double get(int index) {
    return doGet(index);
  }

  /**
   * Leaves modCount unchanged, because replacing an element does not change the size seen by
   * iterators.
   */
  public Double set(int index, Double e) {
    return doSet(index, e);
  }

  public void add(int index, Double e) {
    modCount++;
    doAdd(index, e);
  }

  public Double remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replaces AbstractList's per-element loop with one native call on the half-open range. For
   * example, (2, 5) removes elements 2, 3 and 4, and subList(2, 5).clear() reaches here.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public DoubleVector() {
    this(JALVIVELDouyinJNI.new_DoubleVector__SWIG_0(), true);
  }

  public DoubleVector(DoubleVector other) {
    this(JALVIVELDouyinJNI.new_DoubleVector__SWIG_1(getCPtr(other), other), true);
  }

  /**
   * Allocated slots, which can exceed size(); reserve raises this ahead of appends.
   */
  public long capacity() {
    return JALVIVELDouyinJNI.DoubleVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.DoubleVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.DoubleVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.DoubleVector_clear(swigCPtr, this);
  }

  /**
   * Builds a vector of count elements, each equal to value. For example, (3, 0.5) gives [0.5, 0.5,
   * 0.5].
   */
  public DoubleVector(int count, double value) {
    this(JALVIVELDouyinJNI.new_DoubleVector__SWIG_2(count, value), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.DoubleVector_doSize(swigCPtr, this);
  }

  private void doAdd(double x) {
    JALVIVELDouyinJNI.DoubleVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, double x) {
    JALVIVELDouyinJNI.DoubleVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private double doRemove(int index) {
    return JALVIVELDouyinJNI.DoubleVector_doRemove(swigCPtr, this, index);
  }

  private double doGet(int index) {
    return JALVIVELDouyinJNI.DoubleVector_doGet(swigCPtr, this, index);
  }

  private double doSet(int index, double val) {
    return JALVIVELDouyinJNI.DoubleVector_doSet(swigCPtr, this, index, val);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.DoubleVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Appends at the end through the single-argument native add and returns true, as List.add
   * requires when the element is accepted.
   */
  public boolean add(Double value) {
    modCount++;
    doAdd(value);
    return true;
  }

}
