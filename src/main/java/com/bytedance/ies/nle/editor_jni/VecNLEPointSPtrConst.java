/*
 * Exposes a native vector of NLEPoint handles as a java.util.List that supports random access.
 * Reads, writes and size queries are forwarded with the address in swigCPtr to NLEEditorJniJNI.
 * Results are wrapped in new NLEPoint objects, each owning its handle. add, remove and removeRange
 * increment modCount before delegating, keeping AbstractList iterators fail-fast. The wrapper
 * frees the native vector in delete(), or later in finalize(), only while swigCMemOwn is set.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLEPointSPtrConst extends java.util.AbstractList<NLEPoint> implements java.util.RandomAccess {
  /**
   * Address of the native vector; delete() resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag consulted by delete() before freeing the native vector.
   */
  private transient boolean swigCMemOwn;

  public VecNLEPointSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  //ADD
  private void doAdd(NLEPoint x) {
    NLEEditorJniJNI.VecNLEPointSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEPoint.getCPtr(x), x);
  }

  private void doAdd(int index, NLEPoint x) {
    // The index and the element's handle are both passed; the element object travels too, so it
    // cannot be collected during the call.
    NLEEditorJniJNI.VecNLEPointSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEPoint.getCPtr(x), x);
  }


  //GET
  public NLEPoint get(int index) {
    return doGet(index);
  }

  //REMOVE
  public NLEPoint remove(int index) {
    // Incremented ahead of the native removal so open iterators detect the change.
    modCount++;
    return doRemove(index);
  }

  //SET
  public NLEPoint set(int index, NLEPoint e) {
    return doSet(index, e);
  }

  //ADD
  public boolean add(NLEPoint e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEPointSPtrConst(NLEPoint[] initialElements) {
    this();
    // Array length is known, so capacity is requested once before the loop; two points give
    // reserve(2).
    reserve(initialElements.length);

    for (NLEPoint element : initialElements) {
      add(element);
    }
  }

  public VecNLEPointSPtrConst(Iterable<NLEPoint> initialElements) {
    this();
    for (NLEPoint element : initialElements) {
      add(element);
    }
  }


  //ADD
  public void add(int index, NLEPoint e) {
    modCount++;
    doAdd(index, e);
  }

  //constructor
  public VecNLEPointSPtrConst() {
    // Ownership true means this wrapper frees the new native vector in delete().
    this(NLEEditorJniJNI.new_VecNLEPointSPtrConst__SWIG_0(), true);
  }

  public VecNLEPointSPtrConst(VecNLEPointSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLEPointSPtrConst__SWIG_1(VecNLEPointSPtrConst.getCPtr(other), other), true);
  }

  public VecNLEPointSPtrConst(int count, NLEPoint value) {
    // count copies of value's handle are requested from native code in one call.
    this(NLEEditorJniJNI.new_VecNLEPointSPtrConst__SWIG_2(count, NLEPoint.getCPtr(value), value), true);
  }

  //GET
  private NLEPoint doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEPointSPtrConst_doGet(swigCPtr, this, index);
    // Address 0 comes back as null; otherwise a new owning NLEPoint wraps it.
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  //REMOVE
  private NLEPoint doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEPointSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  //REMOVERANGE
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEPointSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  //SET
  private NLEPoint doSet(int index, NLEPoint val)  {
    long cPtr = NLEEditorJniJNI.VecNLEPointSPtrConst_doSet(swigCPtr, this, index, NLEPoint.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  //SIZE
  private int doSize() {
    return NLEEditorJniJNI.VecNLEPointSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEPointSPtrConst obj) {
    // Returns 0 for null so a missing wrapper is passed to native code as a 0 address.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEPointSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEPointSPtrConst_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // The check on swigCPtr makes delete() idempotent, and synchronized keeps two threads from
    // freeing the same vector.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEPointSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEPointSPtrConst_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEPointSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) { this.swigCMemOwn = own; }

}
