/*
 * Exposes a native vector of MomentTimeDuration values as a Java List, and forwards every
 * operation through the native bridge class with the stored native pointer. The public List
 * methods delegate to private do* helpers. The structural ones (add, remove and removeRange) bump
 * modCount first, so AbstractList iterators can detect changes made during iteration. delete frees
 * the native memory only while swigCMemOwn is set; after delete the pointer is zero, and later
 * calls pass zero to native code.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class MomentTimeDurationVector extends AbstractList<MomentTimeDuration> implements RandomAccess {
  /**
   * When true, delete frees the native vector; it is cleared before the free, so a repeat call
   * cannot free twice.
   */
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  /**
   * Wraps an existing native pointer; the flag decides whether this wrapper owns, and later frees,
   * that memory.
   */
  protected MomentTimeDurationVector(long paramLong, boolean paramBoolean) {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  private void doAdd(MomentTimeDuration paramMomentTimeDuration) {
    JALVIVELDouyinJNI.MomentTimeDurationVector_doAdd__SWIG_0(this.swigCPtr, this, (MomentTimeDuration.getCPtr(paramMomentTimeDuration)), paramMomentTimeDuration);
  }

  private void doAdd(int paramInt, MomentTimeDuration paramMomentTimeDuration) {
    JALVIVELDouyinJNI.MomentTimeDurationVector_doAdd__SWIG_1(this.swigCPtr, this, paramInt, MomentTimeDuration.getCPtr(paramMomentTimeDuration), paramMomentTimeDuration);
  }

  private MomentTimeDuration doGet(int paramInt) {
    // The element is wrapped with ownership false, so deleting the returned object never frees
    // storage still held by the vector.
    return new MomentTimeDuration(JALVIVELDouyinJNI.MomentTimeDurationVector_doGet(this.swigCPtr, this, paramInt), false);
  }

  private MomentTimeDuration doRemove(int paramInt) {
    // The removed element is wrapped with ownership true, so the returned object frees its native
    // memory on delete or finalization.
    return new MomentTimeDuration(JALVIVELDouyinJNI.MomentTimeDurationVector_doRemove(this.swigCPtr, this, paramInt), true);
  }

  private void doRemoveRange(int paramInt1, int paramInt2) {
    JALVIVELDouyinJNI.MomentTimeDurationVector_doRemoveRange(this.swigCPtr, this, paramInt1, paramInt2);
  }

  private MomentTimeDuration doSet(int paramInt, MomentTimeDuration paramMomentTimeDuration) {
    // The element returned by the native call is wrapped as owning, the same way doRemove wraps
    // its result.
    return new MomentTimeDuration(JALVIVELDouyinJNI.MomentTimeDurationVector_doSet(this.swigCPtr, this, paramInt, MomentTimeDuration.getCPtr(paramMomentTimeDuration), paramMomentTimeDuration), true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.MomentTimeDurationVector_doSize(this.swigCPtr, this);
  }

  /**
   * Null maps to a zero pointer, which is what native calls receive for a missing vector.
   */
  protected static long getCPtr(MomentTimeDurationVector paramMomentTimeDurationVector) {
    long l;
    if (paramMomentTimeDurationVector == null) {
      l = 0L;
    } else {
      l = paramMomentTimeDurationVector.swigCPtr;
    }
    return l;
  }

  public long capacity() {
    return JALVIVELDouyinJNI.MomentTimeDurationVector_capacity(this.swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.MomentTimeDurationVector_clear(this.swigCPtr, this);
  }

  public MomentTimeDurationVector() {
      this(JALVIVELDouyinJNI.new_MomentTimeDurationVector__SWIG_0(), true);
  }

  /**
   * Builds an empty native vector first, then appends each element in iteration order through add;
   * a null Iterable throws NullPointerException.
   */
  public MomentTimeDurationVector(Iterable<MomentTimeDuration> paramMomentTimeDuration) {
    this();
    Iterator iterator = paramMomentTimeDuration.iterator();
    while (iterator.hasNext()) {
      add((MomentTimeDuration)iterator.next());
    }
  }

  public MomentTimeDurationVector(MomentTimeDuration[] paramArrayOfMomentTimeDuration) {
    this();
    // Room for all elements is requested before the appends; an empty array gives reserve(0) and
    // no adds, and a null array throws NullPointerException on length.
    reserve(paramArrayOfMomentTimeDuration.length);
    int i = paramArrayOfMomentTimeDuration.length;
    for (int j = 0; j < i; j++) {
      add(paramArrayOfMomentTimeDuration[j]);
    }
    return;
  }

  public MomentTimeDurationVector(MomentTimeDurationVector paramMomentTimeDurationVector) {
      // Copies through a native constructor; a null source reaches it as pointer zero.
      this(JALVIVELDouyinJNI.new_MomentTimeDurationVector__SWIG_1(getCPtr(paramMomentTimeDurationVector), paramMomentTimeDurationVector), true);
  }

  public MomentTimeDurationVector(int paramInt, MomentTimeDuration paramMomentTimeDuration) {
      // Passes the count and the element's native pointer to the native constructor; a null
      // element is passed as zero.
      this(JALVIVELDouyinJNI.new_MomentTimeDurationVector__SWIG_2(paramInt, MomentTimeDuration.getCPtr(paramMomentTimeDuration), paramMomentTimeDuration), true);
  }

  /**
   * Idempotent: once swigCPtr is zero, later calls do nothing. Synchronized so an explicit delete
   * and one from finalize cannot both free the memory.
   */
  public synchronized void delete() {
    long l = this.swigCPtr;
    if (l != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_MomentTimeDurationVector(l);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Frees owned native memory when the collector reclaims the wrapper, if delete was never called
   * explicitly.
   */
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.MomentTimeDurationVector_isEmpty(this.swigCPtr, this);
  }

  protected void removeRange(int paramInt1, int paramInt2) {
    // AbstractList reaches native range removal through this override, for example when a subList
    // is cleared.
    this.modCount += 1;
    doRemoveRange(paramInt1, paramInt2);
  }

  public void reserve(long paramLong) {
    JALVIVELDouyinJNI.MomentTimeDurationVector_reserve(this.swigCPtr, this, paramLong);
  }

  public int size() {
    return doSize();
  }

  public MomentTimeDuration get(int paramInt) {
    return doGet(paramInt);
  }

  public MomentTimeDuration remove(int paramInt) {
    this.modCount += 1;
    return doRemove(paramInt);
  }

  public MomentTimeDuration set(int paramInt, MomentTimeDuration paramMomentTimeDuration) {
    // Replacing an element is not a structural change, so modCount stays the same and open
    // iterators remain valid.
    return doSet(paramInt, paramMomentTimeDuration);
  }

  public boolean add(MomentTimeDuration paramMomentTimeDuration) {
    this.modCount += 1;
    doAdd(paramMomentTimeDuration);
    // Always true, as the List contract requires for a collection that accepts every element.
    return true;
  }

  public void add(int paramInt, MomentTimeDuration paramMomentTimeDuration) {
    this.modCount += 1;
    doAdd(paramInt, paramMomentTimeDuration);
  }
}
