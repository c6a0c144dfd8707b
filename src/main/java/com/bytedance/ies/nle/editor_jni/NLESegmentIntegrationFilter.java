/*
 * Wraps a native integration filter segment that holds a list of string-to-float effect pairs.
 * Pairs are added, removed one at a time or cleared through native calls. The list is read back as
 * a vector wrapper, and the native side renders it as a JSON string.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentIntegrationFilter extends NLESegmentFilter {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;
    /**
     * Ownership of this level's handle follows cMemoryOwn; the filter parent always owns its
     * upcast handle.
     */
    protected NLESegmentIntegrationFilter(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLESegmentIntegrationFilter_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(NLESegmentIntegrationFilter obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLESegmentIntegrationFilter_clone(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentIntegrationFilter(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public NLESegmentIntegrationFilter() {
        this(NLEEditorJniJNI.new_NLESegmentIntegrationFilter(), true);
    }

    public static NLESegmentIntegrationFilter dynamicCast(NLENode node) {
        // Returns null when the native cast gives 0; otherwise it is a wrapper that owns its
        // handle.
        long cPtr = NLEEditorJniJNI.NLESegmentIntegrationFilter_dynamicCast(NLENode.getCPtr(node), node);
        return (cPtr == 0) ? null : new NLESegmentIntegrationFilter(cPtr, true);
    }

    public VecNLEStringFloatPairSPtr getEffectKeyValuePairs() {
        // Unlike the object getters, there is no 0 check here, so a new owning vector wrapper is
        // always returned.
        return new VecNLEStringFloatPairSPtr(NLEEditorJniJNI.NLESegmentIntegrationFilter_getEffectKeyValuePairs(this.swigCPtr, this), true);
    }

    /**
     * Passes the pair's handle to the native list, or 0 for a null pair.
     */
    public void addEffectKeyValuePair(NLEStringFloatPair child) {
        NLEEditorJniJNI.NLESegmentIntegrationFilter_addEffectKeyValuePair(this.swigCPtr, this, NLEStringFloatPair.getCPtr(child), child);
    }

    /**
     * The result is exactly what the native removal returns.
     */
    public boolean removeEffectKeyValuePair(NLEStringFloatPair child) {
        return NLEEditorJniJNI.NLESegmentIntegrationFilter_removeEffectKeyValuePair(this.swigCPtr, this, NLEStringFloatPair.getCPtr(child), child);
    }

    public void clearEffectKeyValuePair() {
        NLEEditorJniJNI.NLESegmentIntegrationFilter_clearEffectKeyValuePair(this.swigCPtr, this);
    }

    public String toEffectJsonString() {
        // The string is produced entirely by the native call.
        return NLEEditorJniJNI.NLESegmentIntegrationFilter_toEffectJsonString(this.swigCPtr, this);
    }

}
