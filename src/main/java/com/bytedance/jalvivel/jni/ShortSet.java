/*
 * Presents a native set of short values as a java.util.Set<Short>. Each wrapper keeps only a
 * native handle, and every operation is forwarded to static native methods. Membership, add,
 * remove, size and clear go straight to native code. The Java iterator walks a pair of begin and
 * end cursors held by the nested Iterator class. A wrapper frees its native object at most once,
 * through delete() or finalization, and only when it owns it. A handle of 0 marks a deleted
 * wrapper.
 */
package com.bytedance.jalvivel.jni;

public class ShortSet extends java.util.AbstractSet<java.lang.Short> {
    /**
     * Address of the native set. It is 0 after delete() and is passed together with this to each
     * native operation.
     */
    private transient long swigCPtr;
    /**
     * True when this wrapper must free the native set. delete() clears it before freeing, so the
     * free happens at most once.
     */
    protected transient boolean swigCMemOwn;

    /**
     * Wraps an existing native set. cMemoryOwn decides whether delete() will later free it.
     */
    protected ShortSet(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    @Override
    public boolean add(java.lang.Short e) {
        // The Short is unboxed for addImpl, so a null element throws NullPointerException before
        // any native call.
        return addImpl(e);
    }

    /**
     * Fills a new empty native set by adding each element in turn, so a null element throws only
     * after the earlier elements were added.
     */
    public ShortSet(java.util.Collection<? extends java.lang.Short> other) {
        this();
        addAll(other);
    }
    public ShortSet() {
        this(JALVIVELDouyinJNI.new_ShortSet__SWIG_0(), true);
    }

    public ShortSet(ShortSet other) {
        // Builds a native copy from other's handle. getCPtr yields 0 when other is null.
        this(JALVIVELDouyinJNI.new_ShortSet__SWIG_1(ShortSet.getCPtr(other), other), true);
    }

    /**
     * These accessors give iterator() a fresh begin or end cursor on each call.
     */
    static com.bytedance.jalvivel.jni.ShortSet.Iterator beginOf(com.bytedance.jalvivel.jni.ShortSet s) {
        return s.begin();
    }

    static com.bytedance.jalvivel.jni.ShortSet.Iterator endOf(com.bytedance.jalvivel.jni.ShortSet s) {
        return s.end();
    }

    /**
     * Each call returns a new owning cursor wrapper, whose native cursor is freed when that
     * wrapper is deleted or finalized.
     */
    private com.bytedance.jalvivel.jni.ShortSet.Iterator begin() {
        return new com.bytedance.jalvivel.jni.ShortSet.Iterator(JALVIVELDouyinJNI.ShortSet_begin(swigCPtr, this), true);
    }

    private boolean containsImpl(short value) {
        return JALVIVELDouyinJNI.ShortSet_containsImpl(swigCPtr, this, value);
    }

    private com.bytedance.jalvivel.jni.ShortSet.Iterator end() {
        return new com.bytedance.jalvivel.jni.ShortSet.Iterator(JALVIVELDouyinJNI.ShortSet_end(swigCPtr, this), true);
    }

    /**
     * Maps a null wrapper to a 0 handle, so it can be passed to native code.
     */
    protected static long getCPtr(ShortSet obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    private boolean hasNextImpl(com.bytedance.jalvivel.jni.ShortSet.Iterator it) {
        return JALVIVELDouyinJNI.ShortSet_hasNextImpl(swigCPtr, this, com.bytedance.jalvivel.jni.ShortSet.Iterator.getCPtr(it), it);
    }

    private boolean removeImpl(short value) {
        return JALVIVELDouyinJNI.ShortSet_removeImpl(swigCPtr, this, value);
    }

    private int sizeImpl() {
        return JALVIVELDouyinJNI.ShortSet_sizeImpl(swigCPtr, this);
    }

    @Override
    public boolean addAll(java.util.Collection<? extends java.lang.Short> other) {
        // ORs each add result, so the method returns true if at least one add changed the set. An
        // empty collection returns false.
        boolean ret = false;
        for (java.lang.Short e : other) {
            ret |= add(e);
        }
        return ret;
    }

    public boolean addImpl(short value) {
        return JALVIVELDouyinJNI.ShortSet_addImpl(swigCPtr, this, value);
    }

    @Override
    public void clear() {
        JALVIVELDouyinJNI.ShortSet_clear(swigCPtr, this);
    }

    @Override
    public boolean contains(java.lang.Object o) {
        // Any non-Short argument, including null or an Integer such as 5, is reported absent
        // without a native call.
        if (!(o instanceof java.lang.Short)) {
            return false;
        }
        return containsImpl(((java.lang.Short) o).shortValue());
    }

    @Override
    public boolean containsAll(java.util.Collection<?> c) {
        // Stops at the first missing element. An empty collection yields true.
        for (final Object o : c) {
            if (!contains(o)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Running it again is harmless, because the handle check skips later calls. A non-owning
     * wrapper only drops its handle and frees nothing. It is synchronized so that an explicit call
     * and finalization cannot both free.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                JALVIVELDouyinJNI.delete_ShortSet(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    protected void finalize() {
        // Releases the native set if the caller never called delete().
        delete();
    }

    @Override
    public boolean isEmpty() {
        return JALVIVELDouyinJNI.ShortSet_isEmpty(swigCPtr, this);
    }

    @Override
    public java.util.Iterator<java.lang.Short> iterator() {
        return new java.util.Iterator<java.lang.Short>() {
            // Both cursors are taken once, when the iterator is created. hasNext compares against
            // this fixed end for the whole walk.
            private com.bytedance.jalvivel.jni.ShortSet.Iterator curr = beginOf(ShortSet.this);
            private com.bytedance.jalvivel.jni.ShortSet.Iterator end = endOf(ShortSet.this);

            @Override
            public java.lang.Short next() {
                // Checking hasNext first means curr is never dereferenced at the end position.
                if (!hasNext()) {
                    throw new java.util.NoSuchElementException();
                }
                // Reads before advancing, so the element at curr is returned and curr moves on to
                // the following one.
                java.lang.Short ret = com.bytedance.jalvivel.jni.ShortSet.Iterator.derefIterator(curr);
                com.bytedance.jalvivel.jni.ShortSet.Iterator.incrementIterator(curr);
                return ret;
            }

            @Override
            public boolean hasNext() {
                return com.bytedance.jalvivel.jni.ShortSet.Iterator.isNotIterators(curr, end);
            }
        };
    }

    @Override
    public boolean remove(java.lang.Object o) {
        // Non-Short arguments, including null, are treated as absent without touching native code.
        if (!(o instanceof java.lang.Short)) {
            return false;
        }
        return removeImpl(((java.lang.Short) o).shortValue());
    }

    @Override
    public boolean removeAll(java.util.Collection<?> c) {
        // ORs each remove result, so the method returns true if any element of c was removed.
        boolean ret = false;
        for (java.lang.Object o : c) {
            ret |= remove(o);
        }
        return ret;
    }

    @Override
    public int size() {
        return sizeImpl();
    }

    /**
     * Owning wrapper for one native cursor into the set. Its static helpers let the outer iterator
     * read, advance and compare cursors.
     */
    protected static class Iterator {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        protected Iterator(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        static short derefIterator(com.bytedance.jalvivel.jni.ShortSet.Iterator from) {
            return from.derefUnchecked();
        }

        static void incrementIterator(com.bytedance.jalvivel.jni.ShortSet.Iterator from) {
            from.incrementUnchecked();
        }

        static boolean isNotIterators(com.bytedance.jalvivel.jni.ShortSet.Iterator it1, com.bytedance.jalvivel.jni.ShortSet.Iterator it2) {
            return it1.isNot(it2);
        }

        private short derefUnchecked() {
            return JALVIVELDouyinJNI.ShortSet_Iterator_derefUnchecked(swigCPtr, this);
        }

        protected static long getCPtr(com.bytedance.jalvivel.jni.ShortSet.Iterator obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        private void incrementUnchecked() {
            JALVIVELDouyinJNI.ShortSet_Iterator_incrementUnchecked(swigCPtr, this);
        }

        private boolean isNot(com.bytedance.jalvivel.jni.ShortSet.Iterator it) {
            return JALVIVELDouyinJNI.ShortSet_Iterator_isNot(swigCPtr, this, com.bytedance.jalvivel.jni.ShortSet.Iterator.getCPtr(it), it);
        }

        /**
         * Frees the native cursor at most once, and only if owned. Afterwards the handle is 0.
         */
        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    JALVIVELDouyinJNI.delete_ShortSet_Iterator(swigCPtr);
                }
                swigCPtr = 0;
            }
        }

        @Override
        protected void finalize() {
            delete();
        }
    }

}
