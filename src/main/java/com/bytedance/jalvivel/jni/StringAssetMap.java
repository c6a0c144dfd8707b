/*
 * Presents a native map from String keys to Asset values as a java.util.Map, built out of native
 * cursors. get, put and remove each find the key's cursor and compare it with a fresh end cursor
 * to decide whether the key exists. They then read, overwrite, insert or erase through that
 * cursor. entrySet walks from begin to end and returns a Java HashSet of entries, each holding its
 * own cursor, so getValue and setValue on an entry go back to the native map. Cursors and Assets
 * read out are wrapped as owning objects, freed on delete() or finalization.
 */
package com.bytedance.jalvivel.jni;

public class StringAssetMap extends java.util.AbstractMap<java.lang.String, Asset> {
    private transient long swigCPtr;
    protected transient boolean swigCMemOwn;

    protected StringAssetMap(long cPtr, boolean cMemoryOwn) {
        swigCMemOwn = cMemoryOwn;
        swigCPtr = cPtr;
    }

    @Override
    public Asset get(java.lang.Object key) {
        // Non-String keys, including null, return null without a native lookup, the same result as
        // a missing key.
        if (!(key instanceof java.lang.String)) {
            return null;
        }

        final com.bytedance.jalvivel.jni.StringAssetMap.Iterator mapIter = find((java.lang.String) key);
        // A cursor that differs from end() points at the key's entry. An equal one means the key
        // is absent.
        if (com.bytedance.jalvivel.jni.StringAssetMap.Iterator.isNotIterators(mapIter, end())) {
            return com.bytedance.jalvivel.jni.StringAssetMap.Iterator.valueOf(mapIter);
        } else {
            return null;
        }
    }

    @Override
    public Asset put(java.lang.String key, Asset value) {
        // An existing key's old value is read, replaced in place through the cursor and returned.
        // A new key is inserted and null is returned.
        final com.bytedance.jalvivel.jni.StringAssetMap.Iterator iter = find(key);
        if (com.bytedance.jalvivel.jni.StringAssetMap.Iterator.isNotIterators(iter, end())) {
            final Asset ret = com.bytedance.jalvivel.jni.StringAssetMap.Iterator.valueOf(iter);
            com.bytedance.jalvivel.jni.StringAssetMap.Iterator.setValueOf(iter, value);
            return ret;
        } else {
            // The unchecked insert is reached only after find showed the key to be absent.
            putUnchecked(key, value);
            return null;
        }
    }

    @Override
    public Asset remove(java.lang.Object key) {
        if (!(key instanceof java.lang.String)) {
            return null;
        }

        final com.bytedance.jalvivel.jni.StringAssetMap.Iterator iter = find((java.lang.String) key);
        if (com.bytedance.jalvivel.jni.StringAssetMap.Iterator.isNotIterators(iter, end())) {
            final Asset ret = com.bytedance.jalvivel.jni.StringAssetMap.Iterator.valueOf(iter);
            // The value is read before the entry is erased, because the cursor points at that
            // entry.
            removeUnchecked(iter);
            return ret;
        } else {
            return null;
        }
    }

    public StringAssetMap() {
        this(JALVIVELDouyinJNI.new_StringAssetMap__SWIG_0(), true);
    }

    public StringAssetMap(StringAssetMap other) {
        this(JALVIVELDouyinJNI.new_StringAssetMap__SWIG_1(StringAssetMap.getCPtr(other), other), true);
    }

    private com.bytedance.jalvivel.jni.StringAssetMap.Iterator begin() {
        return new com.bytedance.jalvivel.jni.StringAssetMap.Iterator(JALVIVELDouyinJNI.StringAssetMap_begin(swigCPtr, this), true);
    }

    private boolean containsImpl(java.lang.String key) {
        return JALVIVELDouyinJNI.StringAssetMap_containsImpl(swigCPtr, this, key);
    }

    private com.bytedance.jalvivel.jni.StringAssetMap.Iterator end() {
        return new com.bytedance.jalvivel.jni.StringAssetMap.Iterator(JALVIVELDouyinJNI.StringAssetMap_end(swigCPtr, this), true);
    }

    /**
     * Returns an owning cursor at the key's entry. When the key is absent, the cursor compares
     * equal to end().
     */
    private com.bytedance.jalvivel.jni.StringAssetMap.Iterator find(java.lang.String key) {
        return new com.bytedance.jalvivel.jni.StringAssetMap.Iterator(JALVIVELDouyinJNI.StringAssetMap_find(swigCPtr, this, key), true);
    }

