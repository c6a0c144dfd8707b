/*
 * Java map over a native string-to-boolean map whose address is held in swigCPtr. Lookups, writes
 * and removals each ask native code for a position with find or begin. They test that position
 * against a freshly made end position and then read, overwrite or erase through it. Every Iterator
 * built here owns its native position and releases it on delete or finalization; delete on the map
 * releases the map itself.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map view over a native map reached through swigCPtr. Every read and write goes through
 * JALVIVELDouyinJNI, and no entries are cached on the Java side.
 */
public class StringBooleanMap extends AbstractMap<String,Boolean> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  /**
   * Wraps an existing native map; when cMemoryOwn is false, delete only drops the address and
   * leaves the map alive.
   */
  protected StringBooleanMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public StringBooleanMap() {
    this(JALVIVELDouyinJNI.new_StringBooleanMap__SWIG_0(), true);
  }

  public StringBooleanMap(StringBooleanMap other) {
    this(JALVIVELDouyinJNI.new_StringBooleanMap__SWIG_1(getCPtr(other), other), true);
  }

  protected static long getCPtr(StringBooleanMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The owner flag is cleared before the native free and the address is zeroed after it. A second
   * call, including the one from finalize, therefore frees nothing, and synchronized stops two
   * threads from both passing the checks.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringBooleanMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * One native map position. Each instance owns its own native position, so stepping forward
   * through nextOf makes a new Iterator and leaves this one where it was.
   */
  protected static class Iterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          JALVIVELDouyinJNI.delete_StringBooleanMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }

    private Iterator getNextUnchecked() {
      return new Iterator(JALVIVELDouyinJNI.StringBooleanMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private String getKey() {
      return JALVIVELDouyinJNI.StringBooleanMap_Iterator_getKey(swigCPtr, this);
    }

    private boolean getValue() {
      return JALVIVELDouyinJNI.StringBooleanMap_Iterator_getValue(swigCPtr, this);
    }

    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.StringBooleanMap_Iterator_isNot(swigCPtr, this, getCPtr(other), other);
    }

    private void setValue(boolean value) {
      JALVIVELDouyinJNI.StringBooleanMap_Iterator_setValue(swigCPtr, this, value);
    }
    static boolean isNotEqual(Iterator iterator1, Iterator iterator2) {
      return iterator1.isNot(iterator2);
    }
    static boolean valueOf(Iterator iterator) {
      return iterator.getValue();
    }
    static Iterator nextOf(Iterator iterator) {
      return iterator.getNextUnchecked();
    }
    static String keyOf(Iterator iterator) {
      return iterator.getKey();
    }
    static void assignValue(Iterator iterator, boolean value) {
      iterator.setValue(value);
    }
  }

  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.StringBooleanMap_begin(swigCPtr, this), true);
  }

  private boolean containsImpl(String key) {
    return JALVIVELDouyinJNI.StringBooleanMap_containsImpl(swigCPtr, this, key);
  }

  private Iterator end() {
    return new Iterator(JALVIVELDouyinJNI.StringBooleanMap_end(swigCPtr, this), true);
  }

  private Iterator find(String key) {
    return new Iterator(JALVIVELDouyinJNI.StringBooleanMap_find(swigCPtr, this, key), true);
  }

  private void putUnchecked(String key, boolean value) {
    JALVIVELDouyinJNI.StringBooleanMap_putUnchecked(swigCPtr, this, key, value);
  }

  private void removeUnchecked(Iterator iterator) {
    JALVIVELDouyinJNI.StringBooleanMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iterator), iterator);
  }

  private int sizeImpl() {
    return JALVIVELDouyinJNI.StringBooleanMap_sizeImpl(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.StringBooleanMap_clear(swigCPtr, this);
  }

  @Override
public boolean containsKey(Object k) {
    if (!((k instanceof String)))
      return false;
    return containsImpl((String) (k));
  }

  /**
   * Each call builds a new HashSet with one entry per position from begin up to end. An entry
   * keeps its iterator and asks native code for its key and value only when called, and setValue
   * writes into the native map. The entries keep Object's identity equals and hashCode, so the set
   * never merges two of them.
   */
  @Override
public Set<Map.Entry<String, Boolean>> entrySet() {
    Set<java.util.Map.Entry<String, Boolean>> entrySet = new HashSet<java.util.Map.Entry<String, Boolean>> ();
    // end is fetched once, before the loop; each earlier iterator stays with the entry made from
    // it.
    for (Iterator iterator = begin(), end = end(); Iterator.isNotEqual(iterator, end); iterator = Iterator.nextOf(iterator)) 
      entrySet.add(new Map.Entry<String, Boolean>() {
        private Iterator iterator;

        @Override
public String getKey() {
          return Iterator.keyOf(iterator);
        }

        @Override
public Boolean getValue() {
          return Iterator.valueOf(iterator);
        }

        // The argument is unboxed, so null throws NullPointerException before any write; the old
        // value is read first so it can be returned.
        @Override
public Boolean setValue(Boolean value) {
          boolean oldValue = Iterator.valueOf(iterator);
          Iterator.assignValue(iterator, value);
          return oldValue;
        }

        // Anonymous classes cannot declare constructors, so init sets the iterator and hands the
        // entry back to add.
        private Map.Entry<String, Boolean> init(Iterator iterator) {
          this.iterator = iterator;
          return this;
        }
      }.init(iterator));
    return entrySet;
  }

  /**
   * Keys that are not Strings, null included, return null without a native call. With {a=false},
   * get("a") returns false, while get("b") gets a position equal to end and returns null.
   */
  @Override
public Boolean get(Object k) {
    if (!((k instanceof String)))
      return null;
    Iterator iterator = find((String) (k));
    if (Iterator.isNotEqual(iterator, end()))
      return Iterator.valueOf(iterator);
    else
      return null;
  }

  @Override
public boolean isEmpty() {
    return JALVIVELDouyinJNI.StringBooleanMap_isEmpty(swigCPtr, this);
  }

  /**
   * On {a=true}, put("a", false) finds the entry, overwrites it and returns true. put("b", true)
   * misses, inserts through putUnchecked and returns null. A null value throws
   * NullPointerException when unboxed.
   */
  @Override
public Boolean put(String key, Boolean value) {
    Iterator iterator = find(key);
    if (Iterator.isNotEqual(iterator, end())) {
      boolean oldValue = Iterator.valueOf(iterator);
      Iterator.assignValue(iterator, value);
      return oldValue;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * The value is read before removeUnchecked erases the position the iterator names.
   */
  @Override
public Boolean remove(Object k) {
    if (!((k instanceof String)))
      return null;
    Iterator iterator = find((String) (k));
    if (Iterator.isNotEqual(iterator, end())) {
      boolean oldValue = Iterator.valueOf(iterator);
      removeUnchecked(iterator);
      return oldValue;
    } else
      return null;
  }

  @Override
public int size() {
    return sizeImpl();
  }

}
