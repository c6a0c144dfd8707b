/*
 * Java map over a native map from strings to ScanResult objects, held by the address in swigCPtr.
 * get, put and remove locate the key with find and compare that position with a new end position,
 * while entrySet walks from begin to end. Values cross as ScanResult wrappers: each read builds a
 * new ScanResult that owns its native object, and each write passes the ScanResult's native
 * address.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Map view over a native map of ScanResult values reached through swigCPtr. Every access goes
 * through JALVIVELDouyinJNI, and no entries are cached on the Java side.
 */
public class StringScanResultMap extends AbstractMap<String,ScanResult> {
  private transient long swigCPtr;
  /**
   * When true, delete frees the native map. The public constructors set it, and the protected one
   * sets it as its caller chooses.
   */
  protected transient boolean swigCMemOwn;

  protected StringScanResultMap(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public StringScanResultMap() {
    this(JALVIVELDouyinJNI.new_StringScanResultMap__SWIG_0(), true);
  }

  public StringScanResultMap(StringScanResultMap other) {
    this(JALVIVELDouyinJNI.new_StringScanResultMap__SWIG_1(getCPtr(other), other), true);
  }

  protected static long getCPtr(StringScanResultMap obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * The first call frees an owned map and zeroes the address; later calls, including the one from
   * finalize, do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_StringScanResultMap(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * One native map position. Every instance owns its position and releases it on delete or
   * finalization, and stepping forward returns a new instance.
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
          JALVIVELDouyinJNI.delete_StringScanResultMap_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    @Override
    protected void finalize() {
      delete();
    }

    private Iterator getNextUnchecked() {
      return new Iterator(JALVIVELDouyinJNI.StringScanResultMap_Iterator_getNextUnchecked(swigCPtr, this), true);
    }

    private String getKey() {
      return JALVIVELDouyinJNI.StringScanResultMap_Iterator_getKey(swigCPtr, this);
    }

    /**
     * Address 0 gives null. Otherwise the wrapper is built with ownership on, so each call yields
     * a new ScanResult that frees its native object when deleted or finalized, and two reads of
     * one entry give two distinct Java objects.
     */
    private ScanResult getValue() {
      long cPtr = JALVIVELDouyinJNI.StringScanResultMap_Iterator_getValue(swigCPtr, this);
      return (cPtr == 0) ? null : new ScanResult(cPtr, true);
    }

    private boolean isNot(Iterator other) {
      return JALVIVELDouyinJNI.StringScanResultMap_Iterator_isNot(swigCPtr, this, getCPtr(other), other);
    }

    private void setValue(ScanResult value) {
      JALVIVELDouyinJNI.StringScanResultMap_Iterator_setValue(swigCPtr, this, ScanResult.getCPtr(value), value);
    }
    static boolean isNotEqual(Iterator iterator1, Iterator iterator2) {
      return iterator1.isNot(iterator2);
    }
    static ScanResult valueOf(Iterator iterator) {
      return iterator.getValue();
    }
    static Iterator nextOf(Iterator iterator) {
      return iterator.getNextUnchecked();
    }
    static String keyOf(Iterator iterator) {
      return iterator.getKey();
    }
    static void assignValue(Iterator iterator, ScanResult value) {
      iterator.setValue(value);
    }
  }

  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.StringScanResultMap_begin(swigCPtr, this), true);
  }

  private boolean containsImpl(String key) {
    return JALVIVELDouyinJNI.StringScanResultMap_containsImpl(swigCPtr, this, key);
  }

  private Iterator end() {
    return new Iterator(JALVIVELDouyinJNI.StringScanResultMap_end(swigCPtr, this), true);
  }

  /**
   * Callers treat a returned position equal to end as an absent key, checking it with isNotEqual.
   */
  private Iterator find(String key) {
    return new Iterator(JALVIVELDouyinJNI.StringScanResultMap_find(swigCPtr, this, key), true);
  }

  private void putUnchecked(String key, ScanResult value) {
    JALVIVELDouyinJNI.StringScanResultMap_putUnchecked(swigCPtr, this, key, ScanResult.getCPtr(value), value);
  }

  private void removeUnchecked(Iterator iterator) {
    JALVIVELDouyinJNI.StringScanResultMap_removeUnchecked(swigCPtr, this, Iterator.getCPtr(iterator), iterator);
  }

  private int sizeImpl() {
    return JALVIVELDouyinJNI.StringScanResultMap_sizeImpl(swigCPtr, this);
  }

  public void clear() {
    JALVIVELDouyinJNI.StringScanResultMap_clear(swigCPtr, this);
  }

  @Override
public boolean containsKey(Object k) {
    if (!((k instanceof String)))
      return false;
    return containsImpl((String) (k));
  }

  /**
   * Builds a new HashSet on each call, with one entry per position. An entry reads its key and
   * value from native code each time it is asked, so getValue returns a new owning ScanResult on
   * every call, and setValue writes into the native map. Entries compare by identity.
   */
  @Override
public Set<Map.Entry<String, ScanResult>> entrySet() {
    Set<java.util.Map.Entry<String, ScanResult>> entrySet = new HashSet<java.util.Map.Entry<String, ScanResult>> ();
    for (Iterator iterator = begin(), end = end(); Iterator.isNotEqual(iterator, end); iterator = Iterator.nextOf(iterator)) 
      entrySet.add(new Map.Entry<String, ScanResult>() {
        private Iterator iterator;

        @Override
public String getKey() {
          return Iterator.keyOf(iterator);
        }

        @Override
public ScanResult getValue() {
          return Iterator.valueOf(iterator);
        }

        // The returned old value is a separate owning ScanResult, read before the write.
        @Override
public ScanResult setValue(ScanResult value) {
          ScanResult oldValue = Iterator.valueOf(iterator);
          Iterator.assignValue(iterator, value);
          return oldValue;
        }

        private Map.Entry<String, ScanResult> init(Iterator iterator) {
          this.iterator = iterator;
          return this;
        }
      }.init(iterator));
    return entrySet;
  }

  /**
   * Non-String keys return null without a native call. Keys whose position equals end also return
   * null, and so does a stored native address of 0.
   */
  @Override
public ScanResult get(Object k) {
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
    return JALVIVELDouyinJNI.StringScanResultMap_isEmpty(swigCPtr, this);
  }

  /**
   * If the key exists, the old ScanResult is read first, the new address is stored and the old
   * wrapper is returned; otherwise putUnchecked inserts and null is returned. On an empty map,
   * put("k", r) returns null and size becomes 1, and a second put("k", s) returns a ScanResult for
   * r's stored value.
   */
  @Override
public ScanResult put(String key, ScanResult value) {
    Iterator iterator = find(key);
    if (Iterator.isNotEqual(iterator, end())) {
      ScanResult oldValue = Iterator.valueOf(iterator);
      Iterator.assignValue(iterator, value);
      return oldValue;
    } else {
      putUnchecked(key, value);
      return null;
    }
  }

  /**
   * The value is read before removeUnchecked erases its position, and the returned wrapper owns
   * its native object.
   */
  @Override
public ScanResult remove(Object k) {
    if (!((k instanceof String)))
      return null;
    Iterator iterator = find((String) (k));
    if (Iterator.isNotEqual(iterator, end())) {
      ScanResult oldValue = Iterator.valueOf(iterator);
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
