/*
 * Wraps a native vector of NLEPoint handles as a random-access java.util.List. Each public List
 * method calls a private do* helper, which passes swigCPtr and this object to NLEEditorJniJNI.
 * Returned native addresses become fresh NLEPoint wrappers, or null for 0. The vector is freed
 * through delete(), which finalize() also reaches, and only when swigCMemOwn is true.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLEPointSPtr extends java.util.AbstractList<NLEPoint> implements java.util.RandomAccess {
  /**
   * Native address used by every call below; 0 once delete() has run.
   */
  private transient long swigCPtr;
  /**
   * Whether delete() frees the native vector; swigSetCMemOwn can change it later.
   */
  private transient boolean swigCMemOwn;

  public VecNLEPointSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  //ADD
  private void doAdd(NLEPoint x) {
    // Passing the Java element together with its handle keeps that element alive for the length of
    // the native call.
    NLEEditorJniJNI.VecNLEPointSPtr_doAdd__SWIG_0(swigCPtr, this, NLEPoint.getCPtr(x), x);
  }

  private void doAdd(int index, NLEPoint x) {
    NLEEditorJniJNI.VecNLEPointSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEPoint.getCPtr(x), x);
  }


  //GET
  public NLEPoint get(int index) {
    return doGet(index);
  }

  //REMOVE
  public NLEPoint remove(int index) {
    // Structural changes raise modCount so iterators already in use throw instead of reading a
    // changed vector.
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

  public VecNLEPointSPtr(NLEPoint[] initialElements) {
    this();
    // Room for the whole array is requested first, e.g. reserve(5) before five adds.
    reserve(initialElements.length);

    for (NLEPoint element : initialElements) {
      add(element);
    }
  }

  public VecNLEPointSPtr(Iterable<NLEPoint> initialElements) {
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
  public VecNLEPointSPtr() {
    // The fresh native vector belongs to this wrapper (ownership true).
    this(NLEEditorJniJNI.new_VecNLEPointSPtr__SWIG_0(), true);
  }

  public VecNLEPointSPtr(VecNLEPointSPtr other) {
    // getCPtr(other) reads the other wrapper's address, or 0 if other is null.
    this(NLEEditorJniJNI.new_VecNLEPointSPtr__SWIG_1(VecNLEPointSPtr.getCPtr(other), other), true);
  }

  public VecNLEPointSPtr(int count, NLEPoint value) {
    this(NLEEditorJniJNI.new_VecNLEPointSPtr__SWIG_2(count, NLEPoint.getCPtr(value), value), true);
  }

  //GET
  private NLEPoint doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEPointSPtr_doGet(swigCPtr, this, index);
    // Each call builds a new NLEPoint, owning its handle, around the returned address.
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  //REMOVE
  private NLEPoint doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEPointSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  //REMOVERANGE
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEPointSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  //SET
  private NLEPoint doSet(int index, NLEPoint val)  {
    long cPtr = NLEEditorJniJNI.VecNLEPointSPtr_doSet(swigCPtr, this, index, NLEPoint.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEPoint(cPtr, true);
  }

  //SIZE
  private int doSize() {
    return NLEEditorJniJNI.VecNLEPointSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEPointSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEPointSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEPointSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Cleared before freeing, and swigCPtr zeroed after, so repeated delete() calls free only
        // once.
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEPointSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEPointSPtr_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEPointSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) { this.swigCMemOwn = own; }

}
