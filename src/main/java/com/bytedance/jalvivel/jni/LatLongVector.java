/*
 * Exposes a native vector of LatLong values as a random-access java.util List. Each List operation
 * forwards to a JNI method, passing swigCPtr together with this. The private do* helpers wrap
 * returned native pointers in LatLong objects and set an ownership flag on each. The ownership
 * flag given at construction decides whether delete, called directly or from finalize, frees the
 * native vector. Changes that alter the size bump modCount so AbstractList iterators can notice
 * them.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LatLongVector extends AbstractList<LatLong> implements RandomAccess {
  /**
   * Address of the native vector; zero once delete has run.
   */
  private transient long swigCPtr;
  /**
   * True when this object must free the native vector in delete; wrappers built with false never
   * free it.
   */
  protected transient boolean swigCMemOwn;

  protected LatLongVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LatLongVector obj) {
    // A null wrapper is sent to native code as pointer zero.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free, so a second call, such as the one from finalize,
   * frees nothing; the pointer is zeroed even for wrappers that do not own it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_LatLongVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(LatLong x) {
    JALVIVELDouyinJNI.LatLongVector_doAdd__SWIG_0(swigCPtr, this, LatLong.getCPtr(x), x);
  }

  private void doAdd(int index, LatLong x) {
    JALVIVELDouyinJNI.LatLongVector_doAdd__SWIG_1(swigCPtr, this, index, LatLong.getCPtr(x), x);
  }

  @SuppressWarnings("unused")
  public LatLong get(int index) {
    return doGet(index);
  }

  @SuppressWarnings("unused")
  public LatLong remove(int index) {
    // modCount counts changes to the size; set leaves it alone because it does not change the
    // size.
    modCount++;
    return doRemove(index);
  }

  @SuppressWarnings("unused") 
  public LatLong set(int index, LatLong e) {
    return doSet(index, e);
  }

  @SuppressWarnings("unused") 
  public boolean add(LatLong e) {
    modCount++;
    doAdd(e);
    // Always true, as Collection.add requires once the element is appended.
    return true;
  }

  @SuppressWarnings("unused") 
  public void add(int index, LatLong e) {
    modCount++;
    doAdd(index, e);
  }

  @SuppressWarnings("unused") 
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @SuppressWarnings("unused") 
  public int size() {
    return doSize();
  }

  public LatLongVector() {
    this(JALVIVELDouyinJNI.new_LatLongVector__SWIG_0(), true);
  }

  @SuppressWarnings("unused") 
  public LatLongVector(LatLongVector other) {
    // Builds a new owned vector from other's contents; a null other is passed as pointer zero.
    this(JALVIVELDouyinJNI.new_LatLongVector__SWIG_1(LatLongVector.getCPtr(other), other), true);
  }

  @SuppressWarnings("unused") 
  public long capacity() {
    return JALVIVELDouyinJNI.LatLongVector_capacity(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public void reserve(long n) {
    JALVIVELDouyinJNI.LatLongVector_reserve(swigCPtr, this, n);
  }

  public LatLongVector(int count, LatLong value) {
    // Builds count elements from value, owned by the new wrapper.
    this(JALVIVELDouyinJNI.new_LatLongVector__SWIG_2(count, LatLong.getCPtr(value), value), true);
  }

  @SuppressWarnings("unused")
  public boolean isEmpty() {
    return JALVIVELDouyinJNI.LatLongVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.LatLongVector_clear(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public LatLongVector(LatLong[] initialElements) {
    this();
    // Capacity is reserved for the whole array before appending; for example, a 3-element array
    // reserves 3 and then appends 3 elements in order.
    reserve(initialElements.length);

    for (LatLong element : initialElements) {
      add(element);
    }
  }

  @SuppressWarnings("unused") 
  public LatLongVector(Iterable<LatLong> initialElements) {
    this();
    // An Iterable gives no size up front, so elements are just appended one by one without a
    // reserve.
    for (LatLong element : initialElements) {
      add(element);
    }
  }

  private LatLong doGet(int index) {
    // The result is built with ownership false, since the element is still owned by this vector.
    return new LatLong(JALVIVELDouyinJNI.LatLongVector_doGet(swigCPtr, this, index), false);
  }

  private LatLong doRemove(int index) {
    // The removed element is returned as owning, so its delete frees it, unlike get's result.
    return new LatLong(JALVIVELDouyinJNI.LatLongVector_doRemove(swigCPtr, this, index), true);
  }

  private LatLong doSet(int index, LatLong e) {
    // The returned LatLong is marked as owning its pointer, so deleting it frees that native
    // value.
    return new LatLong(JALVIVELDouyinJNI.LatLongVector_doSet(swigCPtr, this, index, LatLong.getCPtr(e), e), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.LatLongVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.LatLongVector_doSize(swigCPtr, this);
  }

}
