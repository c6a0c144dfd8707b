/*
 * Presents a native vector of Location records as a random-access java.util List. Public List
 * methods delegate to private do* helpers or straight to JNI calls that take swigCPtr and this.
 * get returns Location objects marked as not owning their element, while remove and set return
 * Location objects marked as owning. delete frees the native vector only when this wrapper owns
 * it, and finalize calls delete as a fallback.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class LocationVector extends AbstractList<Location> implements RandomAccess {
  /**
   * Native vector address; zero after delete.
   */
  private transient long swigCPtr;
  /**
   * Ownership flag; false for vectors handed out as views, as LocationResponse.getData does.
   */
  protected transient boolean swigCMemOwn;

  protected LocationVector(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(LocationVector obj) {
    // Null becomes pointer zero when passed to native code.
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  /**
   * Clearing the flag before the native free means repeated calls free at most once.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_LocationVector(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private void doAdd(Location x) {
    JALVIVELDouyinJNI.LocationVector_doAdd__SWIG_0(swigCPtr, this, Location.getCPtr(x), x);
  }

  private void doAdd(int index, Location x) {
    JALVIVELDouyinJNI.LocationVector_doAdd__SWIG_1(swigCPtr, this, index, Location.getCPtr(x), x);
  }

  @SuppressWarnings("unused")
  public Location get(int index) {
    return doGet(index);
  }

  @SuppressWarnings("unused")
  public Location remove(int index) {
    // Bumping modCount lets AbstractList iterators detect a removal made during iteration.
    modCount++;
    return doRemove(index);
  }

  @SuppressWarnings("unused") 
  public Location set(int index, Location e) {
    return doSet(index, e);
  }

  @SuppressWarnings("unused") 
  public boolean add(Location e) {
    modCount++;
    doAdd(e);
    // Always true, as Collection.add requires for a list that accepted the element.
    return true;
  }

  @SuppressWarnings("unused") 
  public void add(int index, Location e) {
    modCount++;
    doAdd(index, e);
  }

  @SuppressWarnings("unused") 
  protected void removeRange(int fromIndex, int toIndex) {
    // Used by AbstractList for range removal such as subList(...).clear(); the range is half-open.
    modCount++;
    doRemoveRange(fromIndex, toIndex);
  }

  @SuppressWarnings("unused") 
  public int size() {
    return doSize();
  }

  public LocationVector() {
    this(JALVIVELDouyinJNI.new_LocationVector__SWIG_0(), true);
  }

  @SuppressWarnings("unused") 
  public LocationVector(LocationVector other) {
    // Copies from other's native vector; a null other is passed as pointer zero.
    this(JALVIVELDouyinJNI.new_LocationVector__SWIG_1(LocationVector.getCPtr(other), other), true);
  }

  @SuppressWarnings("unused") 
  public long capacity() {
    return JALVIVELDouyinJNI.LocationVector_capacity(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public void reserve(long n) {
    JALVIVELDouyinJNI.LocationVector_reserve(swigCPtr, this, n);
  }

  public LocationVector(int count, Location value) {
    // Builds count entries from value in a newly owned vector.
    this(JALVIVELDouyinJNI.new_LocationVector__SWIG_2(count, Location.getCPtr(value), value), true);
  }

  @SuppressWarnings("unused")
  public boolean isEmpty() {
    // Asks native code directly instead of comparing size() to zero.
    return JALVIVELDouyinJNI.LocationVector_isEmpty(swigCPtr, this);
  }

  public void clear() {
    // Goes straight to native code rather than through AbstractList's removeRange path.
    JALVIVELDouyinJNI.LocationVector_clear(swigCPtr, this);
  }

  @SuppressWarnings("unused")
  public LocationVector(Location[] initialElements) {
    this();
    // Reserving the array length first sets capacity before the appends.
    reserve(initialElements.length);

    for (Location element : initialElements) {
      add(element);
    }
  }

  @SuppressWarnings("unused") 
  public LocationVector(Iterable<Location> initialElements) {
    this();
    // With no size known ahead, no reserve is made.
    for (Location element : initialElements) {
      add(element);
    }
  }

  private Location doGet(int index) {
    // Each result refers to the element stored in this vector (false) and does not free it.
    return new Location(JALVIVELDouyinJNI.LocationVector_doGet(swigCPtr, this, index), false);
  }

  private Location doRemove(int index) {
    // true: the caller now owns the removed element.
    return new Location(JALVIVELDouyinJNI.LocationVector_doRemove(swigCPtr, this, index), true);
  }

  private Location doSet(int index, Location e) {
    // The returned Location is marked as owning, so its delete frees that native value.
    return new Location(JALVIVELDouyinJNI.LocationVector_doSet(swigCPtr, this, index, Location.getCPtr(e), e), true);
  }

  private void doRemoveRange(int fromIndex, int toIndex) {
    JALVIVELDouyinJNI.LocationVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
  }

  private int doSize() {
    return JALVIVELDouyinJNI.LocationVector_doSize(swigCPtr, this);
  }

}
