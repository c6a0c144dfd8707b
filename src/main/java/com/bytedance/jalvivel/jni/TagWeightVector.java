/*
 * Presents a native vector of TagWeight elements as a java.util List and follows the same pattern
 * as TagVector. Writes pass TagWeight.getCPtr(x) with x. Reads wrap the returned handle in a new
 * owning TagWeight, or give null when the handle is 0. add, remove and removeRange raise modCount
 * for AbstractList's fail-fast iterators, while set and clear forward without it. The native
 * vector is freed by delete() only when swigCMemOwn is set.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class TagWeightVector extends AbstractList<TagWeight> implements RandomAccess
{
  /**
   * Native address of the vector; every call passes it with this, and delete() resets it to 0.
   */
  private transient long swigCPtr;
  /**
   * Whether this wrapper frees the native vector; wrappers built with false leave freeing
   * elsewhere.
   */
  protected transient boolean swigCMemOwn;
  
  protected TagWeightVector(long cPtr,boolean cMemoryOwn)
  {
    swigCMemOwn = cMemoryOwn;swigCPtr = cPtr;
  }
  
  
  /**
   * Appends at the end; a null TagWeight is sent as handle 0.
   */
  private void doAdd(TagWeight x) { JALVIVELDouyinJNI.TagWeightVector_doAdd__SWIG_0(swigCPtr, this, TagWeight.getCPtr(x), x); }
  

  /**
   * Inserts at index, sending the element's handle together with the Java object.
   */
  private void doAdd(int index, TagWeight x) { JALVIVELDouyinJNI.TagWeightVector_doAdd__SWIG_1(swigCPtr, this, index, TagWeight.getCPtr(x), x); }
  

  public TagWeight get(int index) { return doGet(index); }
  

  public TagWeight remove(int index) { modCount += 1; return doRemove(index); }
  

  public TagWeight set(int index, TagWeight e) { return doSet(index, e); }
  

  public boolean add(TagWeight e) { modCount += 1; doAdd(e); return true; }
  

  /**
   * Sizes native storage to the array length before appending each element via add.
   */
  public TagWeightVector(TagWeight[] initialElements) {
    this();
    reserve(initialElements.length);
    for (TagWeight element : initialElements) {
      add(element);
    }
  }
  
    public void add(int index, TagWeight e) { modCount += 1;
    doAdd(index, e);
  }
  
  /**
   * Appends each element in iteration order without reserving, since the count is not known up
   * front.
   */
  public TagWeightVector(Iterable<TagWeight> initialElements) {
    this();
    for (TagWeight element : initialElements) {
      add(element);
    }
  }
  
  public TagWeightVector() { this(JALVIVELDouyinJNI.new_TagWeightVector__SWIG_0(), true); }
  

  public TagWeightVector(TagWeightVector other) { this(JALVIVELDouyinJNI.new_TagWeightVector__SWIG_1(getCPtr(other), other), true); }
  

  /**
   * Builds count entries from one TagWeight passed by handle; the result is owned here.
   */
  public TagWeightVector(int count, TagWeight value) { this(JALVIVELDouyinJNI.new_TagWeightVector__SWIG_2(count, TagWeight.getCPtr(value), value), true); }
  

  /**
   * The TagWeight returned by get owns its handle and frees it on delete(); a 0 handle gives null.
   */
  private TagWeight doGet(int index) { long cPtr = JALVIVELDouyinJNI.TagWeightVector_doGet(swigCPtr, this, index);return cPtr == 0L ? null : new TagWeight(cPtr, true); }
  

  /**
   * Like doGet, the removed element returns as an owning wrapper or null.
   */
  private TagWeight doRemove(int index) { long cPtr = JALVIVELDouyinJNI.TagWeightVector_doRemove(swigCPtr, this, index);return cPtr == 0L ? null : new TagWeight(cPtr, true); }
  

  private void doRemoveRange(int fromIndex, int toIndex) { JALVIVELDouyinJNI.TagWeightVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex); }
  

  /**
   * The handle returned for the replaced slot is wrapped as owning, or null if 0.
   */
  private TagWeight doSet(int index, TagWeight e) { long cPtr = JALVIVELDouyinJNI.TagWeightVector_doSet(swigCPtr, this, index, TagWeight.getCPtr(e), e);return cPtr == 0L ? null : new TagWeight(cPtr, true); }
  

  private int doSize() { return JALVIVELDouyinJNI.TagWeightVector_doSize(swigCPtr, this); }
  

  protected static long getCPtr(TagWeightVector obj) { return obj == null ? 0L : obj.swigCPtr; }
  

  public long capacity() { return JALVIVELDouyinJNI.TagWeightVector_capacity(swigCPtr, this); }
  

  public void clear() { JALVIVELDouyinJNI.TagWeightVector_clear(swigCPtr, this); }
  

  /**
   * Frees the native vector once: ownership is cleared before the native delete, and the handle is
   * zeroed either way.
   */
  public synchronized void delete()
  {
    if (swigCPtr != 0L) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_TagWeightVector(swigCPtr);
      }
      swigCPtr = 0L;
    }
  }
  
  @SuppressWarnings("deprecation")
protected void finalize() { delete(); }
  
  public boolean isEmpty()
  {
    return JALVIVELDouyinJNI.TagWeightVector_isEmpty(swigCPtr, this);
  }
  

  /**
   * Used by AbstractList when a sublist is cleared; modCount rises before the native range
   * removal.
   */
  protected void removeRange(int fromIndex, int toIndex) {
    modCount += 1;
    doRemoveRange(fromIndex, toIndex);
  }
  

  public void reserve(long n) { JALVIVELDouyinJNI.TagWeightVector_reserve(swigCPtr, this, n); }
  

  public int size() { return doSize(); }
}
