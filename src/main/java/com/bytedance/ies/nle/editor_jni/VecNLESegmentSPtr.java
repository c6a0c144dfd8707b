/*
 * Exposes a native vector of NLESegment objects as a java.util.List. Every operation passes the
 * native handle swigCPtr and this object to a static NLEEditorJniJNI method. AbstractList builds
 * iteration, indexOf and equals on top of get and size. Each element read comes back as a new
 * NLESegment wrapped around the returned handle. swigCMemOwn decides whether delete frees the
 * native vector, and delete zeroes the handle so later calls pass 0.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLESegmentSPtr extends AbstractList<NLESegment>
  implements RandomAccess {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector. Every constructor that allocates sets it to true,
   * and swigSetCMemOwn can hand ownership to someone else.
   */
  private transient boolean swigCMemOwn;

  public VecNLESegmentSPtr(long cPtr, boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLESegmentSPtr() {
    this(NLEEditorJniJNI.new_VecNLESegmentSPtr__SWIG_0(), true);
  }

  public static long getCPtr(VecNLESegmentSPtr obj)
  {
    // A null list maps to handle 0, so no NullPointerException is raised here.
    return obj == null ? 0: obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }
  /**
   * Synchronized and idempotent. The ownership flag is cleared before the native free and the
   * handle is zeroed, so a later call, such as the one from finalize after an explicit delete,
   * frees nothing a second time.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLESegmentSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public VecNLESegmentSPtr(VecNLESegmentSPtr other) {
    // other is passed along with its handle so it stays reachable during the native copy. A null
    // other yields handle 0.
    this(NLEEditorJniJNI.new_VecNLESegmentSPtr__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLESegmentSPtr_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLESegmentSPtr_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLESegmentSPtr_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLESegmentSPtr_clear(swigCPtr, this);
  }

  public VecNLESegmentSPtr(int count, NLESegment value) {
    this(NLEEditorJniJNI.new_VecNLESegmentSPtr__SWIG_2(count, NLESegment.getCPtr(value), value), true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLESegmentSPtr_doSize(swigCPtr, this);
  }

  private void doAdd(NLESegment x) {
    NLEEditorJniJNI.VecNLESegmentSPtr_doAdd__SWIG_0(swigCPtr, this, NLESegment.getCPtr(x), x);
  }

  private void doAdd(int index, NLESegment x) {
    NLEEditorJniJNI.VecNLESegmentSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLESegment.getCPtr(x), x);
  }

  private NLESegment doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentSPtr_doRemove(swigCPtr, this, index);
    // Handle 0 becomes null. Otherwise each call builds a fresh owning wrapper, so two gets of one
    // index return distinct Java objects.
    return (cPtr == 0) ? null : new NLESegment(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLESegmentSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLESegment doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentSPtr_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLESegment(cPtr, true);
  }

  private NLESegment doSet(int index, NLESegment val) {
    long cPtr = NLEEditorJniJNI.VecNLESegmentSPtr_doSet(swigCPtr, this, index, NLESegment.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLESegment(cPtr, true);
  }

  public VecNLESegmentSPtr(NLESegment[] initialElements) {
    this();
    // Reserving the array length first lets the appends below fill the vector without repeated
    // growth. A null array throws NullPointerException here, after the empty vector already
    // exists.
    reserve(initialElements.length);

    for (NLESegment element : initialElements) {
      add(element);
    }
  }

  public VecNLESegmentSPtr(Iterable<NLESegment> initialElements) {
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
    // Incrementing modCount lets AbstractList iterators notice a structural change and throw
    // ConcurrentModificationException. set does not increment it, because replacing an element is
    // not structural.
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

  /**
   * AbstractList calls this for subList(from, to).clear(). fromIndex is inclusive and toIndex is
   * exclusive.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    // Each call crosses into native code and no size is cached, so loops that test size() pay that
    // cost every time.
    return doSize();
  }
}
