/*
 * Makes a native vector of NLEWatermarkEntity handles usable as a random-access java.util.List,
 * with each operation sent to NLEMediaJniJNI along with swigCPtr and this wrapper. The
 * address-taking constructor and getCPtr are protected, so only this package or subclasses can
 * wrap raw addresses or read them, while each public constructor creates a new native vector owned
 * by the wrapper. Size-changing methods bump modCount before calling native code, and delete frees
 * the vector once, only when owned.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEWatermarkEntity extends AbstractList<NLEWatermarkEntity> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Protected rather than private, so subclasses can change ownership directly; this class offers
   * no setter for it.
   */
  protected transient boolean swigCMemOwn;

  protected VecNLEWatermarkEntity(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(int index, NLEWatermarkEntity x)  {
    NLEMediaJniJNI.VecNLEWatermarkEntity_doAdd__SWIG_1(swigCPtr, this, index, NLEWatermarkEntity.getCPtr(x), x);
  }

  private void doAdd(NLEWatermarkEntity x)  {
    NLEMediaJniJNI.VecNLEWatermarkEntity_doAdd__SWIG_0(swigCPtr, this, NLEWatermarkEntity.getCPtr(x), x);
  }

  private NLEWatermarkEntity doRemove(int index)  {
    // Whatever address comes back, zero included, is wrapped as an owning NLEWatermarkEntity.
    return new NLEWatermarkEntity(NLEMediaJniJNI.VecNLEWatermarkEntity_doRemove(swigCPtr, this, index), true);
  }

  private NLEWatermarkEntity doGet(int index)  {
    return new NLEWatermarkEntity(NLEMediaJniJNI.VecNLEWatermarkEntity_doGet(swigCPtr, this, index), true);
  }

  private NLEWatermarkEntity doSet(int index, NLEWatermarkEntity val)  {
    return new NLEWatermarkEntity(NLEMediaJniJNI.VecNLEWatermarkEntity_doSet(swigCPtr, this, index, NLEWatermarkEntity.getCPtr(val), val), true);
  }

  public VecNLEWatermarkEntity(NLEWatermarkEntity[] initialElements) {
    this();
    // Sizing the vector to the array length before adding avoids repeated growth.
    reserve(initialElements.length);

    for (NLEWatermarkEntity element : initialElements) {
      add(element);
    }
  }

  public VecNLEWatermarkEntity(Iterable<NLEWatermarkEntity> initialElements) {
    this();
    for (NLEWatermarkEntity element : initialElements) {
      add(element);
    }
  }

  @Override
  public NLEWatermarkEntity get(int index)  {
    return doGet(index);
  }

  @Override
  public NLEWatermarkEntity set(int index, NLEWatermarkEntity e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(NLEWatermarkEntity e) {
    modCount++;
    doAdd(e);
    return true;
  }

  @Override
  public void add(int index, NLEWatermarkEntity e) {
    modCount++;
    doAdd(index, e);
  }

  @Override
  public NLEWatermarkEntity remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    // By the AbstractList contract the span is half-open, so (1, 3) names indexes 1 and 2, and it
    // goes to the native side in one call.
    doRemoveRange(fromIndex, toIndex);
  }

  @Override
  public int size()  {
    return doSize();
  }

  public VecNLEWatermarkEntity() {
    this(NLEMediaJniJNI.new_VecNLEWatermarkEntity__SWIG_0(), true);
  }

  public VecNLEWatermarkEntity(VecNLEWatermarkEntity other) {
    this(NLEMediaJniJNI.new_VecNLEWatermarkEntity__SWIG_1(VecNLEWatermarkEntity.getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEMediaJniJNI.VecNLEWatermarkEntity_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEMediaJniJNI.VecNLEWatermarkEntity_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEMediaJniJNI.VecNLEWatermarkEntity_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
    // Empties the native vector with a single bridge call instead of AbstractList's removeRange
    // over the whole list.
    NLEMediaJniJNI.VecNLEWatermarkEntity_clear(swigCPtr, this);
  }

  public VecNLEWatermarkEntity(int count, NLEWatermarkEntity value) {
    this(NLEMediaJniJNI.new_VecNLEWatermarkEntity__SWIG_2(count, NLEWatermarkEntity.getCPtr(value), value), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEMediaJniJNI.VecNLEWatermarkEntity_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEMediaJniJNI.VecNLEWatermarkEntity_doSize(swigCPtr, this);
  }

  protected static long getCPtr(VecNLEWatermarkEntity obj) {
    // Null gives 0.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * An owning wrapper flips swigCMemOwn to false before freeing and zeroes the address after, so
   * repeated calls, including the one from finalize, do nothing further.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEMediaJniJNI.delete_VecNLEWatermarkEntity(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

}
