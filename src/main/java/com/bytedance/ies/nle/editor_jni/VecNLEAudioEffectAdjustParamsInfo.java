/*
 * Presents a native sequence of NLEAudioEffectAdjustParamsInfo elements as a java.util.List. It
 * keeps only a long handle and forwards each operation, with that handle and this wrapper, to a
 * static method of NLEEditorJniJNI. AbstractList builds iteration, indexOf, equals and the rest on
 * the get, set, add, remove, size and removeRange overrides here. Structural changes bump modCount
 * so that inherited iterators fail fast. delete() releases the handle, whether called directly or
 * from finalize(), and frees native memory only when this wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecNLEAudioEffectAdjustParamsInfo extends AbstractList<NLEAudioEffectAdjustParamsInfo> implements RandomAccess {

    /**
     * Native handle passed to every call; it is zero once delete() has run.
     */
    private transient long swigCPtr;

    /**
     * When true, delete() frees the native object; when false, delete() only forgets the handle.
     */
    private transient boolean swigCMemOwn;

    /**
     * Stores the handle as given; the no-argument, copy and two-argument fill constructors pass
     * true because they own what their native call returns.
     */
    public VecNLEAudioEffectAdjustParamsInfo(long value, boolean memoryOwn) {
        this.swigCMemOwn = memoryOwn;
        this.swigCPtr = value;
    }

    private void doAdd(NLEAudioEffectAdjustParamsInfo value) {
        // An element crosses as its handle from NLEAudioEffectAdjustParamsInfo.getCPtr together
        // with the Java object itself.
        NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doAdd__SWIG_0(this.swigCPtr, this, NLEAudioEffectAdjustParamsInfo.getCPtr(value), value);
    }

    private void doAdd(int index, NLEAudioEffectAdjustParamsInfo value) {
        NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doAdd__SWIG_1(this.swigCPtr, this, index, NLEAudioEffectAdjustParamsInfo.getCPtr(value), value);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLEAudioEffectAdjustParamsInfo get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLEAudioEffectAdjustParamsInfo remove(int i) {
        // Bumped before the native removal so an iterator taken earlier throws
        // ConcurrentModificationException on its next step.
        this.modCount++;
        return doRemove(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLEAudioEffectAdjustParamsInfo set(int index, NLEAudioEffectAdjustParamsInfo element) {
        return doSet(index, element);
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.List, java.util.Collection
    public boolean add(NLEAudioEffectAdjustParamsInfo element) {
        this.modCount++;
        doAdd(element);
        // Always true, as Collection.add requires once the element is appended.
        return true;
    }

    public VecNLEAudioEffectAdjustParamsInfo(NLEAudioEffectAdjustParamsInfo[] iterable) {
        this();
        // An array's length is known, so room for every element is requested once before the adds;
        // an empty array adds nothing, and a null array throws NullPointerException here.
        reserve(iterable.length);
        for (NLEAudioEffectAdjustParamsInfo item : iterable) {
            add(item);
        }
    }

    public VecNLEAudioEffectAdjustParamsInfo(Iterable<NLEAudioEffectAdjustParamsInfo> iterable) {
        // An Iterable gives no count up front, so elements are appended one at a time without
        // reserve.
        this();
        Iterator<NLEAudioEffectAdjustParamsInfo> it = iterable.iterator();
        while (it.hasNext()) {
            NLEAudioEffectAdjustParamsInfo item = it.next();
            add(item);
        }
    }

    public VecNLEAudioEffectAdjustParamsInfo(VecNLEAudioEffectAdjustParamsInfo other) {
        this(NLEEditorJniJNI.new_VecNLEAudioEffectAdjustParamsInfo__SWIG_1(getCPtr(other), other), true);
    }

    public VecNLEAudioEffectAdjustParamsInfo(int size, NLEAudioEffectAdjustParamsInfo value) {
        this(NLEEditorJniJNI.new_VecNLEAudioEffectAdjustParamsInfo__SWIG_2(size, NLEAudioEffectAdjustParamsInfo.getCPtr(value), value), true);
    }

    @Override // java.util.AbstractList, java.util.List
    public void add(int index, NLEAudioEffectAdjustParamsInfo  value) {
        this.modCount++;
        doAdd(index, value);
    }

    public VecNLEAudioEffectAdjustParamsInfo() {
        this(NLEEditorJniJNI.new_VecNLEAudioEffectAdjustParamsInfo__SWIG_0(), true);
    }

    private NLEAudioEffectAdjustParamsInfo doGet(int i) {
        long cPtr = NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doGet(this.swigCPtr, this, i);
        // A zero handle becomes null; any other becomes a wrapper flagged as owner, which frees
        // that native element when it is deleted.
        return cPtr == 0 ? null : new NLEAudioEffectAdjustParamsInfo(cPtr, true);
    }

    private NLEAudioEffectAdjustParamsInfo doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doRemove(this.swigCPtr, this, index);
        return cPtr == 0 ? null : new NLEAudioEffectAdjustParamsInfo(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private NLEAudioEffectAdjustParamsInfo doSet(int index, NLEAudioEffectAdjustParamsInfo val) {
        long cPtr = NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doSet(this.swigCPtr, this, index, NLEAudioEffectAdjustParamsInfo.getCPtr(val), val);
        return cPtr == 0 ? null : new NLEAudioEffectAdjustParamsInfo(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_doSize(this.swigCPtr, this);
    }

    public static long getCPtr(VecNLEAudioEffectAdjustParamsInfo obj) {
        // Maps null to handle 0 so callers can hand a missing list straight to a native call.
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_capacity(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection
    public void clear() {
        NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_clear(this.swigCPtr, this);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // The flag is cleared before the native free, inside this synchronized method, so
                // a second call cannot free the same object again.
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLEAudioEffectAdjustParamsInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        // Frees the native side at garbage collection if delete() was never called; after an
        // explicit delete() this does nothing.
        delete();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_isEmpty(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecNLEAudioEffectAdjustParamsInfo_reserve(this.swigCPtr, this, n);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public int size() {
        return doSize();
    }

    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
