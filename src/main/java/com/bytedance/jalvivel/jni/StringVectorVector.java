/*
 * Presents a native vector of string vectors as a java.util List whose elements are StringVector
 * wrappers. Values cross as handles: add, set and the constructors pass StringVector.getCPtr(x)
 * together with x, and reads wrap the returned handle in a new StringVector. Ownership differs by
 * read. get returns a wrapper that never frees its handle, while remove and set return wrappers
 * that free theirs on delete() or finalize(). add, remove and removeRange raise modCount for
 * AbstractList iterators. This vector's own handle is freed only when swigCMemOwn is set.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringVectorVector extends AbstractList<StringVector> implements RandomAccess
{
  /**
   * Native address of the outer vector; 0 after delete().
   */
  private transient long swigCPtr;
  /**
   * Whether delete() frees the outer vector; wrappers built by the protected constructor with
   * false leave that to someone else.
   */
  protected transient boolean swigCMemOwn;
  
  protected StringVectorVector(long cPtr,boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;swigCPtr = cPtr;
  }
  
  
  /**
   * A null element is sent as handle 0 through StringVector.getCPtr; how that is handled is up to
   * the native side.
   */
  private void doAdd(StringVector x) { JALVIVELDouyinJNI.StringVectorVector_doAdd__SWIG_0(swigCPtr, this, StringVector.getCPtr(x), x); }
  

  private void doAdd(int index, StringVector x) { JALVIVELDouyinJNI.StringVectorVector_doAdd__SWIG_1(swigCPtr, this, index, StringVector.getCPtr(x), x); }
  

  public StringVector get(int index) { return doGet(index); }
  

  public StringVector remove(int index) { modCount += 1; return doRemove(index); }
  

  public StringVector set(int index, StringVector e) { return doSet(index, e); }
  

  public boolean add(StringVector e) { modCount += 1; doAdd(e); return true; }
  

  /**
   * Reserve the exact array length first, then append each inner vector through add, which raises
   * modCount once per element.
   */
  public StringVectorVector(StringVector[] initialElements) {
    this();
    reserve(initialElements.length);
    for (StringVector element : initialElements) {
      add(element);
    }
  }
  
    public void add(int index, StringVector e) { modCount += 1;
    doAdd(index, e);
  }
  
  public StringVectorVector(Iterable<StringVector> initialElements) {
    this();
    for (StringVector element : initialElements) {
      add(element);
    }
  }
  
  public StringVectorVector() { this(JALVIVELDouyinJNI.new_StringVectorVector__SWIG_0(), true); }
  

  /**
   * Builds a new owned native vector from other's handle.
   */
  public StringVectorVector(StringVectorVector other) { this(JALVIVELDouyinJNI.new_StringVectorVector__SWIG_1(getCPtr(other), other), true); }
  

  /**
   * Creates count entries from value, passed by handle; the result is owned by this wrapper.
   */
  public StringVectorVector(int count, StringVector value) { this(JALVIVELDouyinJNI.new_StringVectorVector__SWIG_2(count, StringVector.getCPtr(value), value), true); }
  

  /**
   * Built with ownership false, so deleting or finalizing the returned StringVector only zeroes
   * its handle and never frees the element held by this outer vector.
   */
  private StringVector doGet(int index) { return new StringVector(JALVIVELDouyinJNI.StringVectorVector_doGet(swigCPtr, this, index), false); }
  

  /**
   * The returned wrapper owns the removed element's handle and frees it when deleted or finalized;
   * a 0 handle still yields a wrapper here, not null.
   */
  private StringVector doRemove(int index) { return new StringVector(JALVIVELDouyinJNI.StringVectorVector_doRemove(swigCPtr, this, index), true); }
  

  private void doRemoveRange(int fromIndex, int toIndex) { JALVIVELDouyinJNI.StringVectorVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  

  /**
   * The handle returned for the replaced slot comes back in an owning wrapper, so the caller's
   * StringVector frees it on delete().
   */
  private StringVector doSet(int index, StringVector e) { return new StringVector(JALVIVELDouyinJNI.StringVectorVector_doSet(swigCPtr, this, index, StringVector.getCPtr(e), e), true); }
  

  private int doSize() { return JALVIVELDouyinJNI.StringVectorVector_doSize(swigCPtr, this); }
  

  protected static long getCPtr(StringVectorVector obj) { return obj == null ? 0L : obj.swigCPtr; }
  

  public long capacity() { return JALVIVELDouyinJNI.StringVectorVector_capacity(swigCPtr, this); }
  

  public void clear() { JALVIVELDouyinJNI.StringVectorVector_clear(swigCPtr, this); }
  

  /**
   * Guarded by ownership and synchronized, so repeated or concurrent calls free the native vector
   * at most once.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringVectorVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  @SuppressWarnings("deprecation")
protected void finalize() { delete(); }
  
  public boolean isEmpty()
  {
    return JALVIVELDouyinJNI.StringVectorVector_isEmpty(swigCPtr, this);
  }
  

  /**
   * Called by AbstractList for subList(from, to).clear(); raising modCount here keeps iterators
   * fail-fast.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount += 1;
    doRemoveRange(fromIndex, toIndex);
  }
  

  public void reserve(long n) { JALVIVELDouyinJNI.StringVectorVector_reserve(swigCPtr, this, n); }
  

  public int size() { return doSize(); }
}
