/*
 * Presents a native vector of floats as a random-access java.util.List<Float> by delegating each
 * list operation to NLEEditorJniJNI with the stored pointer. Boxed Float arguments are unboxed
 * before the native call, so null in add or set raises NullPointerException. Every add and remove,
 * including removeRange, raises AbstractList's modCount so that its iterators fail fast. delete
 * and finalize free the native vector only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecFloat extends AbstractList<Float> implements RandomAccess {
    /**
     * Pointer to the native vector; it is 0 once delete has run.
     */
    private transient long swigCPtr;

    /**
     * When false, delete discards the pointer without freeing native memory.
     */
    private transient boolean swigCMemOwn;

    /**
     * Takes over an existing native pointer; cMemoryOwn sets who frees it.
     */
    public VecFloat(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    private void doAdd(float x) {
        NLEEditorJniJNI.VecFloat_doAdd__SWIG_0(this.swigCPtr, this, x);
    }

    private void doAdd(int index, float x) {
        NLEEditorJniJNI.VecFloat_doAdd__SWIG_1(this.swigCPtr, this, index, x);
    }

    private float doGet(int index) {
        return NLEEditorJniJNI.VecFloat_doGet(this.swigCPtr, this, index);
    }

    private float doRemove(int index) {
        return NLEEditorJniJNI.VecFloat_doRemove(this.swigCPtr, this, index);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecFloat_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private float doSet(int index, float val) {
        return NLEEditorJniJNI.VecFloat_doSet(this.swigCPtr, this, index, val);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecFloat_doSize(this.swigCPtr, this);
    }

    /**
     * Static so that a null VecFloat can be passed; it turns into pointer 0.
     */
    public static long getCPtr(VecFloat obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecFloat_capacity(this.swigCPtr, this);
    }

    @Override
    public void clear() {
        NLEEditorJniJNI.VecFloat_clear(this.swigCPtr, this);
    }

    /**
     * Safe to repeat: the owned flag is cleared first, then the pointer is set to 0, so a later
     * call or finalize does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecFloat(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    protected void finalize() {
        this.delete();
    }

    public Float get(int index) {
        return this.doGet(index);
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecFloat_isEmpty(this.swigCPtr, this);
    }

    /**
     * Reached from AbstractList's subList clearing; modCount is raised before the native range
     * removal.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        ++this.modCount;
        this.doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecFloat_reserve(this.swigCPtr, this, n);
    }

    /**
     * Not a structural change, so modCount stays put.
     */
    public Float set(int index, Float e) {
        return this.doSet(index, e);
    }

    public int size() {
        return this.doSize();
    }

    public VecFloat() {
        this(NLEEditorJniJNI.new_VecFloat__SWIG_0(), true);
    }

    /**
     * Adds each element through add, which raises modCount per element; a null element fails on
     * unboxing.
     */
    public VecFloat(Iterable<Float> initialElements) {
        this();
        Iterator iterator = initialElements.iterator();

        while (iterator.hasNext()) {
            Float f = (Float) iterator.next();
            this.add(f);
        }

    }

    public VecFloat(VecFloat other) {
        this(NLEEditorJniJNI.new_VecFloat__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Reserves length slots before appending the array's values in order; length 0 reserves
     * nothing useful and adds nothing.
     */
    public VecFloat(float[] initialElements) {
        this();
        this.reserve((long) initialElements.length);
        float[] array = initialElements;
        int length = initialElements.length;

        for (int index = 0; index < length; ++index) {
            float value = array[index];
            this.add(value);
        }

    }

    /**
     * Builds the vector natively from count and value in one call.
     */
    public VecFloat(int count, float value) {
        this(NLEEditorJniJNI.new_VecFloat__SWIG_2(count, value), true);
    }

    /**
     * Returns true on every call, per the List.add contract.
     */
    public boolean add(Float e) {
        ++this.modCount;
        this.doAdd(e);
        return true;
    }

    public void add(int index, Float e) {
        ++this.modCount;
        this.doAdd(index, e);
    }

    /**
     * Raises modCount, then returns the native removal result boxed as Float.
     */
    public Float remove(int index) {
        ++this.modCount;
        return this.doRemove(index);
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
