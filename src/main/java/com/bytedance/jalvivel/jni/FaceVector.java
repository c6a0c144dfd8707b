/*
 * Exposes a native vector of Face records as a java.util List for AbstractList to build on.
 * Elements move in as native addresses taken from Face wrappers with getCPtr. get, set and remove
 * wrap each returned address in a new Face that owns it, so that Face's own delete or finalization
 * frees it independently of the vector. Structural changes bump modCount before the native call,
 * and every public constructor allocates a new native vector owned by this wrapper.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class FaceVector extends AbstractList<Face> implements RandomAccess {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected FaceVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(FaceVector obj) {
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
        JALVIVELDouyinJNI.delete_FaceVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Appends through add one element at a time. A null Face is passed as address 0.
   */
  public FaceVector(Iterable<Face> iterable) {
    this();
    Iterator<Face> it = iterable.iterator();
    while (it.hasNext()) {
      Face element = it.next();
      add(element);
    }
  }

  /**
   * Reserves array.length slots up front, then appends each Face in array order.
   */
  public FaceVector(Face[] array) {
    this();
    reserve(array.length);
    for (Face element : array)
      add(element);
  }

  /**
   * Each call returns a fresh owning Face, so two gets of the same index give two distinct wrapper
   * objects.
   */
  public Face get(int index) {
    return doGet(index);
  }

  public Face set(int index, Face e) {
    return doSet(index, e);
  }

  public void add(int index, Face e) {
    modCount++;
    doAdd(index, e);
  }

  public Face remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Removes the half-open range in one native call. For example, (0, 2) drops the first two faces.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

  public FaceVector() {
    this(JALVIVELDouyinJNI.new_FaceVector__SWIG_0(), true);
  }

  public FaceVector(FaceVector other) {
    this(JALVIVELDouyinJNI.new_FaceVector__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.FaceVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.FaceVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.FaceVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.FaceVector_clear(swigCPtr, this);
  }

  /**
   * Fills count elements from value's native record, passing both its address and the wrapper.
   */
  public FaceVector(int count, Face value) {
    this(JALVIVELDouyinJNI.new_FaceVector__SWIG_2(count, Face.getCPtr(value), value), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.FaceVector_doSize(swigCPtr, this);
  }

  private void doAdd(Face x) {
    JALVIVELDouyinJNI.FaceVector_doAdd__SWIG_0(swigCPtr, this, Face.getCPtr(x), x);
  }

  private void doAdd(int index, Face x) {
    JALVIVELDouyinJNI.FaceVector_doAdd__SWIG_1(swigCPtr, this, index, Face.getCPtr(x), x);
  }

  /**
   * A nonzero address becomes an owning Face; 0 becomes null.
   */
  private Face doRemove(int index) {
    long cPtr = JALVIVELDouyinJNI.FaceVector_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Face(cPtr, true);
  }

  private Face doGet(int index) {
    long cPtr = JALVIVELDouyinJNI.FaceVector_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new Face(cPtr, true);
  }

  /**
   * Returns the previous element as an owning Face, or null when native code returns 0.
   */
  private Face doSet(int index, Face val) {
    long cPtr = JALVIVELDouyinJNI.FaceVector_doSet(swigCPtr, this, index, Face.getCPtr(val), val);
    return (cPtr == 0) ? null : new Face(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.FaceVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Appends at the end and returns true, as List.add requires.
   */
  public boolean add(Face value) {
    modCount++;
    doAdd(value);
    return true;
  }

}
