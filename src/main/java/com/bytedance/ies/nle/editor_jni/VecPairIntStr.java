/*
 * Presents a native vector of PairIntStr entries as a java.util.List whose storage lives on the
 * native side, reached through NLETemplateJNI with swigCPtr and this wrapper. Elements come back
 * as PairIntStr wrappers: get returns a non-owning one, while remove and set return owning ones.
 * Methods that change the size bump modCount first, and swigCMemOwn decides whether delete frees
 * the vector.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecPairIntStr extends AbstractList<PairIntStr> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecPairIntStr(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  private void doAdd(int index, PairIntStr x) {
    NLETemplateJNI.VecPairIntStr_doAdd__SWIG_1(this.swigCPtr, this, index, PairIntStr.getCPtr(x), x);
  }

  private void doAdd(PairIntStr x) {
    NLETemplateJNI.VecPairIntStr_doAdd__SWIG_0(this.swigCPtr, this, PairIntStr.getCPtr(x), x);
  }

  private PairIntStr doRemove(int index) {
    // Wrapped with ownership true, unlike doGet.
    return new PairIntStr(NLETemplateJNI.VecPairIntStr_doRemove(this.swigCPtr, this, index), true);
  }

  private PairIntStr doGet(int index) {
    // Ownership false means deleting the returned PairIntStr is not meant to free the element it
    // points to.
    return new PairIntStr(NLETemplateJNI.VecPairIntStr_doGet(this.swigCPtr, this, index), false);
  }

  private PairIntStr doSet(int index, PairIntStr val) {
    return new PairIntStr(NLETemplateJNI.VecPairIntStr_doSet(this.swigCPtr, this, index, PairIntStr.getCPtr(val), val), true);
  }

  public VecPairIntStr(PairIntStr[] initialElements) {
    this();
    // Reserves exactly the array length so the adds that follow need no regrowth.
    this.reserve(initialElements.length);

    for (PairIntStr element : initialElements) {
      this.add(element);
    }

  }

  public VecPairIntStr(Iterable<PairIntStr> initialElements) {
    this();

    for (PairIntStr element : initialElements) {
      this.add(element);
    }

  }

  public PairIntStr get(int index) {
    return this.doGet(index);
  }

  public PairIntStr set(int index, PairIntStr e) {
    return this.doSet(index, e);
  }

  public boolean add(PairIntStr e) {
    // Pre-incremented before the native insert; get and set leave modCount alone since they do not
    // change the size.
    ++this.modCount;
    this.doAdd(e);
    return true;
  }

  public void add(int index, PairIntStr e) {
    ++this.modCount;
    this.doAdd(index, e);
  }

  public PairIntStr remove(int index) {
    ++this.modCount;
    return this.doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++this.modCount;
    this.doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return this.doSize();
  }

  public VecPairIntStr() {
    this(NLETemplateJNI.new_VecPairIntStr__SWIG_0(), true);
  }

  public VecPairIntStr(VecPairIntStr other) {
    // getCPtr(other) is 0 when other is null; the resulting vector belongs to this new wrapper.
    this(NLETemplateJNI.new_VecPairIntStr__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return NLETemplateJNI.VecPairIntStr_capacity(this.swigCPtr, this);
  }

  public void reserve(long n) {
    // Capacity is requested as a long, matching what capacity() reports.
    NLETemplateJNI.VecPairIntStr_reserve(this.swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLETemplateJNI.VecPairIntStr_isEmpty(this.swigCPtr, this);
  }

  public void clear() {
    NLETemplateJNI.VecPairIntStr_clear(this.swigCPtr, this);
  }

  public VecPairIntStr(int count, PairIntStr value) {
    this(NLETemplateJNI.new_VecPairIntStr__SWIG_2(count, PairIntStr.getCPtr(value), value), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLETemplateJNI.VecPairIntStr_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLETemplateJNI.VecPairIntStr_doSize(this.swigCPtr, this);
  }

  public static long getCPtr(VecPairIntStr obj) {
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    this.delete();
  }

  /**
   * With an owning wrapper at a nonzero address the flag is cleared, the vector freed and the
   * address set to 0; a second call, such as from finalize, skips both branches.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        NLETemplateJNI.delete_VecPairIntStr(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }

  }

  public void swigSetCMemOwn(boolean own) {
    this.swigCMemOwn = own;
  }
}
