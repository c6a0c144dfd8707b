/*
 * Presents a native vector of 64-bit integers as a random-access java.util.List<Long>, with each
 * operation delegated to NLEEditorJniJNI through the held pointer. Long arguments are unboxed
 * before reaching native code, so null in add or set throws NullPointerException. Structural
 * operations (add, remove and removeRange) raise AbstractList's modCount for fail-fast iteration.
 * The native vector is freed by delete or finalize only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecLongLong extends AbstractList<Long> implements RandomAccess {
    /**
     * Native vector address; it is 0 after delete.
     */
    private transient long swigCPtr;

    /**
     * Controls whether delete frees the native vector or just drops the pointer.
     */
    private transient boolean swigCMemOwn;

    /**
     * Adopts the given native pointer without touching its contents.
     */
    public VecLongLong(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    private void doAdd(long x) {
        NLEEditorJniJNI.VecLongLong_doAdd__SWIG_0(this.swigCPtr, this, x);
    }

    private void doAdd(int index, long x) {
        NLEEditorJniJNI.VecLongLong_doAdd__SWIG_1(this.swigCPtr, this, index, x);
    }

    private long doGet(int index) {
        return NLEEditorJniJNI.VecLongLong_doGet(this.swigCPtr, this, index);
    }

    private long doRemove(int index) {
        return NLEEditorJniJNI.VecLongLong_doRemove(this.swigCPtr, this, index);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecLongLong_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private long doSet(int index, long val) {
        return NLEEditorJniJNI.VecLongLong_doSet(this.swigCPtr, this, index, val);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecLongLong_doSize(this.swigCPtr, this);
    }

    /**
     * A null wrapper becomes pointer 0 for native calls.
     */
    public static long getCPtr(VecLongLong obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecLongLong_capacity(this.swigCPtr, this);
    }

    @Override
    public void clear() {
        NLEEditorJniJNI.VecLongLong_clear(this.swigCPtr, this);
    }

    /**
     * Synchronized and repeat-safe: ownership is dropped before the native free, and the pointer
     * is zeroed in every case.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecLongLong(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    protected void finalize() {
        this.delete();
    }

    public Long get(int index) {
        return this.doGet(index);
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecLongLong_isEmpty(this.swigCPtr, this);
    }

    /**
     * AbstractList's subList clearing ends here; modCount is raised before native removal of the
     * range.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        ++this.modCount;
        this.doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecLongLong_reserve(this.swigCPtr, this, n);
    }

    /**
     * A set is not structural, so modCount is left alone.
     */
    public Long set(int index, Long e) {
        return this.doSet(index, e);
    }

    public int size() {
        return this.doSize();
    }

    public VecLongLong() {
        this(NLEEditorJniJNI.new_VecLongLong__SWIG_0(), true);
    }

    /**
     * Each element goes through add, raising modCount once per element; a null element throws when
     * unboxed.
     */
    public VecLongLong(Iterable<Long> initialElements) {
        this();
        Iterator iterator = initialElements.iterator();

        while (iterator.hasNext()) {
            Long l = (Long) iterator.next();
            this.add(l);
        }

    }

    public VecLongLong(VecLongLong other) {
        this(NLEEditorJniJNI.new_VecLongLong__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Reserves length slots, then appends the array's values in index order; for an empty array,
     * nothing is added.
     */
    public VecLongLong(long[] initialElements) {
        this();
        this.reserve((long) initialElements.length);
        long[] array = initialElements;
        int length = initialElements.length;

        for (int index = 0; index < length; ++index) {
            long value = array[index];
            this.add(value);
        }

    }

    /**
     * Constructs the vector natively from count and value in one call.
     */
    public VecLongLong(int count, long value) {
        this(NLEEditorJniJNI.new_VecLongLong__SWIG_2(count, value), true);
    }

    /**
     * Returns true every time, per List.add; modCount is raised before the native append.
     */
    public boolean add(Long e) {
        ++this.modCount;
        this.doAdd(e);
        return true;
    }

    public void add(int index, Long e) {
        ++this.modCount;
        this.doAdd(index, e);
    }

    /**
     * Raises modCount, then boxes the long that the native removal returns.
     */
    public Long remove(int index) {
        ++this.modCount;
        return this.doRemove(index);
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
