/*
 * Maps a native vector of 64-bit integers onto a java.util List of Long. Values cross the JNI
 * boundary as primitive long, so public methods unbox arguments with longValue and box results
 * with Long.valueOf. No element wrappers or per-element ownership are involved. The vector itself
 * is freed by delete when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LongVector extends AbstractList<Long> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Whether delete frees the native vector.
   */
  protected transient boolean swigCMemOwn;

  protected LongVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LongVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Frees at most once: the flag is cleared first, then the pointer is zeroed.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_LongVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(long x) {
    JALVIVELDouyinJNI.LongVector_doAdd__SWIG_0(swigCPtr, this, x);
  }

  private void doAdd(int index, long x) {
    JALVIVELDouyinJNI.LongVector_doAdd__SWIG_1(swigCPtr, this, index, x);
  }

  @SuppressWarnings("unused")
  public Long get(int index) {
    // Boxes the native primitive; Long.valueOf may reuse cached instances for small values.
    return Long.valueOf(doGet(index));
  }

  @SuppressWarnings("unused")
  public Long remove(int index) {
    modCount++;
    return Long.valueOf(doRemove(index));
  }

  @SuppressWarnings("unused") 
  public Long set(int index, Long e) {
    // A null e throws NullPointerException at unboxing, before native code is called.
    return Long.valueOf(doSet(index, e.longValue()));
  }

  @SuppressWarnings("unused") 
  public boolean add(Long e) {
    modCount++;
    // Unboxing means a null element throws NullPointerException and nothing is appended.
    doAdd(e.longValue());
    return true;
  }

  @SuppressWarnings("unused") 
  public void add(int index, Long e) {
    modCount++;
    doAdd(index, e.longValue());
  }

  @SuppressWarnings("unused") 
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    // Counted as a change to the size so AbstractList iterators can detect it.
    doRemoveRange(fromIndex, toIndex);
  }

  @SuppressWarnings("unused") 
  public int size() {
    return doSize();
  }

  public LongVector() {
    this(JALVIVELDouyinJNI.new_LongVector__SWIG_0(), true);
  }

  @SuppressWarnings("unused") 
  public LongVector(LongVector other) {
    this(JALVIVELDouyinJNI.new_LongVector__SWIG_1(LongVector.getCPtr(other), other), true);
  }

  @SuppressWarnings("unused") 
  public long capacity() {
    return JALVIVELDouyinJNI.LongVector_capacity(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public void reserve(long n) {
    JALVIVELDouyinJNI.LongVector_reserve(swigCPtr, this, n);
  }

  public LongVector(int count, long value) {
    // Creates count elements, each equal to value.
    this(JALVIVELDouyinJNI.new_LongVector__SWIG_2(count, value), true);
  }

  @SuppressWarnings("unused")
  public boolean isEmpty() {
    return JALVIVELDouyinJNI.LongVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.LongVector_clear(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public LongVector(long[] initialElements) {
    this();
    // For example, new long[]{5, 7} reserves 2 and then appends 5 and 7 in order.
    reserve(initialElements.length);

    for (long element : initialElements) {
      add(Long.valueOf(element));
    }
  }

  @SuppressWarnings("unused") 
  public LongVector(Iterable<Long> initialElements) {
    this();
    // The loop variable is primitive, so each element is unboxed; a null in the Iterable throws
    // NullPointerException partway, leaving the earlier elements added.
    for (long element : initialElements) {
      add(Long.valueOf(element));
    }
  }

  private long doGet(int index) {
    return JALVIVELDouyinJNI.LongVector_doGet(swigCPtr, this, index);
  }

  private long doRemove(int index) {
    return JALVIVELDouyinJNI.LongVector_doRemove(swigCPtr, this, index);
  }

  private long doSet(int index, long e) {
    return JALVIVELDouyinJNI.LongVector_doSet(swigCPtr, this, index, e);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.LongVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.LongVector_doSize(swigCPtr, this);
  }

}
