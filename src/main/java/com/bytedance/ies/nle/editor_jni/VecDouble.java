/*
 * Presents a native vector of doubles as a random-access java.util.List<Double>. Reads, writes,
 * inserts, removals and size queries are forwarded to NLEEditorJniJNI through a held native
 * pointer. Values are boxed on the way out and unboxed on the way in, so a null passed to add or
 * set throws NullPointerException. Structural changes raise AbstractList's modCount so that its
 * iterators can detect them. The native vector is freed in delete or finalize only when this
 * wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecDouble extends AbstractList<Double> implements RandomAccess {
    /**
     * Native vector address; it becomes 0 after delete.
     */
    private transient long swigCPtr;

    /**
     * Decides whether delete frees the native vector or only drops the pointer.
     */
    private transient boolean swigCMemOwn;

    /**
     * Adopts an existing native vector pointer; no elements are touched here.
     */
    public VecDouble(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    private void doAdd(double x) {
        NLEEditorJniJNI.VecDouble_doAdd__SWIG_0(this.swigCPtr, this, x);
    }

    private void doAdd(int index, double x) {
        NLEEditorJniJNI.VecDouble_doAdd__SWIG_1(this.swigCPtr, this, index, x);
    }

    private double doGet(int index) {
        return NLEEditorJniJNI.VecDouble_doGet(this.swigCPtr, this, index);
    }

    private double doRemove(int index) {
        return NLEEditorJniJNI.VecDouble_doRemove(this.swigCPtr, this, index);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecDouble_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private double doSet(int index, double val) {
        return NLEEditorJniJNI.VecDouble_doSet(this.swigCPtr, this, index, val);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecDouble_doSize(this.swigCPtr, this);
    }

    /**
     * A null wrapper maps to pointer 0 for native calls.
     */
    public static long getCPtr(VecDouble obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecDouble_capacity(this.swigCPtr, this);
    }

    @Override
    public void clear() {
        NLEEditorJniJNI.VecDouble_clear(this.swigCPtr, this);
    }

    /**
     * Ownership is cleared before the native free, and the pointer is zeroed regardless, so repeat
     * calls and a later finalize do nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecDouble(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    protected void finalize() {
        this.delete();
    }

    public Double get(int index) {
        return this.doGet(index);
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecDouble_isEmpty(this.swigCPtr, this);
    }

    /**
     * AbstractList sends subList(...).clear() here; the count is raised so that open iterators
     * notice the removal.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        ++this.modCount;
        this.doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecDouble_reserve(this.swigCPtr, this, n);
    }

    /**
     * Replacing a value leaves the size unchanged, so modCount is left as is.
     */
    public Double set(int index, Double e) {
        return this.doSet(index, e);
    }

    public int size() {
        return this.doSize();
    }

    public VecDouble() {
        this(NLEEditorJniJNI.new_VecDouble__SWIG_0(), true);
    }

    /**
     * Appends elements one by one through add, so each one raises modCount; a null element throws
     * when unboxed.
     */
    public VecDouble(Iterable<Double> initialElements) {
        this();
        Iterator iterator = initialElements.iterator();

        while (iterator.hasNext()) {
            Double d = (Double) iterator.next();
            this.add(d);
        }

    }

    public VecDouble(VecDouble other) {
        this(NLEEditorJniJNI.new_VecDouble__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Reserves room for the whole array first, then appends in index order; an empty array
     * reserves 0 and adds nothing.
     */
    public VecDouble(double[] initialElements) {
        this();
        this.reserve((long) initialElements.length);
        double[] array = initialElements;
        int length = initialElements.length;

        for (int index = 0; index < length; ++index) {
            double value = array[index];
            this.add(value);
        }

    }

    /**
     * A single native call builds the vector from count and value instead of appending from Java.
     */
    public VecDouble(int count, double value) {
        this(NLEEditorJniJNI.new_VecDouble__SWIG_2(count, value), true);
    }

    /**
     * Always returns true, as List.add requires; modCount rises before the native append.
     */
    public boolean add(Double e) {
        ++this.modCount;
        this.doAdd(e);
        return true;
    }

    public void add(int index, Double e) {
        ++this.modCount;
        this.doAdd(index, e);
    }

    /**
     * The removed element's value comes back from native code and is boxed.
     */
    public Double remove(int index) {
        ++this.modCount;
        return this.doRemove(index);
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
