/*
 * Presents a native vector of Model as a random-access java.util.List. Each List operation goes
 * through a private do* method to one JALVIVELDouyinJNI call on swigCPtr. add, remove and
 * removeRange bump AbstractList's modCount so its iterators detect structural changes. delete and
 * finalize free the native vector only while swigCMemOwn is true.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ModelVector extends AbstractList<Model> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ModelVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModelVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Clears ownership before the native free and zeroes the handle, so later calls are no-ops.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ModelVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Appends elements one at a time in iteration order. No reserve is done, since the count is not
   * known up front.
   */
  public ModelVector(Iterable<Model> iterable) {
    this();
    for (Model element : iterable) {
      add(element);
    }
  }

  public ModelVector(Model[] initialElements) {
    this();
    reserve(initialElements.length);

    for (Model element : initialElements) {
      add(element);
    }
  }

  public Model get(int index) {
    return doGet(index);
  }

  /**
   * Does not touch modCount, since replacing an element is not a structural change for
   * AbstractList iterators.
   */
  public Model set(int index, Model e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, as the List contract requires when the collection changes.
   */
  public boolean add(Model e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, Model e) {
    modCount++;
    doAdd(index, e);
  }

  /**
   * Returns the removed element wrapped as an owning Model, or null when the native side hands
   * back a zero pointer.
   */
  public Model remove(int index) {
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

  public ModelVector() {
    this(JALVIVELDouyinJNI.new_ModelVector__SWIG_0(), true);
  }

  public ModelVector(ModelVector other) {
    this(JALVIVELDouyinJNI.new_ModelVector__SWIG_1(ModelVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.ModelVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.ModelVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.ModelVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.ModelVector_clear(swigCPtr, this);
  }

  /**
   * Builds a native vector of count entries from value. A null value is passed as a zero pointer
   * via Model.getCPtr.
   */
  public ModelVector(int count, Model value) {
    this(JALVIVELDouyinJNI.new_ModelVector__SWIG_2(count, Model.getCPtr(value), value), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.ModelVector_doSize(swigCPtr, this);
  }

  private void doAdd(Model x) {
    JALVIVELDouyinJNI.ModelVector_doAdd__SWIG_0(swigCPtr, this, Model.getCPtr(x), x);
  }

  private void doAdd(int index, Model x) {
    JALVIVELDouyinJNI.ModelVector_doAdd__SWIG_1(swigCPtr, this, index, Model.getCPtr(x), x);
  }

  private Model doRemove(int index) {
    long cPtr = JALVIVELDouyinJNI.ModelVector_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Model(cPtr, true);
  }

  private Model doGet(int index) {
    long cPtr = JALVIVELDouyinJNI.ModelVector_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Model(cPtr, true);
  }

  private Model doSet(int index, Model val) {
    long cPtr = JALVIVELDouyinJNI.ModelVector_doSet(swigCPtr, this, index, Model.getCPtr(val), val);
    return (cPtr == 0) ? null : new Model(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.ModelVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
