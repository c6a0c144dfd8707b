/*
 * Presents a native vector of NLETimeSpaceNode handles as a java.util.List. Each list operation
 * becomes one NLEEditorJniJNI call on the address held in swigCPtr. The public List methods bump
 * modCount where the size changes, then delegate to private do* helpers that pass both the raw
 * address and the Java object across JNI. Elements that come back are wrapped in fresh
 * NLETimeSpaceNode objects, or returned as null when the native side yields address 0. The native
 * vector stays alive until delete runs, called directly or from finalize, and delete releases it
 * only while swigCMemOwn is true.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.RandomAccess;

public class VecNLETimeSpaceNodeSPtrConst extends AbstractList<NLETimeSpaceNode>
            implements RandomAccess {
    /**
     * Address of the native vector that every call works on; delete resets it to 0.
     */
    private transient long swigCPtr;
    /**
     * Decides whether delete releases the native vector. The no-argument, copy and fill
     * constructors set it to true; the raw-pointer constructor takes it from its caller.
     */
    private transient boolean swigCMemOwn;
    
    public VecNLETimeSpaceNodeSPtrConst(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }
    
    /**
     * Reserves the full length first so the appends below don't regrow native storage one element
     * at a time; an empty array yields an empty vector.
     */
    public VecNLETimeSpaceNodeSPtrConst(NLETimeSpaceNode[] initialElements) {
        this();
        reserve(initialElements.length);

        for (NLETimeSpaceNode element : initialElements) {
            add(element);
        }
    }

    public VecNLETimeSpaceNodeSPtrConst(Iterable<NLETimeSpaceNode> initialElements) {
        this();
        for (NLETimeSpaceNode element : initialElements) {
            add(element);
        }
    }

    public NLETimeSpaceNode get(int index) {
        return doGet(index);
    }

    public NLETimeSpaceNode set(int index, NLETimeSpaceNode e) {
        return doSet(index, e);
    }

    /**
     * Bumping modCount lets AbstractList iterators and sublists throw
     * ConcurrentModificationException if the list changes under them. set leaves modCount alone
     * because it keeps the size.
     */
    public boolean add(NLETimeSpaceNode e) {
        modCount++;
        doAdd(e);
        return true;
    }

    public void add(int index, NLETimeSpaceNode e) {
        modCount++;
        doAdd(index, e);
    }

    public NLETimeSpaceNode remove(int index) {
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

    public VecNLETimeSpaceNodeSPtrConst() {
        this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtrConst__SWIG_0(), true);
    }

    public VecNLETimeSpaceNodeSPtrConst(VecNLETimeSpaceNodeSPtrConst other) {
        this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtrConst__SWIG_1(VecNLETimeSpaceNodeSPtrConst.getCPtr(other), other), true);
    }

    public VecNLETimeSpaceNodeSPtrConst(int count, NLETimeSpaceNode value) {
        this(NLEEditorJniJNI.new_VecNLETimeSpaceNodeSPtrConst__SWIG_2(count, NLETimeSpaceNode.getCPtr(value), value), true);
    }

    private NLETimeSpaceNode doGet(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doGet(swigCPtr, this, index);
        // A new wrapper is built on every call, so two reads of the same index give distinct Java
        // objects.
        return (cPtr == 0) ? null : new NLETimeSpaceNode(cPtr, true);
    }

    private NLETimeSpaceNode doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doRemove(swigCPtr, this, index);
        return (cPtr == 0) ? null : new NLETimeSpaceNode(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doRemoveRange(swigCPtr, this, fromIndex, toIndex);
    }

    private NLETimeSpaceNode doSet(int index, NLETimeSpaceNode val) {
        // val is passed next to its address so that it stays reachable while native code uses it.
        long cPtr = NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doSet(swigCPtr, this, index, NLETimeSpaceNode.getCPtr(val), val);
        return (cPtr == 0) ? null : new NLETimeSpaceNode(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doSize(swigCPtr, this);
    }

    private void doAdd(NLETimeSpaceNode x) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doAdd__SWIG_0(swigCPtr, this, NLETimeSpaceNode.getCPtr(x), x);
    }

    private void doAdd(int index, NLETimeSpaceNode x) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_doAdd__SWIG_1(swigCPtr, this, index, NLETimeSpaceNode.getCPtr(x), x);
    }

    public long capacity() {
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_capacity(swigCPtr, this);
    }

    public void clear() {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_clear(swigCPtr, this);
    }

    public static long getCPtr(VecNLETimeSpaceNodeSPtrConst obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                // Ownership is cleared before the release so that a second delete, or the
                // finalizer after an explicit delete, cannot release the vector again.
                swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLETimeSpaceNodeSPtrConst(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_isEmpty(swigCPtr, this);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecNLETimeSpaceNodeSPtrConst_reserve(swigCPtr, this, n);
    }

    public void swigSetCMemOwn(boolean own) {
        swigCMemOwn = own;
    }
    
}
