/*
 * Presents a native string set as a java.util.Set, with membership, insertion, removal, size and
 * clearing going straight to JNI calls on a cached native pointer. Bulk operations loop over their
 * argument and call the single-element methods. Iteration goes through StringSet$1, which holds a
 * begin iterator and an end iterator and moves the first toward the second. The native memory for
 * the set and for each iterator is freed by delete or finalization when the wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractSet;
import java.util.Collection;

public class StringSet extends AbstractSet<String> {
  /**
   * Set when this wrapper must free the native set; it is cleared before the native delete so the
   * memory is freed once.
   */
  protected transient boolean swigCMemOwn;

  @Override
  public boolean add(String key) {
    // Returns the native insert result, which is false when the string was already present, as
    // Set.add requires.
    return this.addImpl(key);
  }

  public StringSet(Collection<? extends String> other) {
    // Starts from an empty owned native set and then inserts each element, so duplicates in other
    // collapse to one entry.
    this();
    this.addAll(other);
  }

  @Override
  public boolean addAll(Collection<? extends String> other) {
    boolean modified = false;
    for (String element : other) {
      // The non-short-circuit OR keeps adding after the first success: adding ["a","a"] to an
      // empty set returns true, then false, and the method returns true.
      modified |= this.add(element);
    }
    return modified;
  }
  
  /**
   * The cached value of the actual C++ this pointer for this object.
   */
  private transient long swigCPtr;
  
  /**
   * Wraps an existing native set; passing false for cMemoryOwn leaves freeing to whoever owns that
   * set.
   */
  protected StringSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }
  
  protected static class Iterator {
    protected transient boolean swigCMemOwn;
    
    private transient long swigCPtr;

    static String currentOf(final Iterator itr) {
      return itr.derefUnchecked();
    }

    static void advance(final Iterator itr) {
      // Moves this iterator in place; unlike the map iterators, it makes no new object.
      itr.incrementUnchecked();
    }

    static boolean notEqual(final Iterator a, final Iterator b) {
      return a.isNot(b);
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
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          JALVIVELDouyinJNI.delete_StringSet_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }
    
    private String derefUnchecked() {
      return JALVIVELDouyinJNI.StringSet_Iterator_derefUnchecked(swigCPtr, this);
    }
    
    private void incrementUnchecked() {
      JALVIVELDouyinJNI.StringSet_Iterator_incrementUnchecked(swigCPtr, this);
    }
    
    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.StringSet_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }
    
  }
  
  public StringSet() {
    // Creates an empty native set owned by this wrapper.
    this(JALVIVELDouyinJNI.new_StringSet__SWIG_0(), true);
  }
  
  public StringSet(StringSet other) {
    // Copies the elements of other into a new native set owned by this wrapper.
    this(JALVIVELDouyinJNI.new_StringSet__SWIG_1(StringSet.getCPtr(other), other), true);
  }

  /**
   * Package-level access to the private begin and end, so the iterator class can bind its cursors.
   */
  static Iterator beginOf(StringSet set) {
    return set.begin();
  }

  static Iterator endOf(StringSet set) {
    return set.end();
  }
  
  /**
   * Returns a pointer to the actual C++ object.
   */
  protected static long getCPtr(StringSet jObj) {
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
        JALVIVELDouyinJNI.delete_StringSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }
  
  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.StringSet_begin(swigCPtr, this), true);
  }
  
  private boolean containsImpl(String key) {
    return JALVIVELDouyinJNI.StringSet_containsImpl(swigCPtr, this, key);
  }
  
  private Iterator end() {
    return new Iterator(JALVIVELDouyinJNI.StringSet_end(swigCPtr, this), true);
  }
  
  private boolean hasNextImpl(Iterator itr) {
    return JALVIVELDouyinJNI.StringSet_hasNextImpl(swigCPtr, this, Iterator.getCPtr(itr), itr);
  }
  
  private boolean removeImpl(String key) {
    return JALVIVELDouyinJNI.StringSet_removeImpl(swigCPtr, this, key);
  }
  
  private int sizeImpl() {
    return JALVIVELDouyinJNI.StringSet_sizeImpl(swigCPtr, this);
  }
  
  public boolean addImpl(String key) {
    return JALVIVELDouyinJNI.StringSet_addImpl(swigCPtr, this, key);
  }
  
  @Override
  public void clear() {
    JALVIVELDouyinJNI.StringSet_clear(swigCPtr, this);
  }
  
  @Override
  public boolean contains(Object key) {
    // Values of other types cannot be stored, so they answer false without a native call.
    if (!(key instanceof String)) {
      return false;
    }
    final String cast_key = (String) key;
    return this.containsImpl(cast_key);
  }
  
  @Override
  public boolean containsAll(Collection<?> rhs) {
    // Stops at the first missing element; an empty collection returns true.
    for (Object obj : rhs) {
      if (!this.contains(obj)) {
        return false;
      }
    }
    return true;
  }
  
  @Override
  public boolean isEmpty() {
    return JALVIVELDouyinJNI.StringSet_isEmpty(swigCPtr, this);
  }
  
  @Override
  public java.util.Iterator<String> iterator() {
    // The cursor is built with its owner first and then bound to fresh begin and end iterators;
    // using it before that binding would dereference null fields.
    return StringSet$1.bindCursor(new StringSet$1(this));
  }
  
  @Override
  public boolean remove(Object key) {
    if (!(key instanceof String)) {
      return false;
    }
    final String target = (String) key;
    return this.removeImpl(target);
  }
  
  @Override
  public boolean removeAll(Collection<?> other) {
    boolean modified = false;
    for (Object element : other) {
      // Like addAll, it keeps removing after the first hit and reports whether any removal
      // happened.
      modified |= this.remove(element);
    }
    return modified;
  }
  
  @Override
  public int size() {
    return this.sizeImpl();
  }
  
}
