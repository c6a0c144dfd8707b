/*
 * Wraps a native vector of NLEStringFloatPair in the java.util.List API, sending each call to
 * NLEEditorJniJNI along with the handle swigCPtr and this object. Reads go through doGet, doSet
 * and doRemove, which turn a returned handle into a new owning NLEStringFloatPair, or null for 0.
 * Structural edits raise modCount so iterators built by AbstractList throw
 * ConcurrentModificationException after outside changes. Whether delete releases the native vector
 * depends on swigCMemOwn, and after delete the handle is 0.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEStringFloatPairSPtrConst extends AbstractList<NLEStringFloatPair>
  implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Ownership flag. When true, delete releases the native vector. The allocating constructors set
   * it to true, and the raw-handle constructor takes it from the caller.
   */
  private transient boolean swigCMemOwn;

  /**
   * Adopts an existing native handle without copying. cMemoryOwn decides whether delete may free
   * it.
   */
  public VecNLEStringFloatPairSPtrConst(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLEStringFloatPairSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtrConst__SWIG_0(), true);
  }

  public static long getCPtr(VecNLEStringFloatPairSPtrConst obj)
  {
    // Maps null to 0 so a missing list can be forwarded as a null handle.
    return obj == null ? 0: obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }
  /**
   * The flag is cleared before the native delete runs, and swigCPtr becomes 0 whether or not the
   * vector was owned. This makes repeated calls and the call from finalize harmless.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEStringFloatPairSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VecNLEStringFloatPairSPtrConst(VecNLEStringFloatPairSPtrConst other) {
    // The passed object is kept reachable while native code copies it. The resulting vector is
    // owned by this wrapper.
    this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_clear(swigCPtr, this);
  }

  public VecNLEStringFloatPairSPtrConst(int count, NLEStringFloatPair value) {
    // Fills a new vector with count copies of value. A null value is passed as handle 0.
    this(NLEEditorJniJNI.new_VecNLEStringFloatPairSPtrConst__SWIG_2(count, NLEStringFloatPair.getCPtr(value), value), true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doSize(swigCPtr, this);
  }

  private void doAdd(NLEStringFloatPair x) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEStringFloatPair.getCPtr(x), x);
  }

  private void doAdd(int index, NLEStringFloatPair x) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEStringFloatPair.getCPtr(x), x);
  }

  private NLEStringFloatPair doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doRemove(swigCPtr, this, index);
    // Handle 0 maps to null. Otherwise a new NLEStringFloatPair owning the handle is returned, so
    // identity differs between calls.
    return (cPtr == 0) ? null : new NLEStringFloatPair(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEStringFloatPair doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEStringFloatPair(cPtr, true);
  }

  private NLEStringFloatPair doSet(int index, NLEStringFloatPair val) {
    long cPtr = NLEEditorJniJNI.VecNLEStringFloatPairSPtrConst_doSet(swigCPtr, this, index, NLEStringFloatPair.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEStringFloatPair(cPtr, true);
  }

  public VecNLEStringFloatPairSPtrConst(NLEStringFloatPair[] initialElements) {
    this();
    // Reserving space for every array element first means the loop of add calls does not trigger
    // reallocations. A null array fails here with NullPointerException.
    reserve(initialElements.length);

    for (NLEStringFloatPair element : initialElements) {
      add(element);
    }
  }

  public VecNLEStringFloatPairSPtrConst(Iterable<NLEStringFloatPair> initialElements) {
    // No reserve is possible for an arbitrary Iterable, so each add may grow the vector.
    this();
    for (NLEStringFloatPair element : initialElements) {
      add(element);
    }
  }

  public NLEStringFloatPair get(int index) {
    return doGet(index);
  }

  public NLEStringFloatPair set(int index, NLEStringFloatPair e) {
    return doSet(index, e);
  }

  public boolean add(NLEStringFloatPair e) {
    // Incrementing modCount marks a structural change for AbstractList's fail-fast iterators. The
    // method returns true every time, as List.add requires.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, NLEStringFloatPair e) {
    modCount++;
    doAdd(index, e);
  }

  public NLEStringFloatPair remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Serves subList(...).clear(). fromIndex is included and toIndex is excluded, so (1, 3) removes
   * two elements.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    // Queries native code on every call, because no size is kept on the Java side.
    return doSize();
  }
}
