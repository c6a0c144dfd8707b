/*
 * Presents a native string set as a java.util.Set. Every query, add and remove goes straight
 * through NLETemplateJNI on the native address, so Java holds no copy of the elements. Iteration
 * walks a pair of native iterators from begin and end, comparing them with isNot and reading each
 * element before stepping. The native set is freed by delete, called directly or from finalize,
 * only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.NoSuchElementException;

public class SetString extends AbstractSet<String> {
  private transient long swigCPtr;
  private transient boolean swigCMemOwn;

  public SetString(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  public static long getCPtr(SetString obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Clears the ownership flag before the native delete and zeroes the address afterwards, so a
   * second call does nothing; a non-owning wrapper just forgets the address.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        NLETemplateJNI.delete_SetString(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  private boolean removeImpl(String key) {
    return NLETemplateJNI.SetString_removeImpl(swigCPtr, this, key);
  }

  private Iterator end() {
    return new Iterator(NLETemplateJNI.SetString_end(swigCPtr, this), true);
  }

  private boolean hasNextImpl(Iterator itr) {
    return NLETemplateJNI.SetString_hasNextImpl(swigCPtr, this, Iterator.getCPtr(itr), itr);
  }

  private Iterator begin() {
    return new Iterator(NLETemplateJNI.SetString_begin(swigCPtr, this), true);
  }

  private boolean containsImpl(String key) {
    return NLETemplateJNI.SetString_containsImpl(swigCPtr, this, key);
  }

  private int sizeImpl() {
    return NLETemplateJNI.SetString_sizeImpl(swigCPtr, this);
  }

  /**
   * With false, delete leaves the native set alive, so it can be handed to code that frees it
   * itself.
   */
  public void swigSetCMemOwn(boolean own) {
    swigCMemOwn = own;
  }

  /**
   * Creates a fresh owned native set, then copies the elements in one at a time through add.
   */
  public SetString(Collection<? extends String> collection) {
    this();
    addAll(collection);
  }

  public SetString(SetString obj) {
    // Copy constructor: native code builds a new set from obj's address and this wrapper owns it;
    // a null obj passes address 0.
    this(NLETemplateJNI.new_SetString__SWIG_1(SetString.getCPtr(obj), obj), true);
  }

  public SetString() {
    this(NLETemplateJNI.new_SetString__SWIG_0(), true);
  }

  public boolean add(String key) {
    return NLETemplateJNI.SetString_add(swigCPtr, this, key);
  }

  public int size() {
    return sizeImpl();
  }

  public void clear() {
    NLETemplateJNI.SetString_clear(swigCPtr, this);
  }

  /**
   * Non-String arguments, null included, return false without reaching native code, because the
   * native lookup takes only strings.
   */
  public boolean contains(Object obj) {
      if (!(obj instanceof String))
        return false;
      return containsImpl((String) obj);
  }

  @Override
  public boolean isEmpty() {
    return NLETemplateJNI.SetString_isEmpty(swigCPtr, this);
  }

  @Override
  public boolean addAll(Collection<? extends String> collection) {
     // True if add returned true for at least one element.
     boolean result = false;
    for (String o : collection) {
      if (add(o)) result = true;
    }
    return result;
  }

  @Override
  public boolean containsAll(Collection<?> collection) {
    // Stops at the first missing element; an empty collection yields true.
    for (Object o : collection) {
      if (!contains(o)) return false;
    }
    return true;
  }

  @Override
  public java.util.Iterator<String> iterator() {
    // curr and end start null, so init is chained onto construction and every caller gets an
    // iterator already holding begin and end.
    return new java.util.Iterator<String>() {
      public boolean hasNext() {
        return curr.isNot(end);
      }

      public String next() {
        // Throws rather than reading the end iterator; otherwise the element is read first and the
        // cursor advanced after, so the value returned is the one before the step.
        if (!hasNext())
          throw new NoSuchElementException();

        String result = curr.derefUnchecked();
        curr.incrementUnchecked();
        return result;
      }


      private java.util.Iterator<String> init() {
        curr = begin();
        end = end();
        return this;
      }

      private Iterator curr, end;
    }.init();
  }

  @Override
  public boolean remove(Object obj) {
    // Same type guard as contains: null or non-String input returns false.
    if (!(obj instanceof String))
      return false;
    return removeImpl((String) obj);
  }

  @Override
  public boolean removeAll(Collection<?> collection) {
    // True if remove returned true for at least one element.
    boolean result = false;
    for (Object o : collection) {
      if (remove(o)) result = true;
    }
    return result;
  }

  /**
   * Wrapper for a native set iterator; begin and end create these with ownership true, so each one
   * is freed when deleted or finalized.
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

    @Override
    protected void finalize() {
      delete();
    }

    /**
     * Same once-only release as the set's delete.
     */
    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          NLETemplateJNI.delete_SetString_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    private String derefUnchecked() {
      return NLETemplateJNI.SetString_Iterator_derefUnchecked(swigCPtr, this);
    }

    private void incrementUnchecked() {
      NLETemplateJNI.SetString_Iterator_incrementUnchecked(swigCPtr, this);
    }

    /**
     * True while the two native iterators differ; the Java iterator treats equality with end as
     * exhaustion.
     */
    private boolean isNot(Iterator rhs) {
      return NLETemplateJNI.SetString_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(rhs), rhs);
    }

  }

}
