/*
 * Java map over a native string-to-int map whose address is held in swigCPtr. containsKey,
 * isEmpty, size and clear each make one native call. get, put and remove first find the key's
 * position and compare it with a new end position to decide whether the key is present. Iterator
 * objects wrap native positions, and each one releases its own position on delete or finalization.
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
public class StringIntMap extends AbstractMap<String,Integer> {
  private transient long swigCPtr;
  /**
   * True when delete must free the native map; wrappers built with false only forget the address.
   */
  protected transient boolean swigCMemOwn;

  protected StringIntMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public StringIntMap() {
    this(JALVIVELDouyinJNI.new_StringIntMap__SWIG_0(), true);
  }

  /**
   * Builds a new native map from other's map and owns it; a null other reaches native code as
   * address 0.
   */
  public StringIntMap(StringIntMap other) {
    this(JALVIVELDouyinJNI.new_StringIntMap__SWIG_1(getCPtr(other), other), true);
  }

  protected static long getCPtr(StringIntMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The first call frees an owned map and zeroes swigCPtr, so later calls, including the one from
   * finalize, skip the free.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringIntMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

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
          JALVIVELDouyinJNI.delete_StringIntMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }

    /**
     * Returns a fresh owning Iterator for the next position rather than moving this one.
     */
    private Iterator getNextUnchecked() {
      return new Iterator(JALVIVELDouyinJNI.StringIntMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private String getKey() {
      return JALVIVELDouyinJNI.StringIntMap_Iterator_getKey(swigCPtr, this);
    }

    private int getValue() {
      return JALVIVELDouyinJNI.StringIntMap_Iterator_getValue(swigCPtr, this);
    }

    /**
     * True while the two native positions differ; loops stop when it turns false against end.
     */
    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.StringIntMap_Iterator_isNot(swigCPtr, this, getCPtr(other), other);
    }

    private void setValue(int value) {
      JALVIVELDouyinJNI.StringIntMap_Iterator_setValue(swigCPtr, this, value);
    }
    static boolean isNotEqual(Iterator iterator1, Iterator iterator2) {
      return iterator1.isNot(iterator2);
    }
    static int valueOf(Iterator iterator) {
      return iterator.getValue();
    }
    static Iterator nextOf(Iterator iterator) {
      return iterator.getNextUnchecked();
    }
    static String keyOf(Iterator iterator) {
      return iterator.getKey();
    }
    static void assignValue(Iterator iterator, int value) {
      iterator.setValue(value);
    }
  }

  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.StringIntMap_begin(swigCPtr, this), true);
  }

  private boolean containsImpl(String key) {
    return JALVIVELDouyinJNI.StringIntMap_containsImpl(swigCPtr, this, key);
  }

  private Iterator end() {
    return new Iterator(JALVIVELDouyinJNI.StringIntMap_end(swigCPtr, this), true);
  }

  private Iterator find(String key) {
    return new Iterator(JALVIVELDouyinJNI.StringIntMap_find(swigCPtr, this, key), true);
  }

  private void putUnchecked(String key, int value) {
    JALVIVELDouyinJNI.StringIntMap_putUnchecked(swigCPtr, this, key, value);
  }

  private void removeUnchecked(Iterator iterator) {
    JALVIVELDouyinJNI.StringIntMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iterator), iterator);
  }

  private int sizeImpl() {
    return JALVIVELDouyinJNI.StringIntMap_sizeImpl(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.StringIntMap_clear(swigCPtr, this);
  }

  /**
   * A non-String key, or null, gives false without reaching native code.
   */
  @Override
public boolean containsKey(Object k) {
    if (!((k instanceof String)))
      return false;
    return containsImpl((String) (k));
  }

  /**
   * Which entries the set holds is fixed when this call runs, but each entry reads its key and
   * value from native code on every call, and setValue writes through. Methods inherited from
   * AbstractMap, such as containsValue and toString, walk this set.
   */
  @Override
public Set<Map.Entry<String, Integer>> entrySet() {
    Set<java.util.Map.Entry<String, Integer>> entrySet = new HashSet<java.util.Map.Entry<String, Integer>> ();
    for (Iterator iterator = begin(), end = end(); Iterator.isNotEqual(iterator, end); iterator = Iterator.nextOf(iterator)) 
      entrySet.add(new Map.Entry<String, Integer>() {
        private Iterator iterator;

        @Override
public String getKey() {
          return Iterator.keyOf(iterator);
        }

        @Override
public Integer getValue() {
          return Iterator.valueOf(iterator);
        }

        // Null is unboxed to int and throws NullPointerException. Otherwise the old value is read,
        // the new one stored, and the old one returned boxed.
        @Override
public Integer setValue(Integer value) {
          int oldValue = Iterator.valueOf(iterator);
          Iterator.assignValue(iterator, value);
          return oldValue;
        }

        private Map.Entry<String, Integer> init(Iterator iterator) {
          this.iterator = iterator;
          return this;
        }
      }.init(iterator));
    return entrySet;
  }

  /**
   * With {x=5}, get("x") returns 5. get("y") gets a position equal to end and returns null, which
   * can only mean absent because stored values are plain ints.
   */
  @Override
public Integer get(Object k) {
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
    return JALVIVELDouyinJNI.StringIntMap_isEmpty(swigCPtr, this);
  }

  /**
   * With {x=5}, put("x", 7) overwrites in place and returns 5; put("y", 1) inserts through
   * putUnchecked, returns null, and size goes from 1 to 2.
   */
  @Override
public Integer put(String key, Integer value) {
    Iterator iterator = find(key);
    if (Iterator.isNotEqual(iterator, end())) {
      int oldValue = Iterator.valueOf(iterator);
      Iterator.assignValue(iterator, value);
      return oldValue;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * With {x=5}, remove("x") reads 5, erases that position and returns 5; a second remove("x")
   * finds nothing and returns null.
   */
  @Override
public Integer remove(Object k) {
    if (!((k instanceof String)))
      return null;
    Iterator iterator = find((String) (k));
    if (Iterator.isNotEqual(iterator, end())) {
      int oldValue = Iterator.valueOf(iterator);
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
