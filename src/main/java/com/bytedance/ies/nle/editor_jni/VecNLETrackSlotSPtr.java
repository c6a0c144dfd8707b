/*
 * Maps the java.util.List contract onto a native vector of NLETrackSlot handles, forwarding each
 * operation to NLEEditorJniJNI with the address in swigCPtr. Public List methods increase modCount
 * on each structural change and call private do* helpers that cross JNI. Results become new
 * NLETrackSlot wrappers, or null when the address is 0. RandomAccess marks indexed get as the
 * cheap way to walk the list. delete frees the native vector, directly or via finalize, only when
 * swigCMemOwn is true, and clears the flag before the free.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSlotSPtr extends AbstractList<NLETrackSlot>
            implements RandomAccess {
    private transient long swigCPtr;
    /**
     * Ownership flag read by delete; swigSetCMemOwn can change it after construction.
     */
    private transient boolean swigCMemOwn;
    
    public VecNLETrackSlotSPtr(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Reserves, then appends: for an array of four slots, room for four is reserved once before
     * the four adds.
     */
    public VecNLETrackSlotSPtr(NLETrackSlot[] initialElements) {
        this();
        reserve(initialElements.length);

        for (NLETrackSlot element : initialElements) {
            add(element);
        }
    }

    public VecNLETrackSlotSPtr(Iterable<NLETrackSlot> initialElements) {
        this();
        for (NLETrackSlot element : initialElements) {
            add(element);
        }
    }

    public NLETrackSlot get(int index) {
        return doGet(index);
    }

    public NLETrackSlot set(int index, NLETrackSlot e) {
        return doSet(index, e);
    }

    public boolean add(NLETrackSlot e) {
        modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, NLETrackSlot e) {
        modCount++;
        doAdd(index, e);
    }

    /**
     * Removes the element natively and returns it in a fresh wrapper, or null if native code hands
     * back address 0.
     */
    public NLETrackSlot remove(int index) {
        modCount++;
        return doRemove(index);
    }

    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public int size() {
        return doSize();
    }

    public VecNLETrackSlotSPtr() {
        this(NLEEditorJniJNI.new_VecNLETrackSlotSPtr__SWIG_0(), true);
    }

    /**
     * other is passed along with its address so it stays reachable while native code reads from
     * it; the new vector is owned by this wrapper.
     */
    public VecNLETrackSlotSPtr(VecNLETrackSlotSPtr other) {
        this(NLEEditorJniJNI.new_VecNLETrackSlotSPtr__SWIG_1(VecNLETrackSlotSPtr.getCPtr(other), other), true);
    }

    public VecNLETrackSlotSPtr(int count, NLETrackSlot value) {
        this(NLEEditorJniJNI.new_VecNLETrackSlotSPtr__SWIG_2(count, NLETrackSlot.getCPtr(value), value), true);
    }

    private NLETrackSlot doGet(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSlotSPtr_doGet(swigCPtr, this, index);
        return (cPtr == 0) ? null : new NLETrackSlot(cPtr, true);
    }

    private NLETrackSlot doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSlotSPtr_doRemove(swigCPtr, this, index);
        return (cPtr == 0) ? null : new NLETrackSlot(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    private NLETrackSlot doSet(int index, NLETrackSlot val) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSlotSPtr_doSet(swigCPtr, this, index, NLETrackSlot.getCPtr(val), val);
        return (cPtr == 0) ? null : new NLETrackSlot(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLETrackSlotSPtr_doSize(swigCPtr, this);
    }

    private void doAdd(NLETrackSlot x) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_doAdd__SWIG_0(swigCPtr, this, NLETrackSlot.getCPtr(x), x);
    }

    private void doAdd(int index, NLETrackSlot x) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_doAdd__SWIG_1(swigCPtr, this, index, NLETrackSlot.getCPtr(x), x);
    }

    /**
     * Returned as a long, unlike size(), which returns an int.
     */
    public long capacity() {
        return NLEEditorJniJNI.VecNLETrackSlotSPtr_capacity(swigCPtr, this);
    }

    public void clear() {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_clear(swigCPtr, this);
    }

    public static long getCPtr(VecNLETrackSlotSPtr obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Releases the native vector through delete when the garbage collector finalizes this wrapper,
     * unless delete has already run.
     */
    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLETrackSlotSPtr(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETrackSlotSPtr_isEmpty(swigCPtr, this);
    }

    /**
     * Takes a long; the array constructor calls it with the array length before adding the
     * elements.
     */
    public void reserve(long n) {
        NLEEditorJniJNI.VecNLETrackSlotSPtr_reserve(swigCPtr, this, n);
    }

    public void swigSetCMemOwn(boolean own) {
        swigCMemOwn = own;
    }
    
}
