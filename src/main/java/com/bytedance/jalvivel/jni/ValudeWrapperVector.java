/*
 * Presents a native vector of ValueWrapper elements as a java.util List. The public List methods
 * increment modCount where they change the list's structure, then delegate to private do helpers
 * that call the native bridge with the vector's address. AbstractList builds iteration, equality
 * and search on top of get and size, and its iterators use modCount to detect changes made while
 * iterating. Ownership depends on the call: elements returned by get stay owned by the vector,
 * while removed or replaced ones come back owning their own native memory.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class ValudeWrapperVector extends AbstractList<ValueWrapper> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ValudeWrapperVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ValudeWrapperVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ValudeWrapperVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public ValueWrapper get(int index) {
    return doGet(index);
  }

  public ValueWrapper set(int index, ValueWrapper e) {
    return doSet(index, e);
  }

  /**
   * Always returns true, since this list accepts every element it is given.
   */
  public boolean add(ValueWrapper e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, ValueWrapper e) {
    modCount++;
    doAdd(index, e);
  }

  public ValueWrapper remove(int index) {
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

  public ValudeWrapperVector() {
    this(JALVIVELDouyinJNI.new_ValudeWrapperVector__SWIG_0(), true);
  }

  public ValudeWrapperVector(ValudeWrapperVector other) {
    this(JALVIVELDouyinJNI.new_ValudeWrapperVector__SWIG_1(ValudeWrapperVector.getCPtr(other), other), true);
  }

  public ValudeWrapperVector(ValueWrapper[] initialElements) {
    this();
    // Reserving the array length first lets the native vector grow once instead of many times
    // during the appends. The Iterable constructor cannot do this because it does not know the
    // element count in advance.
    reserve(initialElements.length);

    for (ValueWrapper element : initialElements) {
      add(element);
    }
  }

  public ValudeWrapperVector(Iterable<ValueWrapper> initialElements) {
    this();
    for (ValueWrapper element : initialElements) {
      add(element);
    }
  }

  public ValudeWrapperVector(int initialCapacity, ValueWrapper initialElement) {
    this(JALVIVELDouyinJNI.new_ValudeWrapperVector__SWIG_2(initialCapacity, ValueWrapper.getCPtr(initialElement), initialElement), true);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.ValudeWrapperVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.ValudeWrapperVector_clear(swigCPtr, this);
  }

  private void doAdd(ValueWrapper x) {
    JALVIVELDouyinJNI.ValudeWrapperVector_doAdd__SWIG_0(swigCPtr, this, ValueWrapper.getCPtr(x), x);
  }

  private void doAdd(int index, ValueWrapper x) {
    JALVIVELDouyinJNI.ValudeWrapperVector_doAdd__SWIG_1(swigCPtr, this, index, ValueWrapper.getCPtr(x), x);
  }

  private ValueWrapper doRemove(int index) {
    // The true flag hands ownership of the removed element to the returned wrapper, which frees it
    // on delete or finalize.
    return new ValueWrapper(JALVIVELDouyinJNI.ValudeWrapperVector_doRemove(swigCPtr, this, index), true);
  }

  private ValueWrapper doGet(int index) {
    // The false flag makes the result a borrowed view: deleting or finalizing it never frees the
    // element, which stays owned by the vector.
    return new ValueWrapper(JALVIVELDouyinJNI.ValudeWrapperVector_doGet(swigCPtr, this, index), false);
  }

  private ValueWrapper doSet(int index, ValueWrapper val) {
    // The returned wrapper owns its native memory, as in doRemove.
    return new ValueWrapper(JALVIVELDouyinJNI.ValudeWrapperVector_doSet(swigCPtr, this, index, ValueWrapper.getCPtr(val), val), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.ValudeWrapperVector_doSize(swigCPtr, this);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.ValudeWrapperVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.ValudeWrapperVector_capacity(swigCPtr, this);
  }

  /**
   * Takes a long, so the array constructor's int length widens implicitly.
   */
  public void reserve(long n) {
    JALVIVELDouyinJNI.ValudeWrapperVector_reserve(swigCPtr, this, n);
  }

}
