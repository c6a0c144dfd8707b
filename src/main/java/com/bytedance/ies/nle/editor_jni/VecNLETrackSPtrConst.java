/*
 * Gives Java a List view of a native vector of NLETrack handles. Every query and change becomes
 * one NLEEditorJniJNI call on the address held in swigCPtr, with the Java object passed alongside.
 * Structural changes go through the public List methods, which bump modCount for fail-fast
 * iteration, and then through private do* helpers. Elements read back are wrapped in new NLETrack
 * objects, with null standing for a zero address. The native memory is released in delete, reached
 * explicitly or from finalize, and only while swigCMemOwn is set.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETrackSPtrConst extends AbstractList<NLETrack>
            implements RandomAccess {
    /**
     * Native vector address; a value of 0 marks a deleted wrapper.
     */
    private transient long swigCPtr;
    private transient boolean swigCMemOwn;
    
    /**
     * Adopts an existing native vector. With cMemoryOwn false, delete leaves its memory alone.
     */
    public VecNLETrackSPtrConst(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    public VecNLETrackSPtrConst(NLETrack[] initialElements) {
        this();
        reserve(initialElements.length);

        for (NLETrack element : initialElements) {
            add(element);
        }
    }

    /**
     * Appends one element at a time without calling reserve, because an Iterable's size isn't
     * known beforehand.
     */
    public VecNLETrackSPtrConst(Iterable<NLETrack> initialElements) {
        this();
        for (NLETrack element : initialElements) {
            add(element);
        }
    }

    public NLETrack get(int index) {
        return doGet(index);
    }

    /**
     * No modCount change here: replacing an element keeps the size, so open iterators stay valid.
     */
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

    protected void removeRange(int fromIndex, int toIndex) {
        modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public int size() {
        return doSize();
    }

    public VecNLETrackSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLETrackSPtrConst__SWIG_0(), true);
    }

    public VecNLETrackSPtrConst(VecNLETrackSPtrConst other) {
        this(NLEEditorJniJNI.new_VecNLETrackSPtrConst__SWIG_1(VecNLETrackSPtrConst.getCPtr(other), other), true);
    }

    /**
     * Creates an owned vector of count entries built from value. Both value's address and the
     * object itself are passed to native code.
     */
    public VecNLETrackSPtrConst(int count, NLETrack value) {
        this(NLEEditorJniJNI.new_VecNLETrackSPtrConst__SWIG_2(count, NLETrack.getCPtr(value), value), true);
    }

    private NLETrack doGet(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSPtrConst_doGet(swigCPtr, this, index);
        return (cPtr == 0) ? null : new NLETrack(cPtr, true);
    }

    private NLETrack doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSPtrConst_doRemove(swigCPtr, this, index);
        return (cPtr == 0) ? null : new NLETrack(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETrackSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    private NLETrack doSet(int index, NLETrack val) {
        long cPtr = NLEEditorJniJNI.VecNLETrackSPtrConst_doSet(swigCPtr, this, index, NLETrack.getCPtr(val), val);
        return (cPtr == 0) ? null : new NLETrack(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLETrackSPtrConst_doSize(swigCPtr, this);
    }

    private void doAdd(NLETrack x) {
        NLEEditorJniJNI.VecNLETrackSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLETrack.getCPtr(x), x);
    }

    private void doAdd(int index, NLETrack x) {
        NLEEditorJniJNI.VecNLETrackSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLETrack.getCPtr(x), x);
    }

    public long capacity() {
        return NLEEditorJniJNI.VecNLETrackSPtrConst_capacity(swigCPtr, this);
    }

    public void clear() {
        NLEEditorJniJNI.VecNLETrackSPtrConst_clear(swigCPtr, this);
    }

    /**
     * Null maps to 0, so an absent vector crosses JNI as a null address.
     */
    public static long getCPtr(VecNLETrackSPtrConst obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLETrackSPtrConst(swigCPtr);
            }
            // The address is zeroed whether or not it was owned, so the wrapper never keeps
            // pointing at memory it doesn't control.
            swigCPtr = 0;
        }
    }

    /**
     * Asks the native side directly instead of comparing size() with 0.
     */
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETrackSPtrConst_isEmpty(swigCPtr, this);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecNLETrackSPtrConst_reserve(swigCPtr, this, n);
    }

    public void swigSetCMemOwn(boolean own) {
        swigCMemOwn = own;
    }
    
}
