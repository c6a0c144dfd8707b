/*
 * Presents a native vector of Tag records as a java.util List. Elements cross as handles: add, set
 * and the constructors pass Tag.getCPtr(x) with x, and get, remove and set wrap the returned
 * handle in a new Tag. A returned handle of 0 becomes null. add, remove and removeRange raise
 * modCount so AbstractList iterators notice changes. The vector itself is freed by delete() only
 * when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class TagVector extends AbstractList<Tag> implements RandomAccess
{
  /**
   * Native address of the vector; 0 once delete() has run.
   */
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;
  
  protected TagVector(long cPtr,boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;swigCPtr = cPtr;
  }
  
  
  /**
   * A null Tag is sent as handle 0 via Tag.getCPtr.
   */
  private void doAdd(Tag x) { JALVIVELDouyinJNI.TagVector_doAdd__SWIG_0(swigCPtr, this, Tag.getCPtr(x), x); }
  

  private void doAdd(int index, Tag x) { JALVIVELDouyinJNI.TagVector_doAdd__SWIG_1(swigCPtr, this, index, Tag.getCPtr(x), x); }
  

  public Tag get(int index) { return doGet(index); }
  

  public Tag remove(int index) { modCount += 1; return doRemove(index); }
  

  public Tag set(int index, Tag e) { return doSet(index, e); }
  

  public boolean add(Tag e) { modCount += 1; doAdd(e); return true; }
  

  /**
   * Reserving the array length first avoids regrowth while each Tag is appended through add.
   */
  public TagVector(Tag[] initialElements) {
    this();
    reserve(initialElements.length);
    for (Tag element : initialElements) {
      add(element);
    }
  }
  
    public void add(int index, Tag e) { modCount += 1;
    doAdd(index, e);
  }
  
  /**
   * Unknown length, so no reserve; elements are appended one by one.
   */
  public TagVector(Iterable<Tag> initialElements) {
    this();
    for (Tag element : initialElements) {
      add(element);
    }
  }
  
  public TagVector() { this(JALVIVELDouyinJNI.new_TagVector__SWIG_0(), true); }
  

  /**
   * Copy constructor: passes other's handle and owns the resulting vector.
   */
  public TagVector(TagVector other) { this(JALVIVELDouyinJNI.new_TagVector__SWIG_1(getCPtr(other), other), true); }
  

  public TagVector(int count, Tag value) { this(JALVIVELDouyinJNI.new_TagVector__SWIG_2(count, Tag.getCPtr(value), value), true); }
  

  /**
   * The new Tag is created as owner, so the caller's wrapper frees this handle on delete() or
   * finalize(); StringVectorVector.get, by contrast, returns a non-owning wrapper.
   */
  private Tag doGet(int index) { long cPtr = JALVIVELDouyinJNI.TagVector_doGet(swigCPtr, this, index);return cPtr == 0L ? null : new Tag(cPtr, true); }
  

  /**
   * The removed element comes back as an owning Tag, or null for a 0 handle.
   */
  private Tag doRemove(int index) { long cPtr = JALVIVELDouyinJNI.TagVector_doRemove(swigCPtr, this, index);return cPtr == 0L ? null : new Tag(cPtr, true); }
  

  private void doRemoveRange(int fromIndex, int toIndex) { JALVIVELDouyinJNI.TagVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  

  /**
   * Returns the handle for the replaced slot in an owning Tag, or null when the native side
   * returns 0.
   */
  private Tag doSet(int index, Tag e) { long cPtr = JALVIVELDouyinJNI.TagVector_doSet(swigCPtr, this, index, Tag.getCPtr(e), e);return cPtr == 0L ? null : new Tag(cPtr, true); }
  

  private int doSize() { return JALVIVELDouyinJNI.TagVector_doSize(swigCPtr, this); }
  

  protected static long getCPtr(TagVector obj) { return obj == null ? 0L : obj.swigCPtr; }
  

  public long capacity() { return JALVIVELDouyinJNI.TagVector_capacity(swigCPtr, this); }
  

  public void clear() { JALVIVELDouyinJNI.TagVector_clear(swigCPtr, this); }
  

  /**
   * synchronized and guarded by the ownership flag, so the vector is freed at most once however
   * often this runs.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_TagVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  @SuppressWarnings("deprecation")
protected void finalize() { delete(); }
  
  public boolean isEmpty()
  {
    return JALVIVELDouyinJNI.TagVector_isEmpty(swigCPtr, this);
  }
  

  /**
   * Reached through subList(from, to).clear() in AbstractList; one native call removes the whole
   * range.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount += 1;
    doRemoveRange(fromIndex, toIndex);
  }
  

  public void reserve(long n) { JALVIVELDouyinJNI.TagVector_reserve(swigCPtr, this, n); }
  

  public int size() { return doSize(); }
}
