/*
 * Exposes a native vector of NLEVideoEffect handles as a java.util.List by forwarding each read,
 * write and size query to static NLEEditorJniJNI calls that take the vector's address and this
 * wrapper. Public List methods delegate to private do* helpers, and the ones that change the size
 * bump modCount first. swigCPtr and swigCMemOwn are the only state; delete, called directly or
 * from finalize, frees the native vector only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLEVideoEffectSPtr extends AbstractList<NLEVideoEffect> implements RandomAccess {
  /**
   * Native vector address; it becomes 0 after delete, and getCPtr hands it to other bridge calls.
   */
  private transient long swigCPtr;
  /**
   * When true, delete frees the native vector.
   */
  private transient boolean swigCMemOwn;

  public VecNLEVideoEffectSPtr(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  private void doAdd(int index, NLEVideoEffect x)  {
    // The element goes over as its address plus its Java object, which keeps that wrapper
    // reachable for the length of the call.
    NLEEditorJniJNI.VecNLEVideoEffectSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLEVideoEffect.getCPtr(x), x);
  }

  private void doAdd(NLEVideoEffect x)  {
    NLEEditorJniJNI.VecNLEVideoEffectSPtr_doAdd__SWIG_0(swigCPtr, this, NLEVideoEffect.getCPtr(x), x);
  }

  private NLEVideoEffect doRemove(int index)  {
    long cPtr = NLEEditorJniJNI.VecNLEVideoEffectSPtr_doRemove(swigCPtr, this, index);
    // A zero address becomes null; any other result is wrapped as an owning NLEVideoEffect.
    return (cPtr == 0) ? null : new NLEVideoEffect(cPtr, true);
  }

  private NLEVideoEffect doGet(int index)  {
    long cPtr = NLEEditorJniJNI.VecNLEVideoEffectSPtr_doGet(swigCPtr, this, index);
    return (cPtr == 0) ? null : new NLEVideoEffect(cPtr, true);
  }

  private NLEVideoEffect doSet(int index, NLEVideoEffect val)  {
    long cPtr = NLEEditorJniJNI.VecNLEVideoEffectSPtr_doSet(swigCPtr, this, index, NLEVideoEffect.getCPtr(val), val);
    return (cPtr == 0) ? null : new NLEVideoEffect(cPtr, true);
  }

  public VecNLEVideoEffectSPtr(NLEVideoEffect[] initialElements) {
    this();
    // Reserving first lets the native vector allocate once: three elements give reserve(3), then
    // three adds.
    reserve(initialElements.length);

    for (NLEVideoEffect element : initialElements) {
      add(element);
    }
  }

  public VecNLEVideoEffectSPtr(Iterable<NLEVideoEffect> initialElements) {
    this();
    for (NLEVideoEffect element : initialElements) {
      add(element);
    }
  }

  @Override
  public NLEVideoEffect get(int index)  {
    return doGet(index);
  }

  @Override
  public NLEVideoEffect set(int index, NLEVideoEffect e) {
    return doSet(index, e);
  }

  @Override
  public boolean add(NLEVideoEffect e) {
    // Bumped before the insert so iterators from AbstractList fail fast on a changed vector.
    modCount++;
    doAdd(e);
    return true;
  }

  @Override
  public void add(int index, NLEVideoEffect e) {
    modCount++;
    doAdd(index, e);
  }

  @Override
  public NLEVideoEffect remove(int index) {
    modCount++;
    return doRemove(index);
  }

  @Override
  protected void removeRange(int fromIndex, int toIndex) {
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @Override
  public int size()  {
    return doSize();
  }

  public VecNLEVideoEffectSPtr() {
    this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtr__SWIG_0(), true);
  }

  public VecNLEVideoEffectSPtr(VecNLEVideoEffectSPtr other) {
    this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtr__SWIG_1(VecNLEVideoEffectSPtr.getCPtr(other), other), true);
  }

  public long capacity() {
    return NLEEditorJniJNI.VecNLEVideoEffectSPtr_capacity(swigCPtr, this);
  }

  public void reserve(long n) {
    NLEEditorJniJNI.VecNLEVideoEffectSPtr_reserve(swigCPtr, this, n);
  }

  public boolean isEmpty() {
    return NLEEditorJniJNI.VecNLEVideoEffectSPtr_isEmpty(swigCPtr, this);
  }

  @Override
  public void clear() {
    NLEEditorJniJNI.VecNLEVideoEffectSPtr_clear(swigCPtr, this);
  }

  public VecNLEVideoEffectSPtr(int count, NLEVideoEffect value) {
    this(NLEEditorJniJNI.new_VecNLEVideoEffectSPtr__SWIG_2(count, NLEVideoEffect.getCPtr(value), value), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    NLEEditorJniJNI.VecNLEVideoEffectSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return NLEEditorJniJNI.VecNLEVideoEffectSPtr_doSize(swigCPtr, this);
  }

  public static long getCPtr(VecNLEVideoEffectSPtr obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Ownership is cleared before the native free and the address is zeroed after, so a second call
   * or a later finalize does nothing; a non-owning wrapper only forgets its address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLEEditorJniJNI.delete_VecNLEVideoEffectSPtr(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * With own false, delete drops the address without freeing, leaving the vector to whoever took
   * it over.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

}
