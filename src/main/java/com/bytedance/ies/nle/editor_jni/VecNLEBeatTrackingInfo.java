/*
 * Wraps a native sequence of NLEBeatTrackingInfo elements as a java.util.List whose every
 * operation is a static call on NLEMediaJniJNI with the stored handle. AbstractList derives
 * iteration and searching from the get, set, add, remove, size and removeRange overrides. The
 * handle constructor and getCPtr are protected, so only this package or subclasses can wrap or
 * unwrap raw handles. Ownership of element wrappers differs by operation: get returns a non-owning
 * view, while remove and set return owning wrappers.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecNLEBeatTrackingInfo extends AbstractList<NLEBeatTrackingInfo> implements RandomAccess {

    /**
     * Native handle for every call; it is set to zero by delete().
     */
    private transient long swigCPtr;

    /**
     * True when this wrapper must free the native object in delete().
     */
    protected transient boolean swigCMemOwn;

    protected VecNLEBeatTrackingInfo(long value, boolean memoryOwn) {
        this.swigCMemOwn = memoryOwn;
        this.swigCPtr = value;
    }

    private void doAdd(NLEBeatTrackingInfo value) {
        // The element is passed both as its native handle and as the Java object.
        NLEMediaJniJNI.VecNLEBeatTrackingInfo_doAdd__SWIG_0(this.swigCPtr, this, NLEBeatTrackingInfo.getCPtr(value), value);
    }

    private void doAdd(int index, NLEBeatTrackingInfo value) {
        NLEMediaJniJNI.VecNLEBeatTrackingInfo_doAdd__SWIG_1(this.swigCPtr, this, index, NLEBeatTrackingInfo.getCPtr(value), value);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLEBeatTrackingInfo get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLEBeatTrackingInfo remove(int i) {
        // modCount is raised on every structural change so inherited iterators detect it and fail
        // fast.
        this.modCount++;
        return doRemove(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLEBeatTrackingInfo set(int index, NLEBeatTrackingInfo element) {
        return doSet(index, element);
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.List, java.util.Collection
    public boolean add(NLEBeatTrackingInfo element) {
        this.modCount++;
        doAdd(element);
        // Always true, matching the List contract for an append that took place.
        return true;
    }

    public VecNLEBeatTrackingInfo(NLEBeatTrackingInfo[] iterable) {
        this();
        // Reserves once for the known array length, then appends; a null array fails at length
        // with NullPointerException.
        reserve(iterable.length);
        for (NLEBeatTrackingInfo item : iterable) {
            add(item);
        }
    }

    public VecNLEBeatTrackingInfo(Iterable<NLEBeatTrackingInfo> iterable) {
        // Without a known count, each element is appended in turn.
        this();
        Iterator<NLEBeatTrackingInfo> it = iterable.iterator();
        while (it.hasNext()) {
            NLEBeatTrackingInfo item = it.next();
            add(item);
        }
    }

    public VecNLEBeatTrackingInfo(VecNLEBeatTrackingInfo other) {
        // The new wrapper owns the native copy made from other's handle.
        this(NLEMediaJniJNI.new_VecNLEBeatTrackingInfo__SWIG_1(getCPtr(other), other), true);
    }

    public VecNLEBeatTrackingInfo(int size, NLEBeatTrackingInfo value) {
        this(NLEMediaJniJNI.new_VecNLEBeatTrackingInfo__SWIG_2(size, NLEBeatTrackingInfo.getCPtr(value), value), true);
    }

    @Override // java.util.AbstractList, java.util.List
    public void add(int index, NLEBeatTrackingInfo  value) {
        this.modCount++;
        doAdd(index, value);
    }

    public VecNLEBeatTrackingInfo() {
        this(NLEMediaJniJNI.new_VecNLEBeatTrackingInfo__SWIG_0(), true);
    }

    private NLEBeatTrackingInfo doGet(int i) {
        // Flag false: the returned wrapper does not free the element, and there is no zero check,
        // so the wrapper holds whatever handle comes back.
        return new NLEBeatTrackingInfo(NLEMediaJniJNI.VecNLEBeatTrackingInfo_doGet(this.swigCPtr, this, i), false);
    }

    private NLEBeatTrackingInfo doRemove(int index) {
        // Flag true: the caller's wrapper owns the removed element and frees it on delete.
        return new NLEBeatTrackingInfo(NLEMediaJniJNI.VecNLEBeatTrackingInfo_doRemove(this.swigCPtr, this, index), true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEMediaJniJNI.VecNLEBeatTrackingInfo_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private NLEBeatTrackingInfo doSet(int index, NLEBeatTrackingInfo val) {
        // The element returned in place of the replaced one is owned by the new wrapper.
        return new NLEBeatTrackingInfo(NLEMediaJniJNI.VecNLEBeatTrackingInfo_doSet(this.swigCPtr, this, index, NLEBeatTrackingInfo.getCPtr(val), val), true);
    }

    private int doSize() {
        return NLEMediaJniJNI.VecNLEBeatTrackingInfo_doSize(this.swigCPtr, this);
    }

    protected static long getCPtr(VecNLEBeatTrackingInfo obj) {
        // A null list is mapped to handle 0.
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return NLEMediaJniJNI.VecNLEBeatTrackingInfo_capacity(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection
    public void clear() {
        NLEMediaJniJNI.VecNLEBeatTrackingInfo_clear(this.swigCPtr, this);
    }

    public synchronized void delete() {
        // Once swigCPtr is zero, further calls to delete() do nothing.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // The flag is cleared before freeing, under the method's lock, so the native
                // delete runs at most once.
                this.swigCMemOwn = false;
                NLEMediaJniJNI.delete_VecNLEBeatTrackingInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        // Releases the native object at collection time if delete() was never called.
        delete();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean isEmpty() {
        return NLEMediaJniJNI.VecNLEBeatTrackingInfo_isEmpty(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        // subList(...).clear() ends up here; the range is removed natively in one call.
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEMediaJniJNI.VecNLEBeatTrackingInfo_reserve(this.swigCPtr, this, n);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public int size() {
        return doSize();
    }

}
