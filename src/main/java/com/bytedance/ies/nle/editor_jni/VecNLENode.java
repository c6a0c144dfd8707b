/*
 * Exposes a native vector of NLENode handles through the java.util List interface, calling into
 * NLETemplateJNI rather than NLEEditorJniJNI. Each public list method forwards to a private helper
 * that hands the native address and this object to a JNI function. Values read out become new
 * NLENode wrappers that own their native reference. Ownership of the vector itself follows
 * swigCMemOwn: delete frees it only when that flag is set, then zeroes the address.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLENode extends AbstractList<NLENode> implements RandomAccess {
  /**
   * Native vector address, zero once delete has run.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecNLENode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLENode x) {
    NLETemplateJNI.VecNLENode_doAdd__SWIG_0(swigCPtr, this, NLENode.getCPtr(x), x);
  }

  private void doAdd(int index, NLENode x) {
    NLETemplateJNI.VecNLENode_doAdd__SWIG_1(swigCPtr, this, index, NLENode.getCPtr(x), x);
  }

  public NLENode get(int index) {
    return doGet(index);
  }

  public NLENode remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  public NLENode set(int index, NLENode e) {
    return doSet(index, e);
  }

  public boolean add(NLENode e) {
    // The modCount increment marks the append as structural for fail-fast iterators.
    ++modCount;
    doAdd(e);
    return true;
  }

  public VecNLENode(NLENode[] initialElements) {
    this();
    // An array of n nodes leads to reserve(n) and then n single appends.
    reserve(initialElements.length);
    for (NLENode element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLENode e) {
    ++modCount;
    doAdd(index, e);
  }

  public VecNLENode(Iterable<NLENode> initialElements) {
    this();
    for (NLENode element : initialElements) {
      add(element);
    }
  }

  public VecNLENode() {
    // The fresh native vector is owned by this wrapper, so delete will free it.
    this(NLETemplateJNI.new_VecNLENode__SWIG_0(), true);
  }

  public VecNLENode(VecNLENode other) {
    this(NLETemplateJNI.new_VecNLENode__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLENode(int count, NLENode value) {
    this(NLETemplateJNI.new_VecNLENode__SWIG_2(count, NLENode.getCPtr(value), value), true);
  }

  private NLENode doGet(int index) {
    long cPtr = NLETemplateJNI.VecNLENode_doGet(swigCPtr, this, index);
    // Each call wraps the address in a new owning NLENode; address 0 gives null.
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  private NLENode doRemove(int index) {
    long cPtr = NLETemplateJNI.VecNLENode_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLETemplateJNI.VecNLENode_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLENode doSet(int index, NLENode val) {
    long cPtr = NLETemplateJNI.VecNLENode_doSet(swigCPtr, this, index, NLENode.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLENode(cPtr, true);
  }

  private int doSize() {
    return NLETemplateJNI.VecNLENode_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLENode obj) {
    // Returns 0 for a null wrapper instead of throwing.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLETemplateJNI.VecNLENode_capacity(swigCPtr, this);
  }

  public void clear() {
    NLETemplateJNI.VecNLENode_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // Only an owning wrapper frees the native vector; a non-owning one just drops its address.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_VecNLENode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLETemplateJNI.VecNLENode_isEmpty(swigCPtr, this);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLETemplateJNI.VecNLENode_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
