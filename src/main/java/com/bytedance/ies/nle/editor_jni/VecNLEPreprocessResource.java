/*
 * Lets Java code use a native vector of NLEPreprocessResource handles through the java.util.List
 * interface. Public List methods such as get, set, add and remove delegate to private do* helpers.
 * These hand swigCPtr and this object to static methods of NLEEditorJniJNI. Elements returned by
 * native code are wrapped as new owning NLEPreprocessResource objects, or returned as null when
 * the address is 0. Native memory is released by delete(), which finalize() also calls, and only
 * when swigCMemOwn is true; afterwards swigCPtr is 0.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLEPreprocessResource extends java.util.AbstractList<NLEPreprocessResource> implements java.util.RandomAccess {
  /**
   * Native address behind this list; 0 after delete().
   */
  private transient long swigCPtr;
  /**
   * Set by the constructors; when false, delete() forgets the address without freeing it.
   */
  private transient boolean swigCMemOwn;

  public VecNLEPreprocessResource(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  //ADD
  private void doAdd(NLEPreprocessResource x) {
    // Sends the element's handle along with the element itself, so the element stays reachable
    // until the native append returns.
    NLEEditorJniJNI.VecNLEPreprocessResource_doAdd__SWIG_0(swigCPtr, this, NLEPreprocessResource.getCPtr(x), x);
  }

  private void doAdd(int index, NLEPreprocessResource x) {
    NLEEditorJniJNI.VecNLEPreprocessResource_doAdd__SWIG_1(swigCPtr, this, index, NLEPreprocessResource.getCPtr(x), x);
  }


  //GET
  public NLEPreprocessResource get(int index) {
    return doGet(index);
  }

  //REMOVE
  public NLEPreprocessResource remove(int index) {
    // modCount moves before the removal so AbstractList iterators opened earlier fail fast.
    modCount++;
    return doRemove(index);
  }

  //SET
  public NLEPreprocessResource set(int index, NLEPreprocessResource e) {
    // Unlike add and remove, set leaves modCount unchanged, matching AbstractList's treatment of
    // replacement as non-structural.
    return doSet(index, e);
  }

  //ADD
  public boolean add(NLEPreprocessResource e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEPreprocessResource(NLEPreprocessResource[] initialElements) {
    this();
    // One reserve for the whole array, e.g. reserve(4) for four resources, precedes the adds.
    reserve(initialElements.length);

    for (NLEPreprocessResource element : initialElements) {
      add(element);
    }
  }

  public VecNLEPreprocessResource(Iterable<NLEPreprocessResource> initialElements) {
    this();
    // No size is known for an Iterable, so elements are appended without reserving first.
    for (NLEPreprocessResource element : initialElements) {
      add(element);
    }
  }


  //ADD
  public void add(int index, NLEPreprocessResource e) {
    modCount++;
    doAdd(index, e);
  }

  //constructor
  public VecNLEPreprocessResource() {
    // Creates an empty native vector that this wrapper owns.
    this(NLEEditorJniJNI.new_VecNLEPreprocessResource__SWIG_0(), true);
  }

  public VecNLEPreprocessResource(VecNLEPreprocessResource other) {
    // Copies from other's address; if other is null, 0 is passed instead.
    this(NLEEditorJniJNI.new_VecNLEPreprocessResource__SWIG_1(VecNLEPreprocessResource.getCPtr(other), other), true);
  }

  public VecNLEPreprocessResource(int count, NLEPreprocessResource value) {
    this(NLEEditorJniJNI.new_VecNLEPreprocessResource__SWIG_2(count, NLEPreprocessResource.getCPtr(value), value), true);
  }

  //GET
  private NLEPreprocessResource doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEPreprocessResource_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEPreprocessResource(cPtr, true);
  }

  //REMOVE
  private NLEPreprocessResource doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEPreprocessResource_doRemove(swigCPtr, this, index);
    // The removed element is returned as a new owning wrapper, or null when the returned address
    // is 0.
    return (cPtr == 0) ? null : new NLEPreprocessResource(cPtr, true);
  }

  //REMOVERANGE
  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEPreprocessResource_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  //SET
  private NLEPreprocessResource doSet(int index, NLEPreprocessResource val)  {
    long cPtr = NLEEditorJniJNI.VecNLEPreprocessResource_doSet(swigCPtr, this, index, NLEPreprocessResource.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEPreprocessResource(cPtr, true);
  }

  //SIZE
  private int doSize() {
    return NLEEditorJniJNI.VecNLEPreprocessResource_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEPreprocessResource obj) {
    // Gives 0 for null, the address native calls receive for a missing vector.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEPreprocessResource_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEPreprocessResource_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Ownership is dropped before the free and the address zeroed afterwards, so finalize()
      // after an explicit delete() frees nothing twice.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEPreprocessResource(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEPreprocessResource_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // Bumped because clearing a range is a structural change that open iterators must detect.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEPreprocessResource_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) { this.swigCMemOwn = own; }

}
