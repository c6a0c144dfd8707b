/*
 * Holds a handle to a native container of NLECommit elements and forwards every operation to
 * NLEEditorJniJNI, passing the handle together with this object. The handle and an ownership flag
 * are the only state. The flag decides whether delete frees the native container or only forgets
 * it. Every constructor that allocates natively takes ownership. Elements read out come back as
 * new NLECommit wrappers that own their handle, with a zero handle turned into null.
 */
package com.bytedance.ies.nle.editor_jni;

public class VecNLECommitSPtrConst {
  /**
   * Native address of the container; it is zero once delete has run.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native container; swigSetCMemOwn can hand that duty to
   * native code or take it back.
   */
  private transient boolean swigCMemOwn;

  public VecNLECommitSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(VecNLECommitSPtrConst obj) {
    // A null wrapper becomes a zero handle, so callers can pass null without a
    // NullPointerException here.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  /**
   * The flag is cleared before the native free and the handle is zeroed after it, so a second call
   * sees zero and does nothing. For example, finalize after a manual delete frees nothing twice.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLECommitSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public void assign(long n, NLECommit val) {
    // Passing this beside the raw handle keeps the wrapper reachable, so it cannot be finalized
    // while native code still uses the handle.
    NLEEditorJniJNI.VecNLECommitSPtrConst_assign(swigCPtr, this, n, NLECommit.getCPtr(val), val);
  }

  public long size() {
    return NLEEditorJniJNI.VecNLECommitSPtrConst_size(swigCPtr, this);
  }

  public boolean empty() {
    return NLEEditorJniJNI.VecNLECommitSPtrConst_empty(swigCPtr, this);
  }

  public void clear() {
    NLEEditorJniJNI.VecNLECommitSPtrConst_clear(swigCPtr, this);
  }

  public NLECommit back() {
    long cPtr = NLEEditorJniJNI.VecNLECommitSPtrConst_back(swigCPtr, this);
    // The result is wrapped with ownership, so two calls return two distinct Java objects even for
    // the same element.
    return (cPtr == 0) ? null : new NLECommit(cPtr, true);
  }

  public NLECommit front() {
    long cPtr = NLEEditorJniJNI.VecNLECommitSPtrConst_front(swigCPtr, this);
    return (cPtr == 0) ? null : new NLECommit(cPtr, true);
  }

  public void pop_back() {
    NLEEditorJniJNI.VecNLECommitSPtrConst_pop_back(swigCPtr, this);
  }

  public void pop_front() {
    NLEEditorJniJNI.VecNLECommitSPtrConst_pop_front(swigCPtr, this);
  }

  public VecNLECommitSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLECommitSPtrConst__SWIG_0(), true);
  }

  public VecNLECommitSPtrConst(long n, NLECommit val) {
    this(NLEEditorJniJNI.new_VecNLECommitSPtrConst__SWIG_1(n, NLECommit.getCPtr(val), val), true);
  }

  public VecNLECommitSPtrConst(long n) {
    this(NLEEditorJniJNI.new_VecNLECommitSPtrConst__SWIG_2(n), true);
  }

  public VecNLECommitSPtrConst(VecNLECommitSPtrConst arg0) {
    this(NLEEditorJniJNI.new_VecNLECommitSPtrConst__SWIG_3(getCPtr(arg0), arg0), true);
  }

  public void push_back(NLECommit x) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_push_back(swigCPtr, this, NLECommit.getCPtr(x), x);
  }

  public void push_front(NLECommit x) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_push_front(swigCPtr, this, NLECommit.getCPtr(x), x);
  }

  public void swap(VecNLECommitSPtrConst arg0) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_swap(swigCPtr, this, getCPtr(arg0), arg0);
  }

  public void resize(long n, NLECommit val) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_resize__SWIG_0(swigCPtr, this, n, NLECommit.getCPtr(val), val);
  }

  public void resize(long n) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_resize__SWIG_1(swigCPtr, this, n);
  }

  public long max_size() {
    return NLEEditorJniJNI.VecNLECommitSPtrConst_max_size(swigCPtr, this);
  }

  public void delslice(int i, int j) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_delslice(swigCPtr, this, i, j);
  }

  public void setslice(int i, int j, VecNLECommitSPtrConst s) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_setslice(swigCPtr, this, i, j, VecNLECommitSPtrConst.getCPtr(s), s);
  }

  public VecNLECommitSPtrConst getslice(int i, int j) {
    // The slice is a newly allocated native container, and the returned wrapper owns it.
    return new VecNLECommitSPtrConst(NLEEditorJniJNI.VecNLECommitSPtrConst_getslice(swigCPtr, this, i, j), true);
  }

  public void setitem(int index, NLECommit val) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_setitem(swigCPtr, this, index, NLECommit.getCPtr(val), val);
  }

  public NLECommit getitem(int index) {
    long cPtr = NLEEditorJniJNI.VecNLECommitSPtrConst_getitem(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLECommit(cPtr, true);
  }

  public void delitem(int index) {
    NLEEditorJniJNI.VecNLECommitSPtrConst_delitem(swigCPtr, this, index);
  }

}
