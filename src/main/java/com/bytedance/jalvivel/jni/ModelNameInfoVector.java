/*
 * Presents a native vector of ModelNameInfo as a random-access java.util.List. The public List
 * methods forward to private do* methods, and each of those makes one JALVIVELDouyinJNI call on
 * the swigCPtr handle. Structural changes bump AbstractList's modCount so its iterators fail fast,
 * while get and set do not. Returned elements are wrapped as owning ModelNameInfo objects. delete
 * or finalize frees the vector itself only while swigCMemOwn is true.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ModelNameInfoVector extends AbstractList<ModelNameInfo> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ModelNameInfoVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModelNameInfoVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Resets ownership before the native free, so a second delete, or finalize after an explicit
   * one, is a no-op.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ModelNameInfoVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ModelNameInfoVector(Iterable<ModelNameInfo> iterable) {
    this();
    for (ModelNameInfo element : iterable) {
      add(element);
    }
  }

  /**
   * Reserves room for the whole array up front, then appends the elements in order. A null array
   * throws NullPointerException at initialElements.length.
   */
  public ModelNameInfoVector(ModelNameInfo[] initialElements) {
    this();
    reserve(initialElements.length);

    for (ModelNameInfo element : initialElements) {
      add(element);
    }
  }

  public ModelNameInfo get(int index) {
    return doGet(index);
  }

  public ModelNameInfo set(int index, ModelNameInfo e) {
    return doSet(index, e);
  }

  public boolean add(ModelNameInfo e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, ModelNameInfo e) {
    modCount++;
    doAdd(index, e);
  }

  public ModelNameInfo remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * AbstractList routes clear on a subList through here, so the whole range is dropped in one
   * native call rather than element by element.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public ModelNameInfoVector() {
    this(JALVIVELDouyinJNI.new_ModelNameInfoVector__SWIG_0(), true);
  }

  public ModelNameInfoVector(ModelNameInfoVector other) {
    this(JALVIVELDouyinJNI.new_ModelNameInfoVector__SWIG_1(ModelNameInfoVector.getCPtr(other), other), true);
  }

  /**
   * capacity is returned as a long, matching the long argument of reserve, while size is an int.
   */
  public long capacity() {
    return JALVIVELDouyinJNI.ModelNameInfoVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.ModelNameInfoVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.ModelNameInfoVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.ModelNameInfoVector_clear(swigCPtr, this);
  }

  public ModelNameInfoVector(int count, ModelNameInfo value) {
    this(JALVIVELDouyinJNI.new_ModelNameInfoVector__SWIG_2(count, ModelNameInfo.getCPtr(value), value), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.ModelNameInfoVector_doSize(swigCPtr, this);
  }

  private void doAdd(ModelNameInfo x) {
    JALVIVELDouyinJNI.ModelNameInfoVector_doAdd__SWIG_0(swigCPtr, this, ModelNameInfo.getCPtr(x), x);
  }

  private void doAdd(int index, ModelNameInfo x) {
    JALVIVELDouyinJNI.ModelNameInfoVector_doAdd__SWIG_1(swigCPtr, this, index, ModelNameInfo.getCPtr(x), x);
  }

  private ModelNameInfo doRemove(int index) {
    long cPtr = JALVIVELDouyinJNI.ModelNameInfoVector_doRemove(swigCPtr, this, index);
    // A zero pointer from the native side maps to null. Otherwise the new wrapper owns the
    // returned object and frees it on its own delete.
    return (cPtr == 0) ? null : new ModelNameInfo(cPtr, true);
  }

  private ModelNameInfo doGet(int index) {
    long cPtr = JALVIVELDouyinJNI.ModelNameInfoVector_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new ModelNameInfo(cPtr, true);
  }

  private ModelNameInfo doSet(int index, ModelNameInfo val) {
    long cPtr = JALVIVELDouyinJNI.ModelNameInfoVector_doSet(swigCPtr, this, index, ModelNameInfo.getCPtr(val), val);
    return (cPtr == 0) ? null : new ModelNameInfo(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.ModelNameInfoVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

}
