/*
 * Presents a native vector of text template clips as a java.util.List, holding only the vector's
 * native address and an ownership flag. Each list operation passes that address to a static call
 * on NLEEditorJniJNI, and each element read back is wrapped in a new NLETextTemplateClip object.
 * The vector is released through delete, which is called directly or from finalize, and it is
 * freed there only while this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETextTemplateClipSPtrConst extends AbstractList<NLETextTemplateClip> implements RandomAccess {
  /**
   * Native address of the vector. It is transient because an address means nothing after
   * serialization, and delete resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector; when false, another holder is left to free it.
   */
  private transient boolean swigCMemOwn;

  public VecNLETextTemplateClipSPtrConst(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(NLETextTemplateClip e) {
    // The clip is passed beside its native address so the Java object stays reachable for the
    // length of the native call.
    NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLETextTemplateClip.getCPtr(e), e);
  }

  private void doAdd(int index, NLETextTemplateClip e) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLETextTemplateClip.getCPtr(e), e);
  }

  @Override public NLETextTemplateClip get(int index) { return doGet(index); }

  /**
   * Raising modCount lets iterators inherited from AbstractList fail fast when the list changes
   * under them.
   */
  @Override public NLETextTemplateClip remove(int index) { ++modCount; return doRemove(index); }

  @Override public NLETextTemplateClip set(int index, NLETextTemplateClip e) { return doSet(index, e); }

  @Override public boolean add(NLETextTemplateClip e) { ++modCount; doAdd(e); return true; }

  public VecNLETextTemplateClipSPtrConst(NLETextTemplateClip[] other) {
    this();
    // Reserving other.length first lets the adds below fill the vector without regrowing it. For
    // three clips, reserve(3) runs, then three add calls each raise modCount by one.
    reserve(other.length);
    for (NLETextTemplateClip element : other) {
      add(element);
    }
  }

  @Override public void add(int index, NLETextTemplateClip e) { ++modCount; doAdd(index, e); }

  public VecNLETextTemplateClipSPtrConst(Iterable<NLETextTemplateClip> other) {
    this();
    for (NLETextTemplateClip element : other) {
      add(element);
    }
  }

  public VecNLETextTemplateClipSPtrConst() {
    this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtrConst__SWIG_0(), true);
  }

  public VecNLETextTemplateClipSPtrConst(VecNLETextTemplateClipSPtrConst other) {
    this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtrConst__SWIG_1(getCPtr(other), other), true);
  }

  public VecNLETextTemplateClipSPtrConst(int count, NLETextTemplateClip element) {
    this(NLEEditorJniJNI.new_VecNLETextTemplateClipSPtrConst__SWIG_2(count, NLETextTemplateClip.getCPtr(element), element), true);
  }

  private NLETextTemplateClip doGet(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doGet(swigCPtr, this, index);
    // A zero address becomes null. Any other address gets a fresh wrapper with ownership set to
    // true, so two gets of one index return distinct Java objects.
    return (cPtr == 0) ? null : new NLETextTemplateClip(cPtr, true);
  }

  private NLETextTemplateClip doRemove(int index) {
    long cPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doRemove(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLETextTemplateClip(cPtr, true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private NLETextTemplateClip doSet(int index, NLETextTemplateClip e) {
    long cPtr = NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doSet(swigCPtr, this, index, NLETextTemplateClip.getCPtr(e), e);
    return (cPtr == 0) ? null : new NLETextTemplateClip(cPtr, true);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLETextTemplateClipSPtrConst obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_capacity(swigCPtr, this);
  }

  @Override public void clear() {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_clear(swigCPtr, this);
  }

  public synchronized void delete() {
    // Ownership is cleared before the native free and the address is zeroed after it, so a second
    // delete, or finalize after an explicit delete, finds 0 and does nothing.
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLETextTemplateClipSPtrConst(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * Frees an owned vector that was never deleted by hand once the garbage collector reclaims this
   * wrapper.
   */
  @Override protected void finalize() { delete(); }

  @Override public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_isEmpty(swigCPtr, this);
  }

  @Override protected void removeRange(int fromIndex, int toIndex) { ++modCount; doRemoveRange(fromIndex, toIndex); }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLETextTemplateClipSPtrConst_reserve(swigCPtr, this, n);
  }

  @Override public int size() { return doSize(); }

  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
