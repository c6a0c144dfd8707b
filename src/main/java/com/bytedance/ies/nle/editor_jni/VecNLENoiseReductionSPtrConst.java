/*
 * Presents a native vector of NLENoiseReduction handles as a java.util.List. Each list operation
 * forwards the native address held in swigCPtr to a static method of NLEEditorJniJNI, and elements
 * that come back are wrapped as new NLENoiseReduction objects. The public List methods call
 * private do* helpers; add, remove and removeRange bump AbstractList's modCount first. swigCMemOwn
 * decides whether delete(), called directly or from finalize(), frees the native vector, and after
 * delete() swigCPtr is 0.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLENoiseReductionSPtrConst extends java.util.AbstractList<NLENoiseReduction> implements java.util.RandomAccess {
  /**
   * Native address of the vector. It is 0 after delete(), or when the wrapper was constructed with
   * address 0.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native vector itself. The public constructors set it; the
   * (long, boolean) constructor takes it from the caller.
   */
  private transient boolean swigCMemOwn;

  public VecNLENoiseReductionSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  //ADD
  private void doAdd(NLENoiseReduction x) {
    // The element's handle is sent together with the element object, so that object stays
    // reachable while the native call runs.
    NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLENoiseReduction.getCPtr(x), x);
  }

  private void doAdd(int index, NLENoiseReduction x) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLENoiseReduction.getCPtr(x), x);
  }


  //GET
  public NLENoiseReduction get(int index) {
    return doGet(index);
  }

  //REMOVE
  public NLENoiseReduction remove(int index) {
    // Bumped before the change so that AbstractList iterators opened earlier fail fast on their
    // next step.
    modCount++;
    return doRemove(index);
  }

  //SET
  public NLENoiseReduction set(int index, NLENoiseReduction e) {
    return doSet(index, e);
  }

  //ADD
  public boolean add(NLENoiseReduction e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLENoiseReductionSPtrConst(NLENoiseReduction[] initialElements) {
    this();
    // Asks the native vector for room for all elements before adding them one at a time. For
    // example, three elements reserve 3 before three add calls.
    reserve(initialElements.length);

    for (NLENoiseReduction element : initialElements) {
      add(element);
    }
  }

  public VecNLENoiseReductionSPtrConst(Iterable<NLENoiseReduction> initialElements) {
    // An Iterable has no known length, so no reserve call is made here.
    this();
    for (NLENoiseReduction element : initialElements) {
      add(element);
    }
  }


  //ADD
  public void add(int index, NLENoiseReduction e) {
    modCount++;
    doAdd(index, e);
  }

  //constructor
  public VecNLENoiseReductionSPtrConst() {
    // The native vector created here is owned by this wrapper, so delete() will free it.
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtrConst__SWIG_0(), true);
  }

  public VecNLENoiseReductionSPtrConst(VecNLENoiseReductionSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtrConst__SWIG_1(VecNLENoiseReductionSPtrConst.getCPtr(other), other), true);
  }

  public VecNLENoiseReductionSPtrConst(int count, NLENoiseReduction value) {
    this(NLEEditorJniJNI.new_VecNLENoiseReductionSPtrConst__SWIG_2(count, NLENoiseReduction.getCPtr(value), value), true);
  }

  //GET
  private NLENoiseReduction doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doGet(swigCPtr, this, index);
    // A returned address of 0 becomes null. Any other address is wrapped with ownership true, so
    // the returned object answers for its own handle.
    return (cPtr == 0) ? null : new NLENoiseReduction(cPtr, true);
  }

  //REMOVE
  private NLENoiseReduction doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLENoiseReduction(cPtr, true);
  }

  //REMOVERANGE
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  //SET
  private NLENoiseReduction doSet(int index, NLENoiseReduction val)  {
    long cPtr = NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doSet(swigCPtr, this, index, NLENoiseReduction.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLENoiseReduction(cPtr, true);
  }

  //SIZE
  private int doSize() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLENoiseReductionSPtrConst obj) {
    // Null maps to address 0, so passing null to the copy constructor hands 0 to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        // Ownership is cleared before the native free and the address is zeroed after it. A second
        // call, such as finalize() after an explicit delete(), therefore does nothing.
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLENoiseReductionSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLENoiseReductionSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) { this.swigCMemOwn = own; }

}
