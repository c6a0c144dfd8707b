/*
 * Presents a native string-to-string hash map as a java.util.Map by holding a native pointer and
 * forwarding each operation through NLEEditorJniJNI calls. Lookups use a native iterator. find
 * returns one, and comparing it with end() by isNot tells whether the key is present; get, put and
 * remove all rely on this. The nested Iterator wraps that native iterator with its own pointer and
 * ownership flag. entrySet walks from begin() to end() to build entries that read and write
 * through their iterators. Native memory is released by delete, called directly or from finalize,
 * only when the wrapper owns it.
 */
package com.bytedance.ies.nle.editor_jni;

import java.util.AbstractMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UnorderedMapStrStr extends AbstractMap<String,String> {
    /**
     * Address of the native map; it becomes 0 after delete.
     */
    private transient long swigCPtr;

    /**
     * When true, delete frees the native map; when false, delete only forgets the pointer.
     */
    private transient boolean swigCMemOwn;

    /**
     * Adopts an existing native map pointer as is; cMemoryOwn decides whether this wrapper later
     * frees it.
     */
    public UnorderedMapStrStr(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    private Iterator begin() {
        return new Iterator(NLEEditorJniJNI.UnorderedMapStrStr_begin(this.swigCPtr, this), true);
    }

    private boolean containsImpl(String key) {
        return NLEEditorJniJNI.UnorderedMapStrStr_containsImpl(this.swigCPtr, this, key);
    }

    private Iterator end() {
        return new Iterator(NLEEditorJniJNI.UnorderedMapStrStr_end(this.swigCPtr, this), true);
    }

    private Iterator find(String key) {
        return new Iterator(NLEEditorJniJNI.UnorderedMapStrStr_find(this.swigCPtr, this, key), true);
    }

    /**
     * Static so that a null wrapper can still be passed; it reaches native code as pointer 0.
     */
    public static long getCPtr(UnorderedMapStrStr obj) {
        return obj == null ? 0L : obj.swigCPtr;
    }

    private void putUnchecked(String key, String value) {
        NLEEditorJniJNI.UnorderedMapStrStr_putUnchecked(this.swigCPtr, this, key, value);
    }

    private void removeUnchecked(Iterator itr) {
        NLEEditorJniJNI.UnorderedMapStrStr_removeUnchecked(this.swigCPtr, this, Iterator.getCPtr(itr), itr);
    }

    private int sizeImpl() {
        return NLEEditorJniJNI.UnorderedMapStrStr_sizeImpl(this.swigCPtr, this);
    }

    @Override
    public void clear() {
        NLEEditorJniJNI.UnorderedMapStrStr_clear(this.swigCPtr, this);
    }

    /**
     * A key that is not a String, including null, gives false without any native call; for
     * example, containsKey(42) returns false.
     */
    public boolean containsKey(Object key) {
        if (!(key instanceof String)) {
            return false;
        } else {
            String stringKey = (String) key;
            return this.containsImpl(stringKey);
        }
    }

    /**
     * Synchronized and safe to repeat: ownership is cleared before the native free, and the
     * pointer is zeroed either way. A second call, or a finalize after an explicit delete,
     * therefore does nothing.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                NLEEditorJniJNI.delete_UnorderedMapStrStr(this.swigCPtr);
            }

            this.swigCPtr = 0L;
        }

    }

    /**
     * Builds a fresh HashSet snapshot on every call by stepping from begin() to end(). Adding to
     * or removing from the set leaves the map alone. Each entry keeps its own iterator, so getKey
     * and getValue read native data and setValue writes through to the map. AbstractMap's keySet,
     * values and containsValue work from this set.
     */
    public Set<Entry<String,String>> entrySet() {
        Set entries = new HashSet();
        Iterator iterator = this.begin();
        Iterator endIterator = this.end();

        while (iterator.isNot(endIterator)) {
            // The anonymous entry does not override equals or hashCode, so the HashSet holds each
            // entry by identity.
            entries.add((new Entry<String,String>() {
                private Iterator iterator;

                private Entry<String,String> init(Iterator iterator) {
                    this.iterator = iterator;
                    return this;
                }

                public String getKey() {
                    return this.iterator.getKey();
                }

                public String getValue() {
                    return this.iterator.getValue();
                }

                public String setValue(String newValue) {
                    String oldValue = this.iterator.getValue();
                    this.iterator.setValue(newValue);
                    return oldValue;
                }
            }).init(iterator));
            // Advancing yields a new Iterator object and leaves the one just given to the entry
            // where it is.
            iterator = iterator.getNextUnchecked();
        }

        return entries;
    }

    /**
     * Releases owned native memory at collection time if delete was never called.
     */
    protected void finalize() {
        this.delete();
    }

    public String get(Object key) {
        if (!(key instanceof String)) {
            return null;
        } else {
            String stringKey = (String) key;
            Iterator iterator = this.find(stringKey);
            // For a missing key, find returns an iterator equal to end(), isNot is false, and null
            // comes back.
            return !iterator.isNot(this.end()) ? null : iterator.getValue();
        }
    }

    public boolean isEmpty() {
        return NLEEditorJniJNI.UnorderedMapStrStr_isEmpty(this.swigCPtr, this);
    }

    /**
     * If the key exists, its value is overwritten through the found iterator and the previous
     * value is returned. Otherwise the pair is inserted with putUnchecked and the result is null.
     */
    public String put(String key, String value) {
        Iterator iterator = this.find(key);
        String oldValue;
        if (iterator.isNot(this.end())) {
            oldValue = iterator.getValue();
            iterator.setValue(value);
            return oldValue;
        } else {
            this.putUnchecked(key, value);
            oldValue = null;
            return oldValue;
        }
    }

    public String remove(Object key) {
        Iterator iterator;
        if (!(key instanceof String)) {
            return null;
        } else {
            String stringKey = (String) key;
            iterator = this.find(stringKey);
            String oldValue;
            if (iterator.isNot(this.end())) {
                // The value is read before the entry is erased so that it can be returned.
                oldValue = iterator.getValue();
                this.removeUnchecked(iterator);
                return oldValue;
            } else {
                oldValue = null;
                return oldValue;
            }
        }
    }

    public int size() {
        return this.sizeImpl();
    }

    /**
     * Wraps a native map iterator with its own pointer and ownership flag. Every Iterator created
     * by the map or by getNextUnchecked owns its native object, and delete or finalize frees it.
     */
    protected static class Iterator {
        protected transient boolean swigCMemOwn;

        private transient long swigCPtr;

        protected Iterator(long cPtr, boolean cMemoryOwn) {
            this.swigCMemOwn = cMemoryOwn;
            this.swigCPtr = cPtr;
        }

        protected static long getCPtr(Iterator obj) {
            return obj == null ? 0L : obj.swigCPtr;
        }

        private String getKey() {
            return NLEEditorJniJNI.UnorderedMapStrStr_Iterator_getKey(this.swigCPtr, this);
        }

        private Iterator getNextUnchecked() {
            return new Iterator(NLEEditorJniJNI.UnorderedMapStrStr_Iterator_getNextUnchecked(this.swigCPtr, this), true);
        }

        private String getValue() {
            return NLEEditorJniJNI.UnorderedMapStrStr_Iterator_getValue(this.swigCPtr, this);
        }

        private boolean isNot(Iterator other) {
            // Comparison is done in native code; a null other is passed as pointer 0.
            return NLEEditorJniJNI.UnorderedMapStrStr_Iterator_isNot(this.swigCPtr, this, getCPtr(other), other);
        }

        private void setValue(String newValue) {
            NLEEditorJniJNI.UnorderedMapStrStr_Iterator_setValue(this.swigCPtr, this, newValue);
        }

        /**
         * Follows the same rule as the map's delete: free only when owned, then zero the pointer
         * so that repeat calls are no-ops.
         */
        public synchronized void delete() {
            if (this.swigCPtr != 0L) {
                if (this.swigCMemOwn) {
                    this.swigCMemOwn = false;
                    NLEEditorJniJNI.delete_UnorderedMapStrStr_Iterator(this.swigCPtr);
                }

                this.swigCPtr = 0L;
            }

        }

        protected void finalize() {
            this.delete();
        }
    }

    /**
     * Allocates a native map through the no-argument native constructor; this wrapper owns it.
     */
    public UnorderedMapStrStr() {
        this(NLEEditorJniJNI.new_UnorderedMapStrStr__SWIG_0(), true);
    }

    /**
     * Creates a new owned native map from other's pointer; a null other is passed as 0.
     */
    public UnorderedMapStrStr(UnorderedMapStrStr other) {
        this(NLEEditorJniJNI.new_UnorderedMapStrStr__SWIG_1(getCPtr(other), other), true);
    }

    /**
     * Changing this after construction decides whether a later delete or finalize frees the native
     * map.
     */
    public void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }
}
