/*
 * Presents a native vector of unsigned 32-bit values as a Java List<Long>, holding only a native
 * handle and forwarding each read and write to NLETemplateJNI with that handle. The no-argument,
 * copy and fill constructors get a new vector from the native side and own it. delete, called
 * directly or from finalize, frees it once and zeroes the handle. Changes in size bump the
 * inherited modCount so that AbstractList iterators can detect them.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecUInt32 extends AbstractList<Long> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector; swigSetCMemOwn lets the caller pass that duty on or
   * take it over.
   */
  private transient boolean swigCMemOwn;
  
  public VecUInt32(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  private void doAdd(long value) {
    NLETemplateJNI.VecUInt32_doAdd__SWIG_0(swigCPtr, this, value);
  }
  
  private void doAdd(int index, long value) {
    NLETemplateJNI.VecUInt32_doAdd__SWIG_1(swigCPtr, this, index, value);
  }
  
  public Long get(int index) {
    return doGet(index);
  }
  
  public Long remove(int index) {
    modCount++;
    return doRemove(index);
  }
  
  public Long set(int index, Long value) {
    return doSet(index, value);
  }
  
  public boolean add(Long value) {
    modCount++;
    doAdd(value.longValue());
    return true;
  }
  
  /**
   * Reserves the full length first so the native side can size its storage once before the
   * appends; each long is boxed and goes through add(Long), raising modCount once per element.
   */
  public VecUInt32(long[] initialElements) {
    this();
    reserve(initialElements.length);
    for (long elem: initialElements) {
      this.add(elem);
    }
  }
  
  public void add(int index, Long value) {
    modCount++;
    doAdd(index, value.longValue());
  }
  
  /**
   * Nothing is reserved because an Iterable has no known size; a null element throws
   * NullPointerException at longValue before it is appended.
   */
  public VecUInt32(Iterable<Long> initialElements) {
    this();
    for (Long elem: initialElements) {
      this.add(elem.longValue());
    }
  }
  
  public VecUInt32() {
    this(NLETemplateJNI.new_VecUInt32__SWIG_0(), true);
  }
  
  public VecUInt32(VecUInt32 other) {
    this(NLETemplateJNI.new_VecUInt32__SWIG_1(VecUInt32.getCPtr(other), other), true);
  }
  
  public VecUInt32(int count, long value) {
    this(NLETemplateJNI.new_VecUInt32__SWIG_2(count, value), true);
  }
  
  private long doGet(int index) {
    return NLETemplateJNI.VecUInt32_doGet(swigCPtr, this, index);
  }
  
  private long doRemove(int index) {
    return NLETemplateJNI.VecUInt32_doRemove(swigCPtr, this, index);
  }
  
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLETemplateJNI.VecUInt32_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }
  
  private long doSet(int index, long value) {
    return NLETemplateJNI.VecUInt32_doSet(swigCPtr, this, index, value);
  }
  
  private int doSize() {
    return NLETemplateJNI.VecUInt32_doSize(swigCPtr, this);
  }
  
  /**
   * Null maps to handle 0, the same value that delete leaves behind.
   */
  public static long getCPtr(VecUInt32 obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }
  
  public long capacity() {
    return NLETemplateJNI.VecUInt32_capacity(swigCPtr, this);
  }
  
  public void clear() {
    NLETemplateJNI.VecUInt32_clear(swigCPtr, this);
  }
  
  /**
   * The ownership flag is cleared before the native free and the handle is zeroed after it, so
   * repeat calls, including the later one from finalize, do nothing; a non-owning wrapper only
   * drops its handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_VecUInt32(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  protected void finalize() {
    delete();
  }
  
  public boolean isEmpty() {
    return NLETemplateJNI.VecUInt32_isEmpty(swigCPtr, this);
  }
  
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }
  
  public void reserve(long count) {
    NLETemplateJNI.VecUInt32_reserve(swigCPtr, this, count);
  }
  
  public int size() {
    return doSize();
  }
  
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }
}
