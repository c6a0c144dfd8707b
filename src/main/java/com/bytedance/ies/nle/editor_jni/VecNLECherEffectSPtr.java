/*
 * Holds a native sequence of NLECherEffect elements behind a java.util.List interface. Each method
 * passes the stored handle and this wrapper to a static NLEEditorJniJNI call. AbstractList
 * supplies iterators, contains, indexOf and equals on top of the overridden primitives, and
 * modCount increments on add, remove and removeRange keep those iterators fail-fast. Elements
 * coming back from get, remove or set are new wrappers that own their handle, or null for a zero
 * handle. swigSetCMemOwn lets code hand over or take back the duty to free the list.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.RandomAccess;

public class VecNLECherEffectSPtr extends AbstractList<NLECherEffect> implements RandomAccess {

    /**
     * Handle of the native list; zero after delete().
     */
    private transient long swigCPtr;

    /**
     * Decides whether delete() frees the native list or only drops the handle.
     */
    private transient boolean swigCMemOwn;

    /**
     * Takes an existing handle as is; memoryOwn says whether this wrapper later frees it.
     */
    public VecNLECherEffectSPtr(long value, boolean memoryOwn) {
        this.swigCMemOwn = memoryOwn;
        this.swigCPtr = value;
    }

    private void doAdd(NLECherEffect value) {
        // NLECherEffect.getCPtr supplies the element's handle, and the object itself is passed
        // alongside it.
        NLEEditorJniJNI.VecNLECherEffectSPtr_doAdd__SWIG_0(this.swigCPtr, this, NLECherEffect.getCPtr(value), value);
    }

    private void doAdd(int index, NLECherEffect value) {
        NLEEditorJniJNI.VecNLECherEffectSPtr_doAdd__SWIG_1(this.swigCPtr, this, index, NLECherEffect.getCPtr(value), value);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLECherEffect get(int index) {
        return doGet(index);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLECherEffect remove(int i) {
        this.modCount++;
        return doRemove(i);
    }

    @Override // java.util.AbstractList, java.util.List
    public NLECherEffect set(int index, NLECherEffect element) {
        return doSet(index, element);
    }

    @Override // java.util.AbstractCollection, java.util.AbstractList, java.util.List, java.util.Collection
    public boolean add(NLECherEffect element) {
        // Counts as a structural change, so any open iterator fails on its next step.
        this.modCount++;
        doAdd(element);
        return true;
    }

    public VecNLECherEffectSPtr(NLECherEffect[] iterable) {
        this();
        // The known array length lets capacity be requested before the loop; an empty array yields
        // an empty list.
        reserve(iterable.length);
        for (NLECherEffect item : iterable) {
            add(item);
        }
    }

    public VecNLECherEffectSPtr(Iterable<NLECherEffect> iterable) {
        // The element count is not known ahead, so no reserve is requested.
        this();
        Iterator<NLECherEffect> it = iterable.iterator();
        while (it.hasNext()) {
            NLECherEffect item = it.next();
            add(item);
        }
    }

    public VecNLECherEffectSPtr(VecNLECherEffectSPtr other) {
        // other's handle is handed to the native copy call, and the result belongs to this new
        // wrapper.
        this(NLEEditorJniJNI.new_VecNLECherEffectSPtr__SWIG_1(getCPtr(other), other), true);
    }

    public VecNLECherEffectSPtr(int size, NLECherEffect value) {
        this(NLEEditorJniJNI.new_VecNLECherEffectSPtr__SWIG_2(size, NLECherEffect.getCPtr(value), value), true);
    }

    @Override // java.util.AbstractList, java.util.List
    public void add(int index, NLECherEffect  value) {
        this.modCount++;
        doAdd(index, value);
    }

    public VecNLECherEffectSPtr() {
        this(NLEEditorJniJNI.new_VecNLECherEffectSPtr__SWIG_0(), true);
    }

    private NLECherEffect doGet(int i) {
        long cPtr = NLEEditorJniJNI.VecNLECherEffectSPtr_doGet(this.swigCPtr, this, i);
        // Zero becomes null; any other handle is wrapped with ownership, so deleting the returned
        // effect frees its native side.
        return cPtr == 0 ? null : new NLECherEffect(cPtr, true);
    }

    private NLECherEffect doRemove(int index) {
        long cPtr = NLEEditorJniJNI.VecNLECherEffectSPtr_doRemove(this.swigCPtr, this, index);
        // The removed element comes back under the same rule: null for zero, otherwise an owning
        // wrapper.
        return cPtr == 0 ? null : new NLECherEffect(cPtr, true);
    }

    private void doRemoveRange(int fromIndex, int toIndex) {
        NLEEditorJniJNI.VecNLECherEffectSPtr_doRemoveRange(this.swigCPtr, this, fromIndex, toIndex);
    }

    private NLECherEffect doSet(int index, NLECherEffect val) {
        long cPtr = NLEEditorJniJNI.VecNLECherEffectSPtr_doSet(this.swigCPtr, this, index, NLECherEffect.getCPtr(val), val);
        return cPtr == 0 ? null : new NLECherEffect(cPtr, true);
    }

    private int doSize() {
        return NLEEditorJniJNI.VecNLECherEffectSPtr_doSize(this.swigCPtr, this);
    }

    public static long getCPtr(VecNLECherEffectSPtr obj) {
        // Lets callers pass null where a list handle is expected; it becomes 0.
        return obj == null ? 0 : obj.swigCPtr;
    }

    public long capacity() {
        return NLEEditorJniJNI.VecNLECherEffectSPtr_capacity(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList, java.util.List, java.util.Collection
    public void clear() {
        NLEEditorJniJNI.VecNLECherEffectSPtr_clear(this.swigCPtr, this);
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            // The flag drops to false before the native free, so a repeated or concurrent delete()
            // cannot free twice.
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_VecNLECherEffectSPtr(this.swigCPtr);
            }
            // The handle is cleared even when it was not owned, so the wrapper stops pointing at
            // memory managed elsewhere.
            this.swigCPtr = 0;
        }
    }

    protected void finalize() {
        // Collection-time safety net for lists on which delete() was never called.
        delete();
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public boolean isEmpty() {
        return NLEEditorJniJNI.VecNLECherEffectSPtr_isEmpty(this.swigCPtr, this);
    }

    @Override // java.util.AbstractList
    protected void removeRange(int fromIndex, int toIndex) {
        // Recorded as one structural change even though several elements leave at once.
        this.modCount++;
        doRemoveRange(fromIndex, toIndex);
    }

    public void reserve(long n) {
        NLEEditorJniJNI.VecNLECherEffectSPtr_reserve(this.swigCPtr, this, n);
    }

    @Override // java.util.AbstractCollection, java.util.List, java.util.Collection
    public int size() {
        return doSize();
    }

    public void swigSetCMemOwn(boolean own) {
        // false hands the duty of freeing to another holder; true takes it back.
        this.swigCMemOwn = own;
    }
}
