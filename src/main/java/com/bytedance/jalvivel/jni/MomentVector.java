/*
 * Presents a native vector of Moment objects as a Java List, and forwards every call through the
 * native bridge class with the stored pointer. Public List methods delegate to private do*
 * helpers; add, remove and removeRange bump modCount first so AbstractList iterators detect
 * structural changes. The helpers that return an element turn a zero native pointer into null, and
 * otherwise wrap the pointer as an owning Moment. delete frees the native vector only while
 * swigCMemOwn is set.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class MomentVector extends AbstractList<Moment> implements RandomAccess {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected MomentVector(long paramLong, boolean paramBoolean) {
    this.swigCMemOwn = paramBoolean;
    this.swigCPtr = paramLong;
  }

  private void doAdd(Moment paramMoment) {
    JALVIVELDouyinJNI.MomentVector_doAdd__SWIG_0(this.swigCPtr, this, (Moment.getCPtr(paramMoment)), paramMoment);
  }

  private void doAdd(int paramInt, Moment paramMoment) {
    JALVIVELDouyinJNI.MomentVector_doAdd__SWIG_1(this.swigCPtr, this, paramInt, Moment.getCPtr(paramMoment), paramMoment);
  }

  private Moment doGet(int paramInt) {
    // A zero result becomes null; any other pointer is wrapped with ownership true, so the
    // returned Moment frees its native memory when deleted.
    long l = JALVIVELDouyinJNI.MomentVector_doGet(this.swigCPtr, this, paramInt);
    if (l == 0L) {
      return null;
    }
    return new Moment(l, true);
  }

  private Moment doRemove(int paramInt) {
    // Applies the same null-or-owning wrapping as doGet to the removed element.
    long l = JALVIVELDouyinJNI.MomentVector_doRemove(this.swigCPtr, this, paramInt);
    if (l == 0L) {
      return null;
    }
    return new Moment(l, true);
  }

  private void doRemoveRange(int paramInt1, int paramInt2) {
    JALVIVELDouyinJNI.MomentVector_doRemoveRange(this.swigCPtr, this, paramInt1, paramInt2);
  }

  private Moment doSet(int paramInt, Moment paramMoment) {
    long l = JALVIVELDouyinJNI.MomentVector_doSet(this.swigCPtr, this, paramInt, Moment.getCPtr(paramMoment), paramMoment);
    if (l == 0L) {
      return null;
    }
    return new Moment(l, true);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.MomentVector_doSize(this.swigCPtr, this);
  }

  /**
   * Null gives pointer zero for native calls.
   */
  protected static long getCPtr(MomentVector paramMomentVector) {
    long l;
    if (paramMomentVector == null) {
      l = 0L;
    } else {
      l = paramMomentVector.swigCPtr;
    }
    return l;
  }

  public long capacity() {
    return JALVIVELDouyinJNI.MomentVector_capacity(this.swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.MomentVector_clear(this.swigCPtr, this);
  }

  public MomentVector() {
      this(JALVIVELDouyinJNI.new_MomentVector__SWIG_0(), true);
  }

  /**
   * Starts from an empty native vector and appends the elements in iteration order.
   */
  public MomentVector(Iterable<Moment> paramMoment) {
    this();
    Iterator iterator = paramMoment.iterator();
    while (iterator.hasNext()) {
      add((Moment)iterator.next());
    }
  }

  public MomentVector(Moment[] paramArrayOfMoment) {
    this();
    // Requests room for every element before appending them one by one; an empty array adds
    // nothing.
    reserve(paramArrayOfMoment.length);
    int i = paramArrayOfMoment.length;
    for (int j = 0; j < i; j++) {
      add(paramArrayOfMoment[j]);
    }
    return;
  }

  public MomentVector(MomentVector paramMomentVector) {
      // Makes a native copy of the source vector; a null source is passed as pointer zero.
      this(JALVIVELDouyinJNI.new_MomentVector__SWIG_1(getCPtr(paramMomentVector), paramMomentVector), true);
  }

  public MomentVector(int paramInt, Moment paramMoment) {
      this(JALVIVELDouyinJNI.new_MomentVector__SWIG_2(paramInt, Moment.getCPtr(paramMoment), paramMoment), true);
  }

  /**
   * A second call finds swigCPtr zero and returns; the flag is cleared before the native free, so
   * the free cannot run twice.
   */
  public synchronized void delete() {
    long l = this.swigCPtr;
    if (l != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_MomentVector(l);
      }
      this.swigCPtr = 0L;
    }
  }

  /**
   * Releases owned native memory if delete was never called.
   */
  protected void finalize() {
      delete();
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.MomentVector_isEmpty(this.swigCPtr, this);
  }

  protected void removeRange(int paramInt1, int paramInt2) {
    // AbstractList reaches this when a subList is cleared.
    this.modCount += 1;
    doRemoveRange(paramInt1, paramInt2);
  }

  public void reserve(long paramLong) {
      JALVIVELDouyinJNI.MomentVector_reserve(this.swigCPtr, this, paramLong);
  }

  public int size() {
      return doSize();
  }

  public Moment get(int paramInt) {
      return doGet(paramInt);
  }

  public Moment remove(int paramInt) {
    this.modCount += 1;
    return doRemove(paramInt);
  }

  public Moment set(int paramInt, Moment paramMoment) {
      // No modCount change, because replacing an element leaves the size unchanged.
      return doSet(paramInt, paramMoment);
  }

  public boolean add(Moment paramMoment) {
    this.modCount += 1;
    doAdd(paramMoment);
    return true;
  }

  public void add(int paramInt, Moment paramMoment) {
    this.modCount += 1;
    doAdd(paramInt, paramMoment);
  }
}
