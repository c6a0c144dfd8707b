/*
 * Wraps a native vector of NLETrack handles so that Java code can use it as a RandomAccess List,
 * with each operation carried out by a single NLEEditorJniJNI call on swigCPtr. List methods that
 * change the size raise modCount and then hand off to private do* helpers. Reads come back as new
 * NLETrack wrappers, or null for a zero address. The wrapper owns the native vector when it is
 * built through the no-argument, copy or fill constructor. delete releases an owned vector at most
 * once, whether it is called by hand or from finalize.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSPtr extends AbstractList<NLETrack>
            implements RandomAccess {
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    
    public VecNLETrackSPtr(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Preallocates room for initialElements.length entries before adding them, so three tracks
     * cost one reservation and three appends.
     */
    public VecNLETrackSPtr(NLETrack[] initialElements) {
        this();
        reserve(initialElements.length);

        for (NLETrack element : initialElements) {
            add(element);
        }
    }

    public VecNLETrackSPtr(Iterable<NLETrack> initialElements) {
        this();
        for (NLETrack element : initialElements) {
            add(element);
        }
    }

    public NLETrack get(int index) {
        return doGet(index);
    }

    public NLETrack set(int index, NLETrack e) {
        return doSet(index, e);
    }

    public boolean add(NLETrack e) {
        modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, NLETrack e) {
        modCount++;
        doAdd(index, e);
    }

    public NLETrack remove(int index) {
        modCount++;
        return doRemove(index);
    }

    /**
     * AbstractList routes subList(from, to).clear() here, and the modCount bump invalidates any
     * open iterators.
     */
    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public int size() {
        return doSize();
    }

    public VecNLETrackSPtr() {
        this(NLEEditorJniJNI.new_VecNLETrackSPtr__SWIG_0(), true);
    }

    /**
     * Builds an owned native copy from other's address. other itself is passed too, so it cannot
     * be collected during the call; a null other reaches native code as address 0.
     */
    public VecNLETrackSPtr(VecNLETrackSPtr other) {
        this(NLEEditorJniJNI.new_VecNLETrackSPtr__SWIG_1(VecNLETrackSPtr.getCPtr(other), other), true);
    }

    public VecNLETrackSPtr(int count, NLETrack value) {
        this(NLEEditorJniJNI.new_VecNLETrackSPtr__SWIG_2(count, NLETrack.getCPtr(value), value), true);
    }

    private NLETrack doGet(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSPtr_doGet(swigCPtr, this, index);
        // A zero address from native code becomes null rather than a wrapper around 0; any other
        // address gets a new NLETrack on every call.
        return (cPtr == 0) ? null : new NLETrack(cPtr, true);
    }

    private NLETrack doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSPtr_doRemove(swigCPtr, this, index);
        return (cPtr == 0) ? null : new NLETrack(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    private NLETrack doSet(int index, NLETrack val) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSPtr_doSet(swigCPtr, this, index, NLETrack.getCPtr(val), val);
        return (cPtr == 0) ? null : new NLETrack(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLETrackSPtr_doSize(swigCPtr, this);
    }

    private void doAdd(NLETrack x) {
        NLEEditorJniJNI.VecNLETrackSPtr_doAdd__SWIG_0(swigCPtr, this, NLETrack.getCPtr(x), x);
    }

    private void doAdd(int index, NLETrack x) {
        NLEEditorJniJNI.VecNLETrackSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLETrack.getCPtr(x), x);
    }

    public long capacity() {
        return NLEEditorJniJNI.VecNLETrackSPtr_capacity(swigCPtr, this);
    }

    public void clear() {
        NLEEditorJniJNI.VecNLETrackSPtr_clear(swigCPtr, this);
    }

    public static long getCPtr(VecNLETrackSPtr obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    /**
     * Synchronized so that a direct delete and the finalizer cannot both pass the checks and
     * release the same memory.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLETrackSPtr(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETrackSPtr_isEmpty(swigCPtr, this);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecNLETrackSPtr_reserve(swigCPtr, this, n);
    }

    /**
     * Passing false makes delete drop the address without releasing the native vector.
     */
    public void swigSetCMemOwn(boolean own) {
        swigCMemOwn = own;
    }
    
}
