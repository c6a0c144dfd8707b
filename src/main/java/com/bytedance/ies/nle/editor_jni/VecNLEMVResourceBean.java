/*
 * Adapts a native vector of NLEMVResourceBean values to the List interface, sending every
 * operation through NLEMediaJniJNI with the address in swigCPtr. Unlike its sibling vectors, the
 * raw-address constructor and getCPtr are protected, so only this package or subclasses can wrap
 * or unwrap addresses. There is no ownership setter; swigCMemOwn is protected and otherwise fixed
 * at construction. Size-changing List methods bump modCount before calling native code, and
 * delete, run directly or from finalize, frees the native vector only when owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMVResourceBean extends AbstractList<NLEMVResourceBean> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Protected so subclasses can change ownership; delete frees the native vector only while this
   * is true.
   */
  protected transient boolean swigCMemOwn;

  /**
   * Restricted to package and subclass callers because it trusts the address without checks.
   */
  protected VecNLEMVResourceBean(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEMVResourceBean x) {
    NLEMediaJniJNI.VecNLEMVResourceBean_doAdd__SWIG_0(swigCPtr, this, NLEMVResourceBean.getCPtr(x), x);
  }

  private void doAdd(int index, NLEMVResourceBean x) {
    NLEMediaJniJNI.VecNLEMVResourceBean_doAdd__SWIG_1(swigCPtr, this, index, NLEMVResourceBean.getCPtr(x), x);
  }

  public NLEMVResourceBean get(int index) {
    return doGet(index);
  }

  public NLEMVResourceBean remove(int index) {
    // modCount is raised first so iterators opened earlier fail fast.
    modCount++; return doRemove(index);
  }

  public NLEMVResourceBean set(int index, NLEMVResourceBean e) {
    return doSet(index, e);
  }

  public boolean add(NLEMVResourceBean e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEMVResourceBean(NLEMVResourceBean[] initialElements) {
    this();
    // For an array of four, reserve(4) runs once, then four add calls follow.
    reserve(initialElements.length);

    for (NLEMVResourceBean element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLEMVResourceBean e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEMVResourceBean(Iterable<NLEMVResourceBean> initialElements) {
    this();
    for (NLEMVResourceBean element : initialElements) {
      add(element);
    }
  }

  public VecNLEMVResourceBean() {
    this(NLEMediaJniJNI.new_VecNLEMVResourceBean__SWIG_0(), true);
  }

  public VecNLEMVResourceBean(VecNLEMVResourceBean other) {
    this(NLEMediaJniJNI.new_VecNLEMVResourceBean__SWIG_1(VecNLEMVResourceBean.getCPtr(other), other), true);
  }

  public VecNLEMVResourceBean(int count, NLEMVResourceBean value) {
    this(NLEMediaJniJNI.new_VecNLEMVResourceBean__SWIG_2(count, NLEMVResourceBean.getCPtr(value), value), true);
  }

  private NLEMVResourceBean doGet(int index) {
    long cPtr = NLEMediaJniJNI.VecNLEMVResourceBean_doGet(swigCPtr, this, index);
    // Null stands for a zero native result; any other address gets an owning wrapper freed by its
    // own delete or finalize.
    return (cPtr == 0) ? null : new NLEMVResourceBean(cPtr, true);
  }

  private NLEMVResourceBean doRemove(int index) {
    long cPtr = NLEMediaJniJNI.VecNLEMVResourceBean_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMVResourceBean(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEMediaJniJNI.VecNLEMVResourceBean_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEMVResourceBean doSet(int index, NLEMVResourceBean val) {
    long cPtr = NLEMediaJniJNI.VecNLEMVResourceBean_doSet(swigCPtr, this, index, NLEMVResourceBean.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEMVResourceBean(cPtr, true);
  }

  private int doSize() {
    return NLEMediaJniJNI.VecNLEMVResourceBean_doSize(swigCPtr, this);
  }

  /**
   * Maps null to 0 so callers can pass an absent vector to native code.
   */
  protected static long getCPtr(VecNLEMVResourceBean obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEMediaJniJNI.VecNLEMVResourceBean_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEMediaJniJNI.VecNLEMVResourceBean_clear(swigCPtr, this);
  }

  /**
   * A second call finds the address already zero and returns without a native call.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaJniJNI.delete_VecNLEMVResourceBean(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEMediaJniJNI.VecNLEMVResourceBean_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // Reached from subList(...).clear(); the range includes fromIndex and stops before toIndex.
    modCount++; doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEMediaJniJNI.VecNLEMVResourceBean_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

}
