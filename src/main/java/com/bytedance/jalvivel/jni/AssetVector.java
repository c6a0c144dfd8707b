/*
 * Presents a native sequence of Asset values as a java.util.List: every read and write goes
 * through the JNI bridge with swigCPtr as the target, while AbstractList builds iteration, search
 * and equality on top of get and size. The public List methods forward to private do* helpers, and
 * the add and remove paths bump modCount so AbstractList iterators can detect structural change.
 * swigCMemOwn decides whether delete, reached directly or from finalize, frees the native vector,
 * and after delete the pointer stays zero.
 */
package com.bytedance.jalvivel.jni;

public class AssetVector extends java.util.AbstractList<com.bytedance.jalvivel.jni.Asset> implements java.util.RandomAccess {
  /**
   * Address of the native vector; set to zero once delete has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected AssetVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * A null wrapper maps to 0, so callers can hand a missing vector to the native side without a
   * null check of their own.
   */
  protected static long getCPtr(AssetVector obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the pointer is zeroed on the first call, so a later explicit call
   * or finalize does nothing. The native free happens only when this wrapper owns the memory, and
   * the flag is cleared before freeing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_AssetVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(com.bytedance.jalvivel.jni.Asset x) {
    JALVIVELDouyinJNI.AssetVector_doAdd__SWIG_0(swigCPtr, this, com.bytedance.jalvivel.jni.Asset.getCPtr(x), x);
  }

  private void doAdd(int index, com.bytedance.jalvivel.jni.Asset x) {
    JALVIVELDouyinJNI.AssetVector_doAdd__SWIG_1(swigCPtr, this, index, com.bytedance.jalvivel.jni.Asset.getCPtr(x), x);
  }

  private com.bytedance.jalvivel.jni.Asset doRemove(int index) {
	modCount++;
    long cPtr = JALVIVELDouyinJNI.AssetVector_doRemove(swigCPtr, this, index);
    // A zero pointer from the native side becomes null; otherwise the removed element is wrapped
    // with its ownership flag set to true.
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.Asset(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
	modCount++;
    JALVIVELDouyinJNI.AssetVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private com.bytedance.jalvivel.jni.Asset doGet(int index) {
    long cPtr = JALVIVELDouyinJNI.AssetVector_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.Asset(cPtr, true);
  }

  private com.bytedance.jalvivel.jni.Asset doSet(int index, com.bytedance.jalvivel.jni.Asset val) {
    long cPtr = JALVIVELDouyinJNI.AssetVector_doSet(swigCPtr, this, index, com.bytedance.jalvivel.jni.Asset.getCPtr(val), val);
    return (cPtr == 0) ? null : new com.bytedance.jalvivel.jni.Asset(cPtr, true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.AssetVector_doSize(swigCPtr, this);
  }

  public AssetVector() {
    this(JALVIVELDouyinJNI.new_AssetVector__SWIG_0(), true);
  }

  public AssetVector(com.bytedance.jalvivel.jni.AssetVector other) {
    this(JALVIVELDouyinJNI.new_AssetVector__SWIG_1(com.bytedance.jalvivel.jni.AssetVector.getCPtr(other), other), true);
  }

  public long capacity() {
    return JALVIVELDouyinJNI.AssetVector_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    JALVIVELDouyinJNI.AssetVector_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.AssetVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.AssetVector_clear(swigCPtr, this);
  }

  public AssetVector(int count, com.bytedance.jalvivel.jni.Asset value) {
    this(JALVIVELDouyinJNI.new_AssetVector__SWIG_2(count, com.bytedance.jalvivel.jni.Asset.getCPtr(value), value), true);
  }

  /**
   * Reserves room for the whole array before appending, so an array of 10 assets gives one reserve
   * of 10 and then 10 add calls, each bumping modCount.
   */
  public AssetVector(com.bytedance.jalvivel.jni.Asset[] initialElements) {
    this();
    reserve(initialElements.length);

    for (com.bytedance.jalvivel.jni.Asset element : initialElements) {
      add(element);
    }
  }

  /**
   * The size of an Iterable isn't known up front, so elements are appended one at a time with no
   * reserve.
   */
  public AssetVector(Iterable<com.bytedance.jalvivel.jni.Asset> initialElements) {
    this();
    for (com.bytedance.jalvivel.jni.Asset element : initialElements) {
      add(element);
    }
  }

  public com.bytedance.jalvivel.jni.Asset get(int index) {
    return doGet(index);
  }

  public com.bytedance.jalvivel.jni.Asset set(int index, com.bytedance.jalvivel.jni.Asset e) {
    return doSet(index, e);
  }

  /**
   * Returns true on every call, which List.add expects whenever the list has changed.
   */
  public boolean add(com.bytedance.jalvivel.jni.Asset e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, com.bytedance.jalvivel.jni.Asset e) {
    modCount++;
    doAdd(index, e);
  }

  public com.bytedance.jalvivel.jni.Asset remove(int index) {
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }

}
