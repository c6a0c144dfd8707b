/*
 * Wraps a native sequence of NLECommit elements with a direct API of resize, assign, item and
 * slice access, and push and pop at both ends; it is not a java.util List. Each method forwards
 * the stored address and this wrapper to one static NLEEditorJniJNI call, and no index is checked
 * in Java. Element reads such as front, back and getitem return new owning NLECommit wrappers, or
 * null for address 0. delete(), either explicit or from finalize(), frees the native sequence only
 * while the ownership flag is set.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLECommitSPtr {
  /**
   * Native address of the sequence; it becomes 0 after delete().
   */
  private transient long swigCPtr;
  /**
   * Controls whether delete() frees the native sequence.
   */
  private transient boolean swigCMemOwn;

  public VecNLECommitSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public void resize(long n, NLECommit c) {
    // Sets the length to n and uses c for any new slots.
    NLEEditorJniJNI.VecNLECommitSPtr_resize__SWIG_0(swigCPtr, this, n, NLECommit.getCPtr(c), c);
  }

  public void resize(long n) {
    // Sets the length to n and leaves native code to choose the fill for new slots.
    NLEEditorJniJNI.VecNLECommitSPtr_resize__SWIG_1(swigCPtr, this, n);
  }

  public VecNLECommitSPtr() {
    this(NLEEditorJniJNI.new_VecNLECommitSPtr__SWIG_0(), true);
  }

  public VecNLECommitSPtr(long size, NLECommit value) {
    // Builds size copies of value in a new owned sequence.
    this(NLEEditorJniJNI.new_VecNLECommitSPtr__SWIG_1(size, NLECommit.getCPtr(value), value), true);
  }

  public VecNLECommitSPtr(long size) {
    this(NLEEditorJniJNI.new_VecNLECommitSPtr__SWIG_2(size), true);
  }

  public VecNLECommitSPtr(VecNLECommitSPtr arg0) {
    // Copies arg0 natively, and the new wrapper owns the copy.
    this(NLEEditorJniJNI.new_VecNLECommitSPtr__SWIG_3(VecNLECommitSPtr.getCPtr(arg0), arg0), true);
  }

  public static long getCPtr(VecNLECommitSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void assign(long n, NLECommit value) {
    // Replaces the contents with n copies of value.
    NLEEditorJniJNI.VecNLECommitSPtr_assign(swigCPtr, this, n, NLECommit.getCPtr(value), value);
  }

  public NLECommit back() {
    long cPtr = NLEEditorJniJNI.VecNLECommitSPtr_back(swigCPtr, this);
    // Returns a new owning wrapper for the last element, or null when native code returns 0.
    return (cPtr == 0) ? null : new NLECommit(cPtr, true);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLECommitSPtr_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      // The flag is cleared before the free, so a repeated or concurrent call frees only once.
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLECommitSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void delitem(int i) {
    NLEEditorJniJNI.VecNLECommitSPtr_delitem(swigCPtr, this, i);
  }

  public void delslice(int i, int j) {
    // Removes elements from i to j natively in a single call.
    NLEEditorJniJNI.VecNLECommitSPtr_delslice(swigCPtr, this, i, j);
  }

  public boolean empty() {
    return NLEEditorJniJNI.VecNLECommitSPtr_empty(swigCPtr, this);
  }

  protected void finalize() {
    delete();
  }

  public NLECommit front() {
    long cPtr = NLEEditorJniJNI.VecNLECommitSPtr_front(swigCPtr, this);
    return (cPtr == 0) ? null : new NLECommit(cPtr, true);
  }

  public NLECommit getitem(int i) {
    long cPtr = NLEEditorJniJNI.VecNLECommitSPtr_getitem(swigCPtr, this, i);
    // Every call builds a new wrapper, even for the same index.
    return (cPtr == 0) ? null : new NLECommit(cPtr, true);
  }

  public VecNLECommitSPtr getslice(int i, int j) {
    // The slice is a separate sequence owned by the returned wrapper.
    return new VecNLECommitSPtr(NLEEditorJniJNI.VecNLECommitSPtr_getslice(swigCPtr, this, i, j), true);
  }

  public long max_size() {
    return NLEEditorJniJNI.VecNLECommitSPtr_max_size(swigCPtr, this);
  }

  public void pop_back() {
    NLEEditorJniJNI.VecNLECommitSPtr_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    NLEEditorJniJNI.VecNLECommitSPtr_pop_front(swigCPtr, this);
  }

  public void push_back(NLECommit x) {
    NLEEditorJniJNI.VecNLECommitSPtr_push_back(swigCPtr, this, NLECommit.getCPtr(x), x);
  }

  public void push_front(NLECommit x) {
    NLEEditorJniJNI.VecNLECommitSPtr_push_front(swigCPtr, this, NLECommit.getCPtr(x), x);
  }

  public void setitem(int i, NLECommit x) {
    NLEEditorJniJNI.VecNLECommitSPtr_setitem(swigCPtr, this, i, NLECommit.getCPtr(x), x);
  }

  public void setslice(int i, int j, VecNLECommitSPtr v) {
    // Writes the contents of v into the range from i to j in one native call.
    NLEEditorJniJNI.VecNLECommitSPtr_setslice(swigCPtr, this, i, j, VecNLECommitSPtr.getCPtr(v), v);
  }

  public long size() {
    // Returned as long, unlike the int sizes of the List-based wrappers.
    return NLEEditorJniJNI.VecNLECommitSPtr_size(swigCPtr, this);
  }

  public void swap(VecNLECommitSPtr x) {
    // Exchanges contents natively; each wrapper keeps its own address and ownership flag.
    NLEEditorJniJNI.VecNLECommitSPtr_swap(swigCPtr, this, VecNLECommitSPtr.getCPtr(x), x);
  }

  public void swigSetCMemOwn(boolean own) {
    // Set this to false before another owner takes the address, so that delete() does not free it.
    swigCMemOwn = own;
  }

}
