/*
 * Exposes a native vector of NLEMappingNode objects as a java.util List, with all element access,
 * growth and removal performed by NLETemplateJNI on the address in swigCPtr. The public List
 * methods count structural changes in modCount and forward to private helpers that pass both the
 * address and the Java object to native code. Elements read back are wrapped in new NLEMappingNode
 * objects marked as owners. Whether delete or finalize frees the native vector depends on
 * swigCMemOwn, which swigSetCMemOwn can change after construction.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEMappingNode extends AbstractList<NLEMappingNode> implements RandomAccess {
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the vector in delete.
   */
  private transient boolean swigCMemOwn;

  /**
   * Uses the address as given; pass cMemoryOwn false when another holder frees the vector.
   */
  public VecNLEMappingNode(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLEMappingNode x) {
    NLETemplateJNI.VecNLEMappingNode_doAdd__SWIG_0(swigCPtr, this, NLEMappingNode.getCPtr(x), x);
  }

  private void doAdd(int index, NLEMappingNode x) {
    NLETemplateJNI.VecNLEMappingNode_doAdd__SWIG_1(swigCPtr, this, index, NLEMappingNode.getCPtr(x), x);
  }

  public NLEMappingNode get(int index) {
    return doGet(index);
  }

  public NLEMappingNode remove(int index) {
    // Increments modCount ahead of the native removal so AbstractList iterators notice the change.
    modCount++; return doRemove(index);
  }

  public NLEMappingNode set(int index, NLEMappingNode e) {
    return doSet(index, e);
  }

  public boolean add(NLEMappingNode e) {
    modCount++;
    doAdd(e);
    return true;
  }

  public VecNLEMappingNode(NLEMappingNode[] initialElements) {
    this();
    // Example: an array of two reserves 2 slots and then adds both elements in order.
    reserve(initialElements.length);

    for (NLEMappingNode element : initialElements) {
      add(element);
    }
  }

  public void add(int index, NLEMappingNode e) {
    modCount++;
    doAdd(index, e);
  }

  public VecNLEMappingNode(Iterable<NLEMappingNode> initialElements) {
    this();
    for (NLEMappingNode element : initialElements) {
      add(element);
    }
  }

  public VecNLEMappingNode() {
    this(NLETemplateJNI.new_VecNLEMappingNode__SWIG_0(), true);
  }

  public VecNLEMappingNode(VecNLEMappingNode other) {
    // Copies into a new native vector that this wrapper owns, independent of other.
    this(NLETemplateJNI.new_VecNLEMappingNode__SWIG_1(VecNLEMappingNode.getCPtr(other), other), true);
  }

  public VecNLEMappingNode(int count, NLEMappingNode value) {
    this(NLETemplateJNI.new_VecNLEMappingNode__SWIG_2(count, NLEMappingNode.getCPtr(value), value), true);
  }

  private NLEMappingNode doGet(int index) {
    long cPtr = NLETemplateJNI.VecNLEMappingNode_doGet(swigCPtr, this, index);
    // Zero maps to null; other addresses get an owning wrapper released by its own delete or
    // finalize.
    return (cPtr == 0) ? null : new NLEMappingNode(cPtr, true);
  }

  private NLEMappingNode doRemove(int index) {
    long cPtr = NLETemplateJNI.VecNLEMappingNode_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEMappingNode(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLETemplateJNI.VecNLEMappingNode_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLEMappingNode doSet(int index, NLEMappingNode val) {
    long cPtr = NLETemplateJNI.VecNLEMappingNode_doSet(swigCPtr, this, index, NLEMappingNode.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEMappingNode(cPtr, true);
  }

  private int doSize() {
    return NLETemplateJNI.VecNLEMappingNode_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEMappingNode obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLETemplateJNI.VecNLEMappingNode_capacity(swigCPtr, this);
  }

  public void clear() {
    NLETemplateJNI.VecNLEMappingNode_clear(swigCPtr, this);
  }

  /**
   * Ownership is dropped before the native free, so later calls, including finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_VecNLEMappingNode(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public boolean isEmpty() {
    return NLETemplateJNI.VecNLEMappingNode_isEmpty(swigCPtr, this);
  }

  /**
   * Used by subList(...).clear(); fromIndex is inclusive and toIndex exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++; doRemoveRange(fromIndex, toIndex);
  }

  public void reserve(long n) {
    NLETemplateJNI.VecNLEMappingNode_reserve(swigCPtr, this, n);
  }

  public int size() {
    return doSize();
  }

  /**
   * With false, delete only zeroes the address and leaves the native vector to its new owner.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
