/*
 * Presents a native vector of short values as a RandomAccess java.util.List<Short>. Reads, writes,
 * inserts, removals and size are forwarded to native code by index. add, remove and removeRange
 * increment modCount before their native call, so AbstractList's iterators detect these structural
 * changes. set and clear leave modCount unchanged. The native vector is freed at most once, by
 * delete() or finalization, and only when this wrapper owns it.
 */
package com.bytedance.jalvivel.jni;

public class ShortVector extends java.util.AbstractList<java.lang.Short> implements java.util.RandomAccess {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected ShortVector(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    private void doAdd(short value) {
        JALVIVELDouyinJNI.ShortVector_doAdd__SWIG_0(swigCPtr, this, value);
    }

    private void doAdd(int index, short value) {
        JALVIVELDouyinJNI.ShortVector_doAdd__SWIG_1(swigCPtr, this, index, value);
    }

    @Override
    public java.lang.Short get(int index) {
        // No bounds check is done in Java; the index goes straight to native code.
        return doGet(index);
    }

    @Override
    public java.lang.Short remove(int index) {
        // Counted as a structural change before the native removal runs.
        modCount++;
        return doRemove(index);
    }

    @Override
    public java.lang.Short set(int index, java.lang.Short e) {
        // Returns the previous element. A null e throws NullPointerException when unboxed.
        return doSet(index, e);
    }

    @Override
    public boolean add(java.lang.Short e) {
        modCount++;
        doAdd(e);
        return true;
    }

    /**
     * Reserves other.length slots first, then appends the values in array order.
     */
    public ShortVector(short[] other) {
        this();
        reserve(other.length);
        for (short x : other) {
            add(x);
        }
    }

    @Override
    public void add(int index, java.lang.Short e) {
        modCount++;
        doAdd(index, e);
    }

    /**
     * Each element is unboxed, so a null element in other throws NullPointerException partway
     * through the copy.
     */
    public ShortVector(Iterable<java.lang.Short> other) {
        this();
        for (short x : other) {
            add(x);
        }
    }

    public ShortVector() {
        this(JALVIVELDouyinJNI.new_ShortVector__SWIG_0(), true);
    }

    public ShortVector(ShortVector other) {
        // Builds a native copy from other's handle. getCPtr yields 0 when other is null.
        this(JALVIVELDouyinJNI.new_ShortVector__SWIG_1(ShortVector.getCPtr(other), other), true);
    }

    public ShortVector(int count, short value) {
        this(JALVIVELDouyinJNI.new_ShortVector__SWIG_2(count, value), true);
    }

    private short doGet(int index) {
        return JALVIVELDouyinJNI.ShortVector_doGet(swigCPtr, this, index);
    }

    private short doRemove(int index) {
        return JALVIVELDouyinJNI.ShortVector_doRemove(swigCPtr, this, index);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        JALVIVELDouyinJNI.ShortVector_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    private short doSet(int index, short value) {
        return JALVIVELDouyinJNI.ShortVector_doSet(swigCPtr, this, index, value);
    }

    private int doSize() {
        return JALVIVELDouyinJNI.ShortVector_doSize(swigCPtr, this);
    }

    protected static long getCPtr(ShortVector obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return JALVIVELDouyinJNI.ShortVector_capacity(swigCPtr, this);
    }

    @Override
    public void clear() {
        JALVIVELDouyinJNI.ShortVector_clear(swigCPtr, this);
    }

    /**
     * Frees the native vector at most once, and only if owned. Afterwards the handle is 0.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                JALVIVELDouyinJNI.delete_ShortVector(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public boolean isEmpty() {
        return JALVIVELDouyinJNI.ShortVector_isEmpty(swigCPtr, this);
    }

    @Override
    protected void removeRange(int fromIndex, int toIndex) {
        // AbstractList uses removeRange for subList(from, to).clear(), so that path also counts as
        // a structural change.
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        JALVIVELDouyinJNI.ShortVector_reserve(swigCPtr, this, n);
    }

    @Override
    public int size() {
        return doSize();
    }

}
