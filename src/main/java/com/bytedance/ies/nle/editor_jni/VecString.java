/*
 * Backs a java.util.List of String with a native vector that NLEEditorJniJNI reaches through
 * swigCPtr, passing this wrapper along on each call. Strings cross the bridge as Java String
 * values in both directions, so no element wrapper or element ownership is involved; only the
 * vector itself is owned, per swigCMemOwn. Size-changing methods bump modCount before the native
 * call.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecString extends AbstractList<String> implements RandomAccess {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public VecString(long cPtr, boolean cMemoryOwn) {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  private void doAdd(int index, String x) {
    NLEEditorJniJNI.VecString_doAdd__SWIG_1(this.swigCPtr, this, index, x);
  }

  private void doAdd(String x) {
    NLEEditorJniJNI.VecString_doAdd__SWIG_0(this.swigCPtr, this, x);
  }

  private String doRemove(int index) {
    // The removed entry comes back directly as a String, with no address to wrap.
    return NLEEditorJniJNI.VecString_doRemove(this.swigCPtr, this, index);
  }

  private String doGet(int index) {
    return NLEEditorJniJNI.VecString_doGet(this.swigCPtr, this, index);
  }

  private String doSet(int index, String val) {
    return NLEEditorJniJNI.VecString_doSet(this.swigCPtr, this, index, val);
  }

  public VecString(String[] initialElements) {
    this();
    // Reserving the array length first: for two strings that is reserve(2), then two adds raising
    // modCount by 2.
    this.reserve(initialElements.length);

    for (String element : initialElements) {
      this.add(element);
    }

  }

  public VecString(Iterable<String> initialElements) {
    this();

    for (String element : initialElements) {
      this.add(element);
    }

  }

  public String get(int index) {
    return this.doGet(index);
  }

  public String set(int index, String e) {
    return this.doSet(index, e);
  }

  public boolean add(String e) {
    ++this.modCount;
    this.doAdd(e);
    return true;
  }

  public void add(int index, String e) {
    ++this.modCount;
    this.doAdd(index, e);
  }

  public String remove(int index) {
    ++this.modCount;
    return this.doRemove(index);
  }

  protected void removeRange(int fromIndex, int toIndex) {
    // Reached through AbstractList, for example by subList(from, to).clear(), and drops the span
    // in one native call.
    ++this.modCount;
    this.doRemoveRange(fromIndex, toIndex);
  }

  public int size() {
    return this.doSize();
  }

  public VecString() {
    this(NLEEditorJniJNI.new_VecString__SWIG_0(), true);
  }

  public VecString(VecString other) {
    this(NLEEditorJniJNI.new_VecString__SWIG_1(getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecString_capacity(this.swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecString_reserve(this.swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecString_isEmpty(this.swigCPtr, this);
  }

  public void clear() {
    // Calls the native clear directly instead of going through AbstractList's removeRange path.
    NLEEditorJniJNI.VecString_clear(this.swigCPtr, this);
  }

  public VecString(int count, String value) {
    this(NLEEditorJniJNI.new_VecString__SWIG_2(count, value), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecString_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecString_doSize(this.swigCPtr, this);
  }

  public static long getCPtr(VecString obj) {
    // A null VecString yields address 0.
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize() {
    this.delete();
  }

  /**
   * Only an owning wrapper frees the native vector, and only once: the flag is cleared before the
   * free and the address zeroed after, so finalize after an explicit delete does nothing.
   */
  public synchronized void delete() {
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecString(this.swigCPtr);
      }

      this.swigCPtr = 0L;
    }

  }

  public void swigSetCMemOwn(boolean own) {
    // Setting own to false makes delete release the address without freeing the vector.
    this.swigCMemOwn = own;
  }
}
