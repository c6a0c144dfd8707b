/*
 * Presents a native map from int keys to StringVector values as a java.util.Map, using a nested
 * Iterator that wraps native map positions. get, put and remove look a key up with find and
 * compare the result against end(). On a match the value is read or written through that iterator;
 * otherwise put inserts with putUnchecked. Keys that are not Integer are answered as absent
 * without any native call. entrySet walks from begin to end and collects entries whose setValue
 * writes straight back into the native map.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class IntVectorStringMap extends AbstractMap<Integer, StringVector> {
  protected transient boolean swigCMemOwn;
  private transient long swigCPtr;

  protected IntVectorStringMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(IntVectorStringMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_IntVectorStringMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public IntVectorStringMap(IntVectorStringMap other) {
    this(JALVIVELDouyinJNI.new_IntVectorStringMap__SWIG_1(IntVectorStringMap.getCPtr(other), other), true);
  }

  private int sizeImpl() {
    return JALVIVELDouyinJNI.IntVectorStringMap_sizeImpl(swigCPtr, this);
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.IntVectorStringMap_isEmpty(swigCPtr, this);
  }

  /**
   * Each returned wrapper owns its native iterator and frees it on delete or finalize, so every
   * lookup creates one.
   */
  private Iterator find(int key) {
    return new Iterator(JALVIVELDouyinJNI.IntVectorStringMap_find(swigCPtr, this, key), true);
  }

  private void putUnchecked(int key, StringVector x) {
    JALVIVELDouyinJNI.IntVectorStringMap_putUnchecked(swigCPtr, this, key, StringVector.getCPtr(x), x);
  }

  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.IntVectorStringMap_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(JALVIVELDouyinJNI.IntVectorStringMap_end(swigCPtr, this), true);
  }

  private boolean containsImpl(int key) {
    return JALVIVELDouyinJNI.IntVectorStringMap_containsImpl(swigCPtr, this, key);
  }

  private void removeUnchecked(Iterator it) {
    JALVIVELDouyinJNI.IntVectorStringMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(it), it);
  }

  public IntVectorStringMap() {
    this(JALVIVELDouyinJNI.new_IntVectorStringMap__SWIG_0(), true);
  }

  public void clear() {
    JALVIVELDouyinJNI.IntVectorStringMap_clear(swigCPtr, this);
  }

  /**
   * Returns null both for a missing key and for a key that is not an Integer.
   */
  public StringVector get(Object k) {
    if (!(k instanceof Integer))
      return null;
    Iterator it = find((Integer)k);
    if (Iterator.isNotEqual(it, end()))
      return Iterator.valueOf(it);
    return null;
  }

  /**
   * A null key throws NullPointerException when it is unboxed for find. An existing key keeps its
   * position and the previous value is returned; a new key returns null, as Map.put requires.
   */
  public StringVector put(Integer key, StringVector x) {
    Iterator it = find(key);
    if (Iterator.isNotEqual(it, end())) {
      StringVector oldValue = Iterator.valueOf(it);
      Iterator.assignValue(it, x);
      return oldValue;
    }
    putUnchecked(key, x);
    return null;
  }

  public boolean containsKey(Object k) {
    if (!(k instanceof Integer))
      return false;
    // containsImpl answers in one native call instead of building and comparing iterators as get
    // does.
    return containsImpl((Integer)k);
  }

  public StringVector remove(Object k) {
    if (!(k instanceof Integer))
      return null;
    Iterator it = find((Integer)k);
    if (Iterator.isNotEqual(it, end())) {
      // The value is read before removal so the old value can still be returned.
      StringVector oldValue = Iterator.valueOf(it);
      removeUnchecked(it);
      return oldValue;
    }
    return null;
  }

  public int size() {
    return sizeImpl();
  }

  /**
   * The set is rebuilt on every call, so it is a snapshot: adding to it or removing from it does
   * not change the map, though setValue on an entry does. The anonymous entries keep Object
   * equality, so the HashSet holds one per position and iterates in hash order, not map order.
   */
  public Set<Map.Entry<Integer, StringVector>> entrySet() {
    Set<Map.Entry<Integer, StringVector>> set = new HashSet<Map.Entry<Integer, StringVector>>();
    Iterator begin = begin();
    Iterator end = end();
    // advance returns a fresh Iterator instead of moving the current one. Each entry therefore
    // keeps its own position through entryIter.
    for (Iterator iter = begin; Iterator.isNotEqual(iter, end); iter = Iterator.advance(iter)) {
      final Iterator entryIter = iter;
      set.add(new Map.Entry<Integer, StringVector>() {
        private Iterator iter = entryIter;

        public Integer getKey() {
          return Iterator.keyOf(iter);
        }

        public StringVector getValue() {
          return Iterator.valueOf(iter);
        }

        public StringVector setValue(StringVector value) {
          StringVector oldValue = Iterator.valueOf(iter);
          Iterator.assignValue(iter, value);
          return oldValue;
        }
      });
    }
    return set;
  }

  /**
   * Wraps one native map position. The package-level static helpers are the calls the enclosing
   * map uses on it.
   */
  protected static class Iterator {
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          JALVIVELDouyinJNI.delete_IntVectorStringMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    private int getKey() {
      return JALVIVELDouyinJNI.IntVectorStringMap_Iterator_getKey(swigCPtr, this);
    }

    private StringVector getValue() {
      // Each call builds a new owning StringVector wrapper, so two calls return two distinct Java
      // objects.
      return new StringVector(JALVIVELDouyinJNI.IntVectorStringMap_Iterator_getValue(swigCPtr, this), true);
    }

    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.IntVectorStringMap_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(other), other);
    }

    private Iterator getNextUnchecked() {
      return new Iterator(JALVIVELDouyinJNI.IntVectorStringMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private void setValue(StringVector value) {
      JALVIVELDouyinJNI.IntVectorStringMap_Iterator_setValue(swigCPtr, this, StringVector.getCPtr(value), value);
    }

    static int keyOf(Iterator iter) {
      return iter.getKey();
    }

    static StringVector valueOf(Iterator iter) {
      return iter.getValue();
    }

    static boolean isNotEqual(Iterator a, Iterator b) {
      return a.isNot(b);
    }

    static Iterator advance(Iterator a) {
      return a.getNextUnchecked();
    }

    static void assignValue(Iterator place, StringVector value) {
      place.setValue(value);
    }

  }

}
