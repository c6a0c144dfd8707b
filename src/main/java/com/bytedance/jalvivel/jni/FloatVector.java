/*
 * Exposes a native vector of floats as a java.util List, and serves as the type of Face's feature
 * field. The overridden List methods forward through private do* helpers to the JNI bridge class,
 * and AbstractList derives iteration and comparison from them. Inserts and removals increment
 * modCount before the native call so open iterators fail fast; set does not. Public constructors
 * allocate an owned native vector. Wrappers built with ownership false, as Face.getFeatures_ does,
 * never free it.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class FloatVector extends AbstractList<Float> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Protected so package code can inspect or flip ownership without the setter.
   */
  protected transient boolean swigCMemOwn;

  protected FloatVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FloatVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Safe to repeat: the owned vector is freed once, then the address becomes 0.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_FloatVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Unboxes each element before adding, so a null element throws NullPointerException after the
   * earlier elements were already appended.
   */
  public FloatVector(Iterable<Float> iterable) {
    this();
    Iterator<Float> it = iterable.iterator();
    while (it.hasNext()) {
      float element = it.next().floatValue();
      add(element);
    }
  }

  /**
   * One reserve for array.length slots precedes the appends. A zero-length array gives an empty
   * vector.
   */
  public FloatVector(float[] array) {
    this();
    reserve(array.length);
    for (float element : array)
      add(element);
  }

  public Float get(int index) {
    return doGet(index);
  }

  public Float set(int index, Float e) {
    return doSet(index, e);
  }

  public void add(int index, Float e) {
    modCount++;
    doAdd(index, e);
  }

  public Float remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Half-open range removal in a single native call. For example, (1, 4) removes three floats.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public FloatVector() {
    this(JALVIVELDouyinJNI.new_FloatVector__SWIG_0(), true);
  }

  public FloatVector(FloatVector other) {
    this(JALVIVELDouyinJNI.new_FloatVector__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.FloatVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.FloatVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.FloatVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.FloatVector_clear(swigCPtr, this);
  }

  /**
   * count copies of value. For example, (2, 1.5f) gives [1.5, 1.5].
   */
  public FloatVector(int count, float value) {
    this(JALVIVELDouyinJNI.new_FloatVector__SWIG_2(count, value), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.FloatVector_doSize(swigCPtr, this);
  }

  private void doAdd(float x) {
    JALVIVELDouyinJNI.FloatVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, float x) {
    JALVIVELDouyinJNI.FloatVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  private float doRemove(int index) {
    return JALVIVELDouyinJNI.FloatVector_doRemove(swigCPtr, this, index);
  }

  private float doGet(int index) {
    return JALVIVELDouyinJNI.FloatVector_doGet(swigCPtr, this, index);
  }

  private float doSet(int index, float val) {
    return JALVIVELDouyinJNI.FloatVector_doSet(swigCPtr, this, index, val);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.FloatVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Always returns true; the element is appended through the single-argument native add.
   */
  public boolean add(Float value) {
    modCount++;
    doAdd(value);
    return true;
  }

}