    protected static long getCPtr(StringAssetMap obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    private void putUnchecked(java.lang.String key, Asset value) {
        // getCPtr gives 0 for a null value. The Asset wrapper is passed along with its handle.
        JALVIVELDouyinJNI.StringAssetMap_putUnchecked(swigCPtr, this, key, Asset.getCPtr(value), value);
    }

    private void removeUnchecked(com.bytedance.jalvivel.jni.StringAssetMap.Iterator iter) {
        JALVIVELDouyinJNI.StringAssetMap_removeUnchecked(swigCPtr, this, com.bytedance.jalvivel.jni.StringAssetMap.Iterator.getCPtr(iter), iter);
    }

    private int sizeImpl() {
        return JALVIVELDouyinJNI.StringAssetMap_sizeImpl(swigCPtr, this);
    }

    @Override
    public void clear() {
        JALVIVELDouyinJNI.StringAssetMap_clear(swigCPtr, this);
    }

    @Override
    public boolean containsKey(java.lang.Object key) {
        if (!(key instanceof java.lang.String)) {
            return false;
        }
        return containsImpl((java.lang.String) key);
    }

    /**
     * Frees the native map at most once, and only if owned. Afterwards the handle is 0.
     */
    public synchronized void delete() {
        if (swigCPtr != 0) {
            if (swigCMemOwn) {
                swigCMemOwn = false;
                JALVIVELDouyinJNI.delete_StringAssetMap(swigCPtr);
            }
            swigCPtr = 0;
        }
    }

    @Override
    public java.util.Set<java.util.Map.Entry<java.lang.String, Asset>> entrySet() {
        // A new set is built on every call, with one entry per native element.
        final java.util.Set<java.util.Map.Entry<java.lang.String, Asset>> ret = new java.util.HashSet<>();
        final com.bytedance.jalvivel.jni.StringAssetMap.Iterator begin = begin();
        final com.bytedance.jalvivel.jni.StringAssetMap.Iterator end = end();
        // nextOf returns a new cursor for the next entry instead of moving iter, so each entry
        // keeps a cursor fixed at its own position.
        for (com.bytedance.jalvivel.jni.StringAssetMap.Iterator iter = begin; com.bytedance.jalvivel.jni.StringAssetMap.Iterator.isNotIterators(iter, end); iter = com.bytedance.jalvivel.jni.StringAssetMap.Iterator.nextOf(iter)) {
            final com.bytedance.jalvivel.jni.StringAssetMap.Iterator current = iter;
            ret.add(new java.util.Map.Entry<java.lang.String, Asset>() {
                private com.bytedance.jalvivel.jni.StringAssetMap.Iterator it = current;
                @Override
                public java.lang.String getKey() {
                    return com.bytedance.jalvivel.jni.StringAssetMap.Iterator.keyOf(it);
                }

                @Override
                public Asset getValue() {
                    return com.bytedance.jalvivel.jni.StringAssetMap.Iterator.valueOf(it);
                }

                @Override
                public Asset setValue(Asset value) {
                    // Reads the old value before writing through the cursor, so the replaced value
                    // can be returned.
                    final Asset old = com.bytedance.jalvivel.jni.StringAssetMap.Iterator.valueOf(it);
                    com.bytedance.jalvivel.jni.StringAssetMap.Iterator.setValueOf(it, value);
                    return old;
                }
            });
        }
        return ret;
    }

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public boolean isEmpty() {
        return JALVIVELDouyinJNI.StringAssetMap_isEmpty(swigCPtr, this);
    }

    @Override
    public int size() {
        return sizeImpl();
    }

    /**
     * Owning wrapper for one native map cursor. Its static helpers give the outer map key, value,
     * step, comparison and update through the cursor.
     */
    protected static class Iterator {
        private transient long swigCPtr;
        protected transient boolean swigCMemOwn;

        protected Iterator(long cPtr, boolean cMemoryOwn) {
            swigCMemOwn = cMemoryOwn;
            swigCPtr = cPtr;
        }

        static java.lang.String keyOf(com.bytedance.jalvivel.jni.StringAssetMap.Iterator it) {
            return it.getKey();
        }

        static com.bytedance.jalvivel.jni.StringAssetMap.Iterator nextOf(com.bytedance.jalvivel.jni.StringAssetMap.Iterator it) {
            return it.getNextUnchecked();
        }

        static Asset valueOf(com.bytedance.jalvivel.jni.StringAssetMap.Iterator it) {
            return it.getValue();
        }

        static boolean isNotIterators(com.bytedance.jalvivel.jni.StringAssetMap.Iterator it1, com.bytedance.jalvivel.jni.StringAssetMap.Iterator it2) {
            return it1.isNot(it2);
        }

        static void setValueOf(com.bytedance.jalvivel.jni.StringAssetMap.Iterator it, Asset value) {
            it.setValue(value);
        }

        protected static long getCPtr(com.bytedance.jalvivel.jni.StringAssetMap.Iterator obj) {
            return (obj == null) ? 0 : obj.swigCPtr;
        }

        private java.lang.String getKey() {
            return JALVIVELDouyinJNI.StringAssetMap_Iterator_getKey(swigCPtr, this);
        }

        private com.bytedance.jalvivel.jni.StringAssetMap.Iterator getNextUnchecked() {
            // Each step allocates a new owning cursor and leaves this one where it was.
            return new com.bytedance.jalvivel.jni.StringAssetMap.Iterator(JALVIVELDouyinJNI.StringAssetMap_Iterator_getNextUnchecked(swigCPtr, this), true);
        }

        private Asset getValue() {
            long cPtr = JALVIVELDouyinJNI.StringAssetMap_Iterator_getValue(swigCPtr, this);
            // A 0 native pointer becomes null. Any other pointer is wrapped as an owning Asset.
            return (cPtr == 0) ? null : new Asset(cPtr, true);
        }

        private boolean isNot(com.bytedance.jalvivel.jni.StringAssetMap.Iterator it) {
            return JALVIVELDouyinJNI.StringAssetMap_Iterator_isNot(swigCPtr, this, com.bytedance.jalvivel.jni.StringAssetMap.Iterator.getCPtr(it), it);
        }

        private void setValue(Asset value) {
            // A null value is passed as a 0 handle.
            JALVIVELDouyinJNI.StringAssetMap_Iterator_setValue(swigCPtr, this, Asset.getCPtr(value), value);
        }

        /**
         * Frees the native cursor at most once, and only if owned. Afterwards the handle is 0.
         */
        public synchronized void delete() {
            if (swigCPtr != 0) {
                if (swigCMemOwn) {
                    swigCMemOwn = false;
                    JALVIVELDouyinJNI.delete_StringAssetMap_Iterator(swigCPtr);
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
