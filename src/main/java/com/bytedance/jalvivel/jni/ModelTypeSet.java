/*
 * Presents a native set of ModelType values as a java.util.Set, passing each element across
 * JALVIVELDouyinJNI as its swigValue integer. Membership, size and emptiness are native calls on
 * swigCPtr. Iteration goes through ModelTypeSet$1, which drives the nested Iterator wrappers
 * returned by begin and end. delete and finalize free the native set only while swigCMemOwn is
 * true.
 */
package com.bytedance.jalvivel.jni;

import java.util.AbstractSet;
import java.util.Collection;

public class ModelTypeSet extends AbstractSet<ModelType> {
  private transient long swigCPtr;
  protected transient boolean swigCMemOwn;

  protected ModelTypeSet(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  protected static long getCPtr(ModelTypeSet obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  @SuppressWarnings("deprecation")
  protected void finalize() {
    delete();
  }

  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        JALVIVELDouyinJNI.delete_ModelTypeSet(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  /**
   * A null element throws NullPointerException when addImpl reads its swigValue.
   */
  public boolean add(ModelType e) {
    return addImpl(e);
  }

  public ModelTypeSet(Collection<? extends ModelType> collection) {
    this();
    addAll(collection);
  }

  public ModelTypeSet() {
    this(JALVIVELDouyinJNI.new_ModelTypeSet__SWIG_0(), true);
  }

  public ModelTypeSet(ModelTypeSet other) {
    this(JALVIVELDouyinJNI.new_ModelTypeSet__SWIG_1(ModelTypeSet.getCPtr(other), other), true);
  }

  /**
   * ORs each add result, so it reports true when any single add did.
   */
  public boolean addAll(Collection<? extends ModelType> other) {
    boolean modified = false;
    for (ModelType x : other)
      modified |= add(x);
    return modified;
  }

  public boolean addImpl(ModelType e) {
    return JALVIVELDouyinJNI.ModelTypeSet_addImpl(swigCPtr, this, e.swigValue());
  }

  public void clear() {
    JALVIVELDouyinJNI.ModelTypeSet_clear(swigCPtr, this);
  }

  /**
   * Any non-ModelType argument, null included, returns false without a native call.
   */
  public boolean contains(Object e) {
    if (!(e instanceof ModelType)) return false;
    return containsImpl((ModelType)e);
  }

  /**
   * Stops at the first element not found; an empty collection yields true.
   */
  public boolean containsAll(Collection<?> other) {
    for (Object o : other)
      if (!contains(o)) return false;
    return true;
  }

  private boolean containsImpl(ModelType e) {
    return JALVIVELDouyinJNI.ModelTypeSet_containsImpl(swigCPtr, this, e.swigValue());
  }

  public boolean isEmpty() {
    return JALVIVELDouyinJNI.ModelTypeSet_isEmpty(swigCPtr, this);
  }

  /**
   * Each call builds a new iterator that holds its own native begin and end handles.
   */
  public java.util.Iterator<ModelType> iterator() {
    return ModelTypeSet$1.startIterator(new ModelTypeSet$1(this));
  }

  /**
   * Like contains, filters out null and foreign types before the native remove.
   */
  public boolean remove(Object e) {
    if (!(e instanceof ModelType)) return false;
    return removeImpl((ModelType)e);
  }

  public boolean removeAll(Collection<?> other) {
    boolean modified = false;
    for (Object o : other)
      modified |= remove(o);
    return modified;
  }

  private boolean removeImpl(ModelType e) {
    return JALVIVELDouyinJNI.ModelTypeSet_removeImpl(swigCPtr, this, e.swigValue());
  }

  public int size() {
    return sizeImpl();
  }

  private int sizeImpl() {
    return JALVIVELDouyinJNI.ModelTypeSet_sizeImpl(swigCPtr, this);
  }

  /**
   * Both begin and end return owning wrappers, so each native iterator is freed by its wrapper's
   * delete or finalize.
   */
  private Iterator begin() {
    return new Iterator(JALVIVELDouyinJNI.ModelTypeSet_begin(swigCPtr, this), true);
  }

  private Iterator end() {
    return new Iterator(JALVIVELDouyinJNI.ModelTypeSet_end(swigCPtr, this), true);
  }

  static Iterator beginOf(ModelTypeSet c) {
    return c.begin();
  }

  static Iterator endOf(ModelTypeSet c) {
    return c.end();
  }

  /**
   * Wraps one native set iterator. The static *Of helpers give ModelTypeSet$1 package access to
   * the private operations.
   */
  static protected class Iterator {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected Iterator(long cPtr, boolean cMemoryOwn) {
      swigCMemOwn = cMemoryOwn;
      swigCPtr = cPtr;
    }

    protected static long getCPtr(Iterator obj) {
      return (obj == null) ? 0 : obj.swigCPtr;
    }

    @SuppressWarnings("deprecation")
    protected void finalize() {
      delete();
    }

    public synchronized void delete() {
      if (swigCPtr != 0) {
        if (swigCMemOwn) {
          swigCMemOwn = false;
          JALVIVELDouyinJNI.delete_ModelTypeSet_Iterator(swigCPtr);
        }
        swigCPtr = 0;
      }
    }

    /**
     * Converts the native integer with ModelType.swigToEnum, which throws IllegalArgumentException
     * for a code with no constant.
     */
    private ModelType derefUnchecked() {
      return ModelType.swigToEnum(JALVIVELDouyinJNI.ModelTypeSet_Iterator_derefUnchecked(swigCPtr, this));
    }

    static ModelType derefUncheckedOf(Iterator it) {
      return it.derefUnchecked();
    }

    private void incrementUnchecked() {
      JALVIVELDouyinJNI.ModelTypeSet_Iterator_incrementUnchecked(swigCPtr, this);
    }

    static void incrementOf(Iterator it) {
      it.incrementUnchecked();
    }

    /**
     * Compares positions natively; ModelTypeSet$1 treats true as meaning more elements remain.
     */
    private boolean isNot(Iterator rhs) {
      return JALVIVELDouyinJNI.ModelTypeSet_Iterator_isNot(swigCPtr, this, Iterator.getCPtr(rhs), rhs);
    }

    static boolean isNotOf(Iterator lhs, Iterator rhs) {
      return lhs.isNot(rhs);
    }

  }

}
