/*
 * Backs a java.util.List of NLETextTemplateClip with a vector that lives in native memory. The
 * Java object holds just the native address and whether it owns it. size, get, set, add and remove
 * all call matching NLEEditorJniJNI static methods with that address. Returned element handles are
 * wrapped in new Java objects on every read. Structural edits raise modCount so that
 * AbstractList's iterators fail fast, and delete() or finalization frees the vector only if this
 * wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETextTemplateClipSPtr extends AbstractList<NLETextTemplateClip> implements RandomAccess {
  /**
   * Native address of the vector, passed unchanged to every call; it becomes zero once delete()
   * runs.
   */
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  /**
   * Takes the given handle without copying it; pass true only when this wrapper should free the
   * vector on delete().
   */
  public VecNLETextTemplateClipSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public VecNLETextTemplateClipSPtr() {
    this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtr__SWIG_0(), true);
  }

  public VecNLETextTemplateClipSPtr(VecNLETextTemplateClipSPtr other) {
    this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtr__SWIG_1(VecNLETextTemplateClipSPtr.getCPtr(other), other), true);
  }

  public VecNLETextTemplateClipSPtr(NLETextTemplateClip[] initialElements) {
    this();
    // Reserving the array length first means, for example, that four elements cost one reserve(4)
    // and four appends, with no reallocation between them.
    reserve(initialElements.length);

    for (NLETextTemplateClip element : initialElements) {
        add(element);
    }
  }

  public VecNLETextTemplateClipSPtr(Iterable<NLETextTemplateClip> initialElements) {
    this();
    for (NLETextTemplateClip element : initialElements) {
      add(element);
    }
  }

  public VecNLETextTemplateClipSPtr(int count, NLETextTemplateClip value) {
    this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtr__SWIG_2(count, NLETextTemplateClip.getCPtr(value), value), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLETextTemplateClipSPtr_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtr_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETextTemplateClipSPtr_isEmpty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtr_clear(swigCPtr, this);
  }

  private NLETextTemplateClip doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doRemove(swigCPtr, this, index);
    return cPtr == 0 ? null : new NLETextTemplateClip(cPtr, true);
  }

  private NLETextTemplateClip doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doGet(swigCPtr, this, index);
    // A fresh wrapper flagged as owner is created per read, so two reads of one index are
    // different objects; zero maps to null.
    return cPtr == 0 ? null : new NLETextTemplateClip(cPtr, true);
  }

  private NLETextTemplateClip doSet(int index, NLETextTemplateClip val) {
    long cPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doSet(swigCPtr, this, index, NLETextTemplateClip.getCPtr(val), val);
    return cPtr == 0 ? null : new NLETextTemplateClip(cPtr, true);
  }

  private void doAdd(NLETextTemplateClip x) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doAdd__SWIG_0(swigCPtr, this, NLETextTemplateClip.getCPtr(x), x);
  }

  private void doAdd(int index, NLETextTemplateClip x) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLETextTemplateClip.getCPtr(x), x);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLETextTemplateClipSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETextTemplateClipSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Synchronized against a concurrent finalizer. Ownership is dropped before the native free and
   * the address is zeroed after it, so only the first call with an owned handle frees anything.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETextTemplateClipSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  protected void finalize() {
    delete();
  }

  public void add(int index, NLETextTemplateClip e) {
    ++modCount;
    doAdd(index, e);
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  public NLETextTemplateClip remove(int index) {
    ++modCount;
    return doRemove(index);
  }

  /**
   * subList(...).clear() from AbstractList lands here, and the range is removed natively in a
   * single call.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    ++modCount;
    doRemoveRange(fromIndex, toIndex);
  }

  public NLETextTemplateClip set(int index, NLETextTemplateClip e) {
    return doSet(index, e);
  }

  public NLETextTemplateClip get(int index) {
    return doGet(index);
  }

  public int size() {
    return doSize();
  }

  /**
   * Always true, as Collection.add expects when the element was appended; the modCount bump makes
   * open iterators fail fast.
   */
  public boolean add(NLETextTemplateClip e) {
    ++modCount;
    doAdd(e);
    return true;
  }

}
