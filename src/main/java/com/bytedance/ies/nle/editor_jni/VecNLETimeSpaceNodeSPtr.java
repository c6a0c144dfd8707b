/*
 * Gives Java code a List view over a native vector of time space nodes. The wrapper keeps the
 * vector's address and whether it owns it. Each List method calls NLEEditorJniJNI with that
 * address, and for element results it wraps the returned address in a new NLETimeSpaceNode. delete
 * frees an owned vector at once, while finalize does so only when the collector reclaims this
 * object.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETimeSpaceNodeSPtr extends AbstractList<NLETimeSpaceNode> implements RandomAccess {
  /**
   * Transient native address; every operation passes it to the native side.
   */
  private transient long swigCPtr;
  /**
   * Decides whether delete frees the vector or just drops the address.
   */
  private transient boolean swigCMemOwn;

  public VecNLETimeSpaceNodeSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLETimeSpaceNode e) {
    // Appends on the native side. The node object is passed with its address to keep it reachable
    // through the call.
    NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doAdd__SWIG_0(swigCPtr, this, NLETimeSpaceNode.getCPtr(e), e);
  }

  private void doAdd(int index, NLETimeSpaceNode e) {
    NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLETimeSpaceNode.getCPtr(e), e);
  }

  @Override public NLETimeSpaceNode get(int index) { return doGet(index); }

  @Override public NLETimeSpaceNode remove(int index) { ++modCount; return doRemove(index); }

  @Override public NLETimeSpaceNode set(int index, NLETimeSpaceNode e) { return doSet(index, e); }

  /**
   * Returns true, as the List contract allows for a list that accepts each element, and raises
   * modCount by one.
   */
  @Override public boolean add(NLETimeSpaceNode e) { ++modCount; doAdd(e); return true; }

  public VecNLETimeSpaceNodeSPtr(NLETimeSpaceNode[] other) {
    this();
    reserve(other.length);
    for (NLETimeSpaceNode element : other) {
      add(element);
    }
  }

  @Override public void add(int index, NLETimeSpaceNode e) { ++modCount; doAdd(index, e); }

  public VecNLETimeSpaceNodeSPtr(Iterable<NLETimeSpaceNode> other) {
    this();
    for (NLETimeSpaceNode element : other) {
      add(element);
    }
  }

  public VecNLETimeSpaceNodeSPtr() {
    this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtr__SWIG_0(), true);
  }

  public VecNLETimeSpaceNodeSPtr(VecNLETimeSpaceNodeSPtr other) {
    // The new vector is owned by this wrapper whether or not other owns its own vector.
    this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLETimeSpaceNodeSPtr(int count, NLETimeSpaceNode element) {
    this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtr__SWIG_2(count, NLETimeSpaceNode.getCPtr(element), element), true);
  }

  private NLETimeSpaceNode doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doGet(swigCPtr, this, index);
    // Address 0 maps to null. Any other address gets a new owning wrapper, so identity checks
    // between two reads of one index fail.
    return (cPtr == 0) ? null : new NLETimeSpaceNode(cPtr, true);
  }

  private NLETimeSpaceNode doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETimeSpaceNode(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLETimeSpaceNode doSet(int index, NLETimeSpaceNode e) {
    long cPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doSet(swigCPtr, this, index, NLETimeSpaceNode.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLETimeSpaceNode(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETimeSpaceNodeSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_capacity(swigCPtr, this);
  }

  @Override public void clear() {
    // One native call empties the vector, instead of AbstractList's element-by-element range
    // removal.
    NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // Trace: an owned wrapper frees the vector on the first call and ends with address 0; a later
    // call skips the whole block.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETimeSpaceNodeSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override protected void finalize() { delete(); }

  @Override public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_isEmpty(swigCPtr, this);
  }

  @Override protected void removeRange(int fromIndex, int toIndex) { ++modCount; doRemoveRange(fromIndex, toIndex); }

  public void reserve(long n) {
    // Lets callers pre-size native storage before many adds, as the array constructor does.
    NLEEditorJniJNI.VecNLETimeSpaceNodeSPtr_reserve(swigCPtr, this, n);
  }

  @Override public int size() { return doSize(); }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
