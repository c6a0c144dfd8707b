/*
 * Presents a native vector of ints as a random-access java.util.List<Integer>; each operation
 * passes the stored native pointer to NLEEditorJniJNI. Integer arguments are unboxed, so a null
 * element given to add or set throws NullPointerException. add, remove and removeRange raise
 * AbstractList's modCount, which its iterators check to detect concurrent changes. Native memory
 * is released by delete, or by finalize, only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecInt extends AbstractList<Integer> implements RandomAccess {
    /**
     * Address of the native vector; it is zeroed by delete.
     */
    private transient long swigCPtr;

    /**
     * True means delete frees the native vector; false means delete only forgets it.
     */
    private transient boolean swigCMemOwn;

    /**
     * Wraps a native vector pointer as given; cMemoryOwn controls freeing.
     */
    public VecInt(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    private void doAdd(int x) {
        NLEEditorJniJNI.VecInt_doAdd__SWIG_0(this.swigCPtr, this, x);
    }

    private void doAdd(int index, int x) {
        NLEEditorJniJNI.VecInt_doAdd__SWIG_1(this.swigCPtr, this, index, x);
    }

    private int doGet(int index) {
        return NLEEditorJniJNI.VecInt_doGet(this.swigCPtr, this, index);
    }

    private int doRemove(int index) {
        return NLEEditorJniJNI.VecInt_doRemove(this.swigCPtr, this, index);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecInt_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private int doSet(int index, int val) {
        return NLEEditorJniJNI.VecInt_doSet(this.swigCPtr, this, index, val);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecInt_doSize(this.swigCPtr, this);
    }

    /**
     * Maps a null wrapper to pointer 0 for native calls.
     */
    public static long getCPtr(VecInt obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecInt_capacity(this.swigCPtr, this);
    }

    @Override
    public void clear() {
        NLEEditorJniJNI.VecInt_clear(this.swigCPtr, this);
    }

    /**
     * Clears ownership before the native free and zeroes the pointer in both branches, so delete
     * and finalize together never free twice.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecInt(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    protected void finalize() {
        this.delete();
    }

    public Integer get(int index) {
        return this.doGet(index);
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecInt_isEmpty(this.swigCPtr, this);
    }

    /**
     * Used by AbstractList's subList clearing; modCount rises first so that iterators see the
     * structural change.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        ++this.modCount;
        this.doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecInt_reserve(this.swigCPtr, this, n);
    }

    /**
     * Overwrites in place without changing the size, so modCount is not raised.
     */
    public Integer set(int index, Integer e) {
        return this.doSet(index, e);
    }

    public int size() {
        return this.doSize();
    }

    public VecInt() {
        this(NLEEditorJniJNI.new_VecInt__SWIG_0(), true);
    }

    /**
     * Appends one at a time via add, raising modCount each time; a null element throws on
     * unboxing.
     */
    public VecInt(Iterable<Integer> initialElements) {
        this();
        Iterator iterator = initialElements.iterator();

        while (iterator.hasNext()) {
            Integer integer = (Integer) iterator.next();
            this.add(integer);
        }

    }

    public VecInt(VecInt other) {
        this(NLEEditorJniJNI.new_VecInt__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Reserves room for every element first, then appends in array order; an empty array adds
     * nothing.
     */
    public VecInt(int[] initialElements) {
        this();
        this.reserve((long) initialElements.length);
        int[] array = initialElements;
        int length = initialElements.length;

        for (int index = 0; index < length; ++index) {
            int value = array[index];
            this.add(value);
        }

    }

    /**
     * One native call builds the vector from count and value.
     */
    public VecInt(int count, int value) {
        this(NLEEditorJniJNI.new_VecInt__SWIG_2(count, value), true);
    }

    /**
     * Always true, as List.add demands; modCount is raised before the native append.
     */
    public boolean add(Integer e) {
        ++this.modCount;
        this.doAdd(e);
        return true;
    }

    public void add(int index, Integer e) {
        ++this.modCount;
        this.doAdd(index, e);
    }

    /**
     * modCount goes up, then the native removal's int result is boxed.
     */
    public Integer remove(int index) {
        ++this.modCount;
        return this.doRemove(index);
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
