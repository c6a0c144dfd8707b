/*
 * Exposes a native sequence of NLECherEffect elements as a mutable java.util.List, routing every
 * call through static NLEEditorJniJNI methods with the stored handle. The Java side adds no const
 * restriction: add, set, remove and clear are all forwarded like any other call. Inherited
 * AbstractList methods rely on get and size, and modCount bumps on structural changes make the
 * inherited iterators fail fast. Returned elements are new owning wrappers or null, and delete()
 * or finalize() frees the list only while the ownership flag is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecNLECherEffectSPtrConst extends AbstractList<NLECherEffect> implements RandomAccess {

    /**
     * Handle given to every native call; delete() resets it to zero.
     */
    private transient long swigCPtr;

    /**
     * Ownership flag read by delete(); swigSetCMemOwn can change it.
     */
    private transient boolean swigCMemOwn;

    public VecNLECherEffectSPtrConst(long value, boolean memoryOwn) {
        this.swigCMemOwn = memoryOwn;
        this.swigCPtr = value;
    }

    private void doAdd(NLECherEffect value) {
        // Appends using the element's handle from NLECherEffect.getCPtr, with the Java object
        // passed as well.
        NLEEditorJniJNI.VecNLECherEffectSPtrConst_doAdd__SWIG_0(this.swigCPtr, this, NLECherEffect.getCPtr(value), value);
    }

    private void doAdd(int index, NLECherEffect value) {
        NLEEditorJniJNI.VecNLECherEffectSPtrConst_doAdd__SWIG_1(this.swigCPtr, this, index, NLECherEffect.getCPtr(value), value);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLECherEffect get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLECherEffect remove(int i) {
        // Increments modCount first, so an iterator already in use throws on its next step.
        this.modCount++;
        return doRemove(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLECherEffect set(int index, NLECherEffect element) {
        return doSet(index, element);
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.List, java.util.Collection
    public boolean add(NLECherEffect element) {
        this.modCount++;
        doAdd(element);
        // Returns true unconditionally, as List.add specifies.
        return true;
    }

    public VecNLECherEffectSPtrConst(NLECherEffect[] iterable) {
        this();
        // For arrays the size is known, so capacity is reserved once; a null array throws
        // NullPointerException on length.
        reserve(iterable.length);
        for (NLECherEffect item : iterable) {
            add(item);
        }
    }

    public VecNLECherEffectSPtrConst(Iterable<NLECherEffect> iterable) {
        // Elements are pulled from the iterator and appended one at a time.
        this();
        Iterator<NLECherEffect> it = iterable.iterator();
        while (it.hasNext()) {
            NLECherEffect item = it.next();
            add(item);
        }
    }

    public VecNLECherEffectSPtrConst(VecNLECherEffectSPtrConst other) {
        this(NLEEditorJniJNI.new_VecNLECherEffectSPtrConst__SWIG_1(getCPtr(other), other), true);
    }

    public VecNLECherEffectSPtrConst(int size, NLECherEffect value) {
        // The native call gets the count and value's handle; the wrapper owns what it returns.
        this(NLEEditorJniJNI.new_VecNLECherEffectSPtrConst__SWIG_2(size, NLECherEffect.getCPtr(value), value), true);
    }

    @Override // java.util.AbstractList, java.util.List
    public void add(int index, NLECherEffect  value) {
        this.modCount++;
        doAdd(index, value);
    }

    public VecNLECherEffectSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLECherEffectSPtrConst__SWIG_0(), true);
    }

    private NLECherEffect doGet(int i) {
        long cPtr = NLEEditorJniJNI.VecNLECherEffectSPtrConst_doGet(this.swigCPtr, this, i);
        // A zero result maps to null; otherwise the new NLECherEffect wrapper owns the handle and
        // frees it on delete.
        return cPtr == 0 ? null : new NLECherEffect(cPtr, true);
    }

    private NLECherEffect doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLECherEffectSPtrConst_doRemove(this.swigCPtr, this, index);
        return cPtr == 0 ? null : new NLECherEffect(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLECherEffectSPtrConst_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private NLECherEffect doSet(int index, NLECherEffect val) {
        long cPtr = NLEEditorJniJNI.VecNLECherEffectSPtrConst_doSet(this.swigCPtr, this, index, NLECherEffect.getCPtr(val), val);
        // The previous element reported by the native set follows the same null-or-owning rule.
        return cPtr == 0 ? null : new NLECherEffect(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLECherEffectSPtrConst_doSize(this.swigCPtr, this);
    }

    public static long getCPtr(VecNLECherEffectSPtrConst obj) {
        // Returns 0 for null so a missing list can still be passed on.
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecNLECherEffectSPtrConst_capacity(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection
    public void clear() {
        NLEEditorJniJNI.VecNLECherEffectSPtrConst_clear(this.swigCPtr, this);
    }

    public synchronized void delete() {
        // Guarding on a nonzero handle makes delete() idempotent.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // Clearing the flag ahead of the native free, within the synchronized method,
                // keeps the free to at most once.
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLECherEffectSPtrConst(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        // Frees the native list when it is collected if no one called delete().
        delete();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLECherEffectSPtrConst_isEmpty(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        // Reached by subList(...).clear(); a single native call drops the range.
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecNLECherEffectSPtrConst_reserve(this.swigCPtr, this, n);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public int size() {
        return doSize();
    }

    public void swigSetCMemOwn(boolean own) {
        // Setting false hands the duty to free the list to another holder; true reclaims it.
        this.swigCMemOwn = own;
    }
}
