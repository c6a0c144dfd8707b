/*
 * Wraps a native vector of NLEResourceNode handles in the java.util.List interface, with
 * RandomAccess marking indexed reads as the intended access pattern. Calls pass the stored handle
 * plus element handles to NLEEditorJniJNI native methods. Any handle that comes back is rewrapped
 * as a Java element, or turned into null when it is 0. Adds and removes increment modCount before
 * the native call so that AbstractList iterators notice the change. The native vector is released
 * by delete(), which finalize() also calls.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEResourceNodeSPtrConst extends AbstractList<NLEResourceNode> implements RandomAccess {
  /**
   * Handle of the native vector; it stays 0 after delete(), and later list calls still pass that 0
   * on.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecNLEResourceNodeSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLEResourceNodeSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_capacity(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_clear(swigCPtr, this);
  }

  /**
   * Synchronized so that an explicit call and the finalizer cannot both see ownership as true.
   * Ownership is dropped before freeing, so at most one native delete happens per owned handle.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEResourceNodeSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Runs delete() at collection time; after an explicit delete() the handle is already 0, so this
   * does nothing.
   */
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_isEmpty(swigCPtr, this);
  }

  /**
   * subList(from, to).clear() arrives here and becomes a single native range removal instead of
   * one call per index.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public NLEResourceNode get(int index) {
    return doGet(index);
  }

  /**
   * Increments modCount before the native removal, so an iterator in use detects the change even
   * if the native call fails.
   */
  public NLEResourceNode remove(int index) {
    modCount++;
    return doRemove(index);
  }

  /**
   * Replacing an element does not change the list's size, so modCount is left unchanged and open
   * iterators stay valid.
   */
  public NLEResourceNode set(int index, NLEResourceNode e) {
    return doSet(index, e);
  }

  public boolean add(NLEResourceNode e) {
    modCount++;
    doAdd(e);
    return true;
  }

  /**
   * Allocates an empty native vector first, then appends each element through add(), so modCount
   * rises once per element.
   */
  public VecNLEResourceNodeSPtrConst(Iterable<NLEResourceNode> initialElements) {
    this();
    for (NLEResourceNode element : initialElements) {
      add(element);
    }
  }

  public VecNLEResourceNodeSPtrConst(NLEResourceNode[] initialElements) {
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

  public VecNLEResourceNodeSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtrConst__SWIG_0(), true);
  }

  public VecNLEResourceNodeSPtrConst(VecNLEResourceNodeSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLEResourceNodeSPtrConst(int count, NLEResourceNode value) {
    this(NLEEditorJniJNI.new_VecNLEResourceNodeSPtrConst__SWIG_2(count, NLEResourceNode.getCPtr(value), value), true);
  }

  private NLEResourceNode doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  private NLEResourceNode doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEResourceNode doSet(int index, NLEResourceNode val) {
    long cPtr = NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doSet(swigCPtr, this, index, NLEResourceNode.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doSize(swigCPtr, this);
  }

  private void doAdd(NLEResourceNode x) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLEResourceNode.getCPtr(x), x);
  }

  private void doAdd(int index, NLEResourceNode x) {
    NLEEditorJniJNI.VecNLEResourceNodeSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLEResourceNode.getCPtr(x), x);
  }

}
