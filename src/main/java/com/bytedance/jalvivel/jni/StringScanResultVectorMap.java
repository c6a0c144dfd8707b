/*
 * Exposes a native map from strings to ScanResultVector as a java.util.Map by sending every
 * operation through JNI calls on a cached native pointer. Lookups, updates and removals all begin
 * with find and compare the result against end, so a key is present exactly when those two native
 * iterators differ. Each call to begin, end, find or advance wraps a fresh native iterator that
 * its Java Iterator owns and frees on delete or finalization. After delete zeroes the pointer,
 * every later call passes a zero pointer to native code.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class StringScanResultVectorMap extends AbstractMap<String, ScanResultVector> {
  /**
   * True when this wrapper must free the native map; delete clears it before freeing so the native
   * delete runs at most once.
   */
  protected transient boolean swigCMemOwn;
  
  @Override
  public ScanResultVector get(final Object key) {
    // A key that is not a String cannot be in the native map, so it returns null rather than
    // failing on the cast.
    if (!(key instanceof String)) {
      return null;
    }
    final String cast_key = (String) key;
    final Iterator result = this.find(cast_key);
    // find returns an iterator equal to end when the key is absent, and only a differing iterator
    // is dereferenced, so a missing key gives null.
    return Iterator.notEqual(result, this.end())
        ? Iterator.valueOf(result)
        : null;
  }

  @Override
  public ScanResultVector put(final String key, final ScanResultVector value) {
    // With {"a"->x}, put("a", y) writes y through the found iterator and returns x without
    // changing the size; put("b", z) misses, inserts through putUnchecked and returns null.
    final Iterator found = this.find(key);
    if (Iterator.notEqual(found, this.end())) {
      final ScanResultVector old = Iterator.valueOf(found);
      Iterator.assignValue(found, value);
      return old;
    }
    this.putUnchecked(key, value);
    return null;
  }

  @Override
  public ScanResultVector remove(final Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    final String cast_key = (String) key;
    final Iterator found = this.find(cast_key);
    if (Iterator.notEqual(found, this.end())) {
      final ScanResultVector old = Iterator.valueOf(found);
      // The value is read before the removal so the method can still return it once the entry is
      // gone.
      this.removeUnchecked(found);
      return old;
    }
    return null;
  }
  
  /**
   * The cached value of the actual C++ this pointer for this object.
   */
  private transient long swigCPtr;
  
  /**
   * Wraps an existing native map; cMemoryOwn decides whether delete frees it, so pass false for
   * memory owned elsewhere.
   */
  protected StringScanResultVectorMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Java handle on one native map iterator; the static helpers let the map and its entry class
   * reach the private native calls.
   */
  protected static class Iterator {
    protected transient boolean swigCMemOwn;
    
    private transient long swigCPtr;
    
    static String keyOf(final Iterator itr) {
      return itr.getKey();
    }

    static Iterator advance(final Iterator itr) {
      return itr.getNextUnchecked();
    }

    static ScanResultVector valueOf(final Iterator itr) {
      return itr.getValue();
    }

    static boolean notEqual(final Iterator a, final Iterator b) {
      // Serves both as the loop end test in entrySet and as the not-found test after find.
      return a.isNot(b);
    }

    static void assignValue(final Iterator itr, final ScanResultVector value) {
      itr.setValue(value);
    }
    
    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }
    
    /**
     * Returns a pointer to the actual C++ object.
     */
    protected static long getCPtr(Iterator jObj) {
      // A null wrapper maps to the zero pointer.
      return (jObj == null) ? 0 : jObj.swigCPtr;
    }
    
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      // Once the pointer is zeroed, repeated calls, including a later finalizer run, do nothing;
      // the native iterator is freed only if this wrapper owns it.
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          JALVIVELDouyinJNI.delete_StringScanResultVectorMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    private String getKey() {
      return JALVIVELDouyinJNI.StringScanResultVectorMap_Iterator_getKey(swigCPtr, this);
    }
    
    private Iterator getNextUnchecked() {
      // Returns a new owned iterator for the next position instead of moving this one, so an entry
      // that holds this iterator keeps its own element.
      return new Iterator(JALVIVELDouyinJNI.StringScanResultVectorMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }
    
    private ScanResultVector getValue() {
      // The result is created with ownership, so its own delete frees that native vector.
      return new ScanResultVector(JALVIVELDouyinJNI.StringScanResultVectorMap_Iterator_getValue(swigCPtr, this), true);
    }
    
    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.StringScanResultVectorMap_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }
    
    private void setValue(ScanResultVector value) {
      JALVIVELDouyinJNI.StringScanResultVectorMap_Iterator_setValue(swigCPtr, this, ScanResultVector.getCPtr(value), value);
    }
    
  }
  
  public StringScanResultVectorMap() {
    this(JALVIVELDouyinJNI.new_StringScanResultVectorMap__SWIG_0(), true);
  }
  
  public StringScanResultVectorMap(StringScanResultVectorMap other) {
    // Copies other into a new native map; other is passed along with its pointer so it stays
    // reachable during the native call.
    this(JALVIVELDouyinJNI.new_StringScanResultVectorMap__SWIG_1(StringScanResultVectorMap.getCPtr(other), other), true);
  }
  
  /**
   * Returns a pointer to the actual C++ object.
   */
  protected static long getCPtr(StringScanResultVectorMap jObj) {
    return (jObj == null) ? 0 : jObj.swigCPtr;
  }
  
  @Override
  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }
  
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringScanResultVectorMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.StringScanResultVectorMap_begin(swigCPtr, this), true);
  }
  
  private boolean containsImpl(String key) {
    return JALVIVELDouyinJNI.StringScanResultVectorMap_containsImpl(swigCPtr, this, key);
  }
  
  private Iterator end() {
    // Each call makes a new owned end iterator, freed by its own delete or finalizer.
    return new Iterator(JALVIVELDouyinJNI.StringScanResultVectorMap_end(swigCPtr, this), true);
  }
  
  private Iterator find(String key) {
    return new Iterator(JALVIVELDouyinJNI.StringScanResultVectorMap_find(swigCPtr, this, key), true);
  }
  
  private void putUnchecked(String key, ScanResultVector value) {
    JALVIVELDouyinJNI.StringScanResultVectorMap_putUnchecked(swigCPtr, this, key, ScanResultVector.getCPtr(value), value);
  }
  
  private void removeUnchecked(Iterator iter) {
    JALVIVELDouyinJNI.StringScanResultVectorMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iter), iter);
  }
  
  private int sizeImpl() {
    return JALVIVELDouyinJNI.StringScanResultVectorMap_sizeImpl(swigCPtr, this);
  }
  
  @Override
  public void clear() {
    JALVIVELDouyinJNI.StringScanResultVectorMap_clear(swigCPtr, this);
  }
  
  @Override
  public boolean containsKey(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    final String cast_key = (String) key;
    return this.containsImpl(cast_key);
  }
  
  @Override
  public Set<Entry<String, ScanResultVector>> entrySet() {
    // Builds a snapshot HashSet: removing from it leaves the native map untouched, but setValue on
    // an entry writes through. AbstractMap derives keySet, values and containsValue from this set.
    final Set<Entry<String, ScanResultVector>> entries = new HashSet<>();
    for (
        Iterator itr = this.begin(), end = this.end();
        Iterator.notEqual(itr, end);
        itr = Iterator.advance(itr)
    ) {
      // The entry class does not override equals or hashCode, so every position adds one distinct
      // element and the set size matches the native size.
      entries.add(StringScanResultVectorMap$1.wrapEntry(new StringScanResultVectorMap$1(this), itr));
    }
    return entries;
  }
  
  @Override
  public boolean isEmpty() {
    // Asks the native map directly instead of walking entrySet.
    return JALVIVELDouyinJNI.StringScanResultVectorMap_isEmpty(swigCPtr, this);
  }
  
  @Override
  public int size() {
    return this.sizeImpl();
  }
  
}
