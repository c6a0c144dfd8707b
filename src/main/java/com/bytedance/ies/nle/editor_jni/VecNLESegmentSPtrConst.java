/*
 * Presents a native vector of NLESegment objects through the java.util.List interface by
 * forwarding each call, together with the handle swigCPtr, to NLEEditorJniJNI. Reads such as get,
 * set and remove wrap any returned non-zero handle in a new NLESegment. Structural changes bump
 * modCount so iterators inherited from AbstractList fail fast. The handle is freed by delete only
 * while swigCMemOwn is true, and is 0 afterwards.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLESegmentSPtrConst extends AbstractList<NLESegment>
  implements RandomAccess {
  private transient long swigCPtr;
  /**
   * Ownership flag checked by delete. The wrapping constructor takes it from its caller, while the
   * allocating constructors always pass true.
   */
  private transient boolean swigCMemOwn;

  /**
   * Wraps an existing native handle. Passing true makes this object responsible for freeing it in
   * delete.
   */
  public VecNLESegmentSPtrConst(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLESegmentSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLESegmentSPtrConst__SWIG_0(), true);
  }

  public static long getCPtr(VecNLESegmentSPtrConst obj)
  {
    // Returns 0 for null so callers can forward an absent list as a null handle.
    return obj == null ? 0: obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }
  /**
   * The flag is reset before freeing, so a repeated call or a later finalize skips the native
   * delete. The handle is zeroed even when not owned, detaching this wrapper.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLESegmentSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VecNLESegmentSPtrConst(VecNLESegmentSPtrConst other) {
    // The source object travels with its handle, keeping it reachable while native code copies it.
    // The new copy is owned by this object.
    this(NLEEditorJniJNI.new_VecNLESegmentSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLESegmentSPtrConst_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLESegmentSPtrConst_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLESegmentSPtrConst_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLESegmentSPtrConst_clear(swigCPtr, this);
  }

  public VecNLESegmentSPtrConst(int count, NLESegment value) {
    // Builds count copies of value natively. A null value is sent as handle 0.
    this(NLEEditorJniJNI.new_VecNLESegmentSPtrConst__SWIG_2(count, NLESegment.getCPtr(value), value), true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLESegmentSPtrConst_doSize(swigCPtr, this);
  }

  private void doAdd(NLESegment x) {
    NLEEditorJniJNI.VecNLESegmentSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLESegment.getCPtr(x), x);
  }

  private void doAdd(int index, NLESegment x) {
    NLEEditorJniJNI.VecNLESegmentSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLESegment.getCPtr(x), x);
  }

  private NLESegment doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentSPtrConst_doRemove(swigCPtr, this, index);
    // A 0 handle maps to null. Otherwise the result is a newly allocated wrapper that owns its
    // handle.
    return (cPtr == 0) ? null : new NLESegment(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLESegmentSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLESegment doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentSPtrConst_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLESegment(cPtr, true);
  }

  private NLESegment doSet(int index, NLESegment val) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentSPtrConst_doSet(swigCPtr, this, index, NLESegment.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLESegment(cPtr, true);
  }

  public VecNLESegmentSPtrConst(NLESegment[] initialElements) {
    this();
    // Capacity is reserved for all array elements before appending them one by one through add.
    reserve(initialElements.length);

    for (NLESegment element : initialElements) {
      add(element);
    }
  }

  public VecNLESegmentSPtrConst(Iterable<NLESegment> initialElements) {
    // Without a known size nothing is reserved, so the vector grows as elements arrive.
    this();
    for (NLESegment element : initialElements) {
      add(element);
    }
  }

  public NLESegment get(int index) {
    return doGet(index);
  }

  public NLESegment set(int index, NLESegment e) {
    return doSet(index, e);
  }

  public boolean add(NLESegment e) {
    // modCount rises before the native append so any open iterator sees the change. Returns true
    // every time, as the Collection contract requires after a change.
    modCount++;
    doAdd(e);
    return true;
  }

  public void add(int index, NLESegment e) {
    modCount++;
    doAdd(index, e);
  }

  public NLESegment remove(int index) {
    modCount++;
    return doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // Reached through subList(...).clear(), removing indices from fromIndex up to but not
    // including toIndex.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return doSize();
  }
}
