/*
 * Exposes a native vector of NLEResourceNode handles as a java.util.List, so ordinary collection
 * code can read and edit it. Each list operation forwards the stored handle to a matching
 * NLEEditorJniJNI native method. Elements cross the boundary as their own handles and are wrapped
 * again on the way out. Structural edits bump modCount first, so AbstractList iterators fail fast.
 * The native storage stays allocated until delete() runs, either by an explicit call or from
 * finalize().
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEResourceNodeSPtr extends AbstractList<NLEResourceNode> implements RandomAccess {
  /**
   * Native address of the vector that every call passes on; it is set to 0 once delete() has run.
   */
  private transient long swigCPtr;
  /**
   * When true, delete() frees the native vector; the public constructors that allocate a new one
   * set it to true.
   */
  private transient boolean swigCMemOwn;

  public VecNLEResourceNodeSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLEResourceNodeSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtr_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEResourceNodeSPtr_clear(swigCPtr, this);
  }

  /**
   * The ownership flag is cleared before the native delete, so a second call skips the free, for
   * example finalize() after an explicit delete(). The handle is zeroed whether or not this
   * wrapper owned it.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEResourceNodeSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtr_isEmpty(swigCPtr, this);
  }

  /**
   * Overrides AbstractList's element-by-element removal, so subList(a, b).clear() becomes one
   * native call over the half-open range; for example, (1, 3) removes indexes 1 and 2.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtr_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * A 0 handle yields null; otherwise a new owning NLEResourceNode is made on every call, so two
   * reads of one index give two distinct Java objects.
   */
  public NLEResourceNode get(int index) {
    return doGet(index);
  }

  public NLEResourceNode remove(int index) {
    modCount++;
    return doRemove(index);
  }

  public NLEResourceNode set(int index, NLEResourceNode e) {
    return doSet(index, e);
  }

  public boolean add(NLEResourceNode e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEResourceNodeSPtr(Iterable<NLEResourceNode> initialElements) {
    this();
    for (NLEResourceNode element : initialElements) {
      add(element);
    }
  }

  /**
   * Reserves room for every element first, then appends them in array order; an empty array
   * reserves 0 and adds nothing, and a null array throws NullPointerException when its length is
   * read.
   */
  public VecNLEResourceNodeSPtr(NLEResourceNode[] initialElements) {
    this();
    reserve(initialElements.length);

    for (NLEResourceNode element : initialElements) {
      add(element);
    }
  }


  public void add(int index, NLEResourceNode e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEResourceNodeSPtr() {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtr__SWIG_0(), true);
  }

  public VecNLEResourceNodeSPtr(VecNLEResourceNodeSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLEResourceNodeSPtr(int count, NLEResourceNode value) {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtr__SWIG_2(count, NLEResourceNode.getCPtr(value), value), true);
  }

  private NLEResourceNode doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEResourceNodeSPtr_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  private NLEResourceNode doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEResourceNodeSPtr_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEResourceNode doSet(int index, NLEResourceNode val) {
    long cPtr = NLEEditorJniJNI.VecNLEResourceNodeSPtr_doSet(swigCPtr, this, index, NLEResourceNode.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtr_doSize(swigCPtr, this);
  }

  private void doAdd(NLEResourceNode x) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtr_doAdd__SWIG_0(swigCPtr, this, NLEResourceNode.getCPtr(x), x);
  }

  private void doAdd(int index, NLEResourceNode x) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEResourceNode.getCPtr(x), x);
  }

}
