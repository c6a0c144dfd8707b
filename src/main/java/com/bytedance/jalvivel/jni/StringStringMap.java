/*
 * Exposes a native map from strings to strings as a java.util.Map, with each operation forwarded
 * through JNI on a cached native pointer. get, put and remove locate a key with find and treat it
 * as present only when that iterator differs from end. Each begin, end, find and advance creates a
 * new native iterator that its Java Iterator owns and frees on delete or finalization. entrySet
 * copies a view of every position into a HashSet of entries that still read and write through
 * their iterators.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Set;

public class StringStringMap extends AbstractMap<String, String> {
  /**
   * True when this wrapper must free the native map; delete clears it first so the native delete
   * runs only once.
   */
  protected transient boolean swigCMemOwn;
  
  @Override
  public String get(final Object key) {
    // Keys that are not Strings cannot match, so they return null without a native call.
    if (!(key instanceof String)) {
      return null;
    }
    final String cast_key = (String) key;
    final Iterator result = this.find(cast_key);
    // Only a found iterator is dereferenced; a missing key compares equal to end and yields null.
    return Iterator.notEqual(result, this.end())
        ? Iterator.valueOf(result)
        : null;
  }

  @Override
  public String put(final String key, final String value) {
    // With {"k"->"v"}, put("k", "w") overwrites through the found iterator and returns "v";
    // put("n", "w") inserts through putUnchecked and returns null.
    final Iterator found = this.find(key);
    if (Iterator.notEqual(found, this.end())) {
      final String old = Iterator.valueOf(found);
      Iterator.assignValue(found, value);
      return old;
    }
    this.putUnchecked(key, value);
    return null;
  }

  @Override
  public String remove(final Object key) {
    if (!(key instanceof String)) {
      return null;
    }
    final String cast_key = (String) key;
    final Iterator found = this.find(cast_key);
    if (Iterator.notEqual(found, this.end())) {
      // The value is read before removeUnchecked so it can still be returned after the entry is
      // erased.
      final String old = Iterator.valueOf(found);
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
   * Wraps an existing native map; cMemoryOwn false means delete leaves that memory alone.
   */
  protected StringStringMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  /**
   * Java handle on one native map iterator; the static helpers give the map and its entry class
   * access to the private native calls.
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

    static String valueOf(final Iterator itr) {
      return itr.getValue();
    }

    static boolean notEqual(final Iterator a, final Iterator b) {
      return a.isNot(b);
    }

    static void assignValue(final Iterator itr, final String value) {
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
      return (jObj == null) ? 0 : jObj.swigCPtr;
    }
    
    @Override
    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }
    
    public synchronized void delete() {
      // Zeroing the pointer makes later calls, including the finalizer, do nothing; the native
      // iterator is freed only when owned.
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          JALVIVELDouyinJNI.delete_StringStringMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    private String getKey() {
      return JALVIVELDouyinJNI.StringStringMap_Iterator_getKey(swigCPtr, this);
    }
    
    private Iterator getNextUnchecked() {
      // Produces a new owned iterator rather than moving this one, so an entry built on this
      // iterator still sees its own element.
      return new Iterator(JALVIVELDouyinJNI.StringStringMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }
    
    private String getValue() {
      // Unlike the vector map, the value comes back as a Java String, with no native object to
      // own.
      return JALVIVELDouyinJNI.StringStringMap_Iterator_getValue(swigCPtr, this);
    }
    
    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.StringStringMap_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }
    
    private void setValue(String value) {
      JALVIVELDouyinJNI.StringStringMap_Iterator_setValue(swigCPtr, this, value);
    }
    
  }
  
  public StringStringMap() {
    this(JALVIVELDouyinJNI.new_StringStringMap__SWIG_0(), true);
  }
  
  public StringStringMap(StringStringMap other) {
    // Copies other into a new native map; passing other with its pointer keeps it reachable during
    // the call.
    this(JALVIVELDouyinJNI.new_StringStringMap__SWIG_1(StringStringMap.getCPtr(other), other), true);
  }
  
  /**
   * Returns a pointer to the actual C++ object.
   */
  protected static long getCPtr(StringStringMap jObj) {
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
        JALVIVELDouyinJNI.delete_StringStringMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.StringStringMap_begin(swigCPtr, this), true);
  }
  
  private boolean containsImpl(String key) {
    return JALVIVELDouyinJNI.StringStringMap_containsImpl(swigCPtr, this, key);
  }
  
  private Iterator end() {
    // A new owned end iterator is created on each call.
    return new Iterator(JALVIVELDouyinJNI.StringStringMap_end(swigCPtr, this), true);
  }
  
  private Iterator find(String key) {
    return new Iterator(JALVIVELDouyinJNI.StringStringMap_find(swigCPtr, this, key), true);
  }
  
  private void putUnchecked(String key, String value) {
    JALVIVELDouyinJNI.StringStringMap_putUnchecked(swigCPtr, this, key, value);
  }
  
  private void removeUnchecked(Iterator iter) {
    JALVIVELDouyinJNI.StringStringMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iter), iter);
  }
  
  private int sizeImpl() {
    return JALVIVELDouyinJNI.StringStringMap_sizeImpl(swigCPtr, this);
  }
  
  @Override
  public void clear() {
    JALVIVELDouyinJNI.StringStringMap_clear(swigCPtr, this);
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
  public Set<Entry<String, String>> entrySet() {
    // A snapshot HashSet: removing from it does not touch the native map, but setValue on an entry
    // does. AbstractMap builds keySet, values and containsValue on this set.
    final Set<Entry<String, String>> entries = new HashSet<>();
    for (
        Iterator itr = this.begin(), end = this.end();
        Iterator.notEqual(itr, end);
        itr = Iterator.advance(itr)
    ) {
      // Entries keep identity equality, so each position adds one distinct element and the set
      // size equals the native size.
      entries.add(StringStringMap$1.wrapEntry(new StringStringMap$1(this), itr));
    }
    return entries;
  }
  
  @Override
  public boolean isEmpty() {
    return JALVIVELDouyinJNI.StringStringMap_isEmpty(swigCPtr, this);
  }
  
  @Override
  public int size() {
    // Size comes from the native map rather than from counting entrySet.
    return this.sizeImpl();
  }
  
}
