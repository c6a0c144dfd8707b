/*
 * Exposes a native vector of strings as a java.util List, so the element data lives outside the
 * Java heap. Each list operation passes the native handle in swigCPtr, along with this object, to
 * a static method of the native bridge class. add, remove and removeRange raise modCount before
 * forwarding, which lets AbstractList iterators detect the change. set and clear forward without
 * touching it. The handle is usable until delete() runs, called directly or from finalize(), and
 * the native vector is freed only if this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class StringVector extends AbstractList<String> implements RandomAccess
{
  /**
   * Native address of the vector, reset to 0 by delete(); every native call in this class passes
   * it as the first argument.
   */
  private transient long swigCPtr;
  /**
   * True when this wrapper must free the native vector; delete() clears it before freeing, so a
   * second call frees nothing.
   */
  protected transient boolean swigCMemOwn;
  
  /**
   * Wraps an existing handle without allocating; cMemoryOwn decides whether delete() will free it.
   */
  protected StringVector(long cPtr,boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;swigCPtr = cPtr;
  }
  
  
  private void doAdd(String x) { JALVIVELDouyinJNI.StringVector_doAdd__SWIG_0(swigCPtr, this, x); }
  

  private void doAdd(int index, String x) { JALVIVELDouyinJNI.StringVector_doAdd__SWIG_1(swigCPtr, this, index, x); }
  

  public String get(int index) { return doGet(index); }
  

  public String remove(int index) { modCount += 1; return doRemove(index); }
  

  public String set(int index, String e) { return doSet(index, e); }
  

  public boolean add(String e) { modCount += 1; doAdd(e); return true; }
  

  /**
   * Reserving the array length first lets the native vector size its storage once; each element
   * then goes through add, so modCount rises once per element.
   */
  public StringVector(String[] initialElements) {
    this();
    reserve(initialElements.length);
    for (String element : initialElements) {
      add(element);
    }
  }
  
    public void add(int index, String e) { modCount += 1;
    doAdd(index, e);
  }
  
  /**
   * An Iterable has no known length, so nothing is reserved and the vector grows as elements are
   * added.
   */
  public StringVector(Iterable<String> initialElements) {
    this();
    for (String element : initialElements) {
      add(element);
    }
  }
  
  public StringVector() { this(JALVIVELDouyinJNI.new_StringVector__SWIG_0(), true); }
  

  public StringVector(StringVector other) { this(JALVIVELDouyinJNI.new_StringVector__SWIG_1(getCPtr(other), other), true); }
  

  public StringVector(int count, String value) { this(JALVIVELDouyinJNI.new_StringVector__SWIG_2(count, value), true); }
  

  private String doGet(int index) { return JALVIVELDouyinJNI.StringVector_doGet(swigCPtr, this, index); }
  

  private String doRemove(int index) { return JALVIVELDouyinJNI.StringVector_doRemove(swigCPtr, this, index); }
  

  private void doRemoveRange(int fromIndex, int toIndex) { JALVIVELDouyinJNI.StringVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  

  private String doSet(int index, String e) { return JALVIVELDouyinJNI.StringVector_doSet(swigCPtr, this, index, e); }
  

  private int doSize() { return JALVIVELDouyinJNI.StringVector_doSize(swigCPtr, this); }
  

  /**
   * Lets other wrappers pass this vector into native calls; a null wrapper maps to handle 0.
   */
  protected static long getCPtr(StringVector obj) { return obj == null ? 0L : obj.swigCPtr; }
  

  public long capacity() { return JALVIVELDouyinJNI.StringVector_capacity(swigCPtr, this); }
  

  public void clear() { JALVIVELDouyinJNI.StringVector_clear(swigCPtr, this); }
  

  /**
   * synchronized so that an explicit delete() racing with finalize() cannot both see ownership and
   * free the vector twice.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  @SuppressWarnings("deprecation")
protected void finalize() { delete(); }
  
  public boolean isEmpty()
  {
    return JALVIVELDouyinJNI.StringVector_isEmpty(swigCPtr, this);
  }
  

  /**
   * AbstractList reaches this from subList(from, to).clear(), so a sublist clear becomes one
   * native range removal instead of repeated single removes.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount += 1;
    doRemoveRange(fromIndex, toIndex);
  }
  

  public void reserve(long n) { JALVIVELDouyinJNI.StringVector_reserve(swigCPtr, this, n); }
  

  public int size() { return doSize(); }
}
