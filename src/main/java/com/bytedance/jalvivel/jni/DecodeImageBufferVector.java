/*
 * Presents a native sequence of DecodeImageBuffer values as a java.util.List, which is the type
 * DecodeAssetDelegate.DecodeAsset returns. Public List methods forward to private do* helpers that
 * call the JNI bridge with swigCPtr, and the add and remove paths bump modCount for AbstractList
 * iterators. Elements read or removed come back as new DecodeImageBuffer wrappers built with
 * ownership true, so each one's delete calls delete_DecodeImageBuffer; the vector's own delete
 * frees the native vector only when swigCMemOwn is set.
 */
package com.bytedance.jalvivel.jni;

public class DecodeImageBufferVector extends java.util.AbstractList<com.bytedance.jalvivel.jni.DecodeImageBuffer> implements java.util.RandomAccess {
  /**
   * Address of the native vector; zero after delete.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected DecodeImageBufferVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null vector maps to pointer 0.
   */
  protected static long getCPtr(DecodeImageBufferVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the pointer is zeroed after the first call, so finalize after an
   * explicit delete does nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_DecodeImageBufferVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(com.bytedance.jalvivel.jni.DecodeImageBuffer x) {
    JALVIVELDouyinJNI.DecodeImageBufferVector_doAdd__SWIG_0(swigCPtr, this, com.bytedance.jalvivel.jni.DecodeImageBuffer.getCPtr(x), x);
  }

  private void doAdd(int index, com.bytedance.jalvivel.jni.DecodeImageBuffer x) {
    JALVIVELDouyinJNI.DecodeImageBufferVector_doAdd__SWIG_1(swigCPtr, this, index, com.bytedance.jalvivel.jni.DecodeImageBuffer.getCPtr(x), x);
  }

  /**
   * modCount rises before the native call; a zero result becomes null, otherwise an owning
   * DecodeImageBuffer wrapper.
   */
  private com.bytedance.jalvivel.jni.DecodeImageBuffer doRemove(int index) {
	modCount++;
    long cPtr = JALVIVELDouyinJNI.DecodeImageBufferVector_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.DecodeImageBuffer(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
	modCount++;
    JALVIVELDouyinJNI.DecodeImageBufferVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  /**
   * Each call builds a new owning wrapper around the returned pointer, so two get calls on index 0
   * give two distinct Java objects, and deleting either one calls delete_DecodeImageBuffer.
   */
  private com.bytedance.jalvivel.jni.DecodeImageBuffer doGet(int index) {
    long cPtr = JALVIVELDouyinJNI.DecodeImageBufferVector_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.DecodeImageBuffer(cPtr, true);
  }

  private com.bytedance.jalvivel.jni.DecodeImageBuffer doSet(int index, com.bytedance.jalvivel.jni.DecodeImageBuffer val) {
    long cPtr = JALVIVELDouyinJNI.DecodeImageBufferVector_doSet(swigCPtr, this, index, com.bytedance.jalvivel.jni.DecodeImageBuffer.getCPtr(val), val);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.DecodeImageBuffer(cPtr, true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.DecodeImageBufferVector_doSize(swigCPtr, this);
  }

  public DecodeImageBufferVector() {
    this(JALVIVELDouyinJNI.new_DecodeImageBufferVector__SWIG_0(), true);
  }

  public DecodeImageBufferVector(com.bytedance.jalvivel.jni.DecodeImageBufferVector other) {
    this(JALVIVELDouyinJNI.new_DecodeImageBufferVector__SWIG_1(com.bytedance.jalvivel.jni.DecodeImageBufferVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.DecodeImageBufferVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.DecodeImageBufferVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.DecodeImageBufferVector_isEmpty(swigCPtr, this);
  }

  /**
   * Clears the native vector directly, without going through removeRange.
   */
  public void clear() {
    JALVIVELDouyinJNI.DecodeImageBufferVector_clear(swigCPtr, this);
  }

  public DecodeImageBufferVector(int count, com.bytedance.jalvivel.jni.DecodeImageBuffer value) {
    this(JALVIVELDouyinJNI.new_DecodeImageBufferVector__SWIG_2(count, com.bytedance.jalvivel.jni.DecodeImageBuffer.getCPtr(value), value), true);
  }

  /**
   * Reserves the array's length first, so 4 buffers give one reserve of 4 and then 4 add calls,
   * each bumping modCount.
   */
  public DecodeImageBufferVector(com.bytedance.jalvivel.jni.DecodeImageBuffer[] initialElements) {
    this();
    reserve(initialElements.length);

    for (com.bytedance.jalvivel.jni.DecodeImageBuffer element : initialElements) {
      add(element);
    }
  }

  /**
   * No reserve here, because an Iterable's size isn't known before iteration.
   */
  public DecodeImageBufferVector(Iterable<com.bytedance.jalvivel.jni.DecodeImageBuffer> initialElements) {
    this();
    for (com.bytedance.jalvivel.jni.DecodeImageBuffer element : initialElements) {
      add(element);
    }
  }

  public com.bytedance.jalvivel.jni.DecodeImageBuffer get(int index) {
    return doGet(index);
  }

  /**
   * Returns whatever doSet wraps from the native result, or null when that pointer is zero.
   */
  public com.bytedance.jalvivel.jni.DecodeImageBuffer set(int index, com.bytedance.jalvivel.jni.DecodeImageBuffer e) {
    return doSet(index, e);
  }

  public boolean add(com.bytedance.jalvivel.jni.DecodeImageBuffer e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, com.bytedance.jalvivel.jni.DecodeImageBuffer e) {
    modCount++;
    doAdd(index, e);
  }

  public com.bytedance.jalvivel.jni.DecodeImageBuffer remove(int index) {
    return doRemove(index);
  }

  /**
   * AbstractList uses removeRange for subList(from, to).clear(); it removes the span in a single
   * native call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

}
