/*
 * Proxies a native auto-fill-frame segment, reading and writing its algorithm scale, algorithm
 * type and effect resource through NLEEditorJniJNI calls. Each wrapper keeps its own native
 * pointer and ownership flag beside the separately upcast pointer held by the NLESegment base.
 * delete releases the derived side before chaining to the base.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentAutoFillFrame extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    protected NLESegmentAutoFillFrame(long cPtr, boolean memoryOwn) {
        // The base always receives ownership of the upcast pointer; memoryOwn only governs whether
        // delete frees the derived pointer.
        super(NLEEditorJniJNI.NLESegmentAutoFillFrame_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = memoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long ptr = NLEEditorJniJNI.NLESegmentAutoFillFrame_clone(this.swigCPtr, this);
        // The copy comes back typed as a plain NLENode, so run it through dynamicCast to reach
        // these accessors; a zero pointer from native gives null.
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    public NLESegmentAutoFillFrame() {
        this(NLEEditorJniJNI.new_NLESegmentAutoFillFrame(), true);
    }

    public static NLESegmentAutoFillFrame dynamicCast(NLENode node) {
        long ptr = NLEEditorJniJNI.NLESegmentAutoFillFrame_dynamicCast(NLENode.getCPtr(node), node);
        return ptr == 0 ? null : new NLESegmentAutoFillFrame(ptr, true);
    }

    protected static long getCPtr(NLESegmentAutoFillFrame segment) {
        return segment == null ? 0 : segment.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        long ptr = this.swigCPtr;
        // Zeroing the pointer makes repeat calls, such as finalize after an explicit delete, skip
        // the native free. A wrapper built with memoryOwn false only zeroes its pointer here.
        if (ptr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentAutoFillFrame(ptr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public float getAlgScale() {
        return NLEEditorJniJNI.NLESegmentAutoFillFrame_getAlgScale(this.swigCPtr, this);
    }

    public NLEAutoFillAlgType getAutoFillAlgType() {
        return NLEAutoFillAlgType.swigToEnum(NLEEditorJniJNI.NLESegmentAutoFillFrame_getAutoFillAlgType(this.swigCPtr, this));
    }

    public NLEResourceNode getEffectSDKAutoFillFrame() {
        long ptr = NLEEditorJniJNI.NLESegmentAutoFillFrame_getEffectSDKAutoFillFrame(this.swigCPtr, this);
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    @Override
    public NLEResourceNode getResource() {
        long ptr = NLEEditorJniJNI.NLESegmentAutoFillFrame_getResource(this.swigCPtr, this);
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    public boolean hasAlgScale() {
        return NLEEditorJniJNI.NLESegmentAutoFillFrame_hasAlgScale(this.swigCPtr, this);
    }

    public boolean hasAutoFillAlgType() {
        return NLEEditorJniJNI.NLESegmentAutoFillFrame_hasAutoFillAlgType(this.swigCPtr, this);
    }

    public void setAlgScale(float value) {
        NLEEditorJniJNI.NLESegmentAutoFillFrame_setAlgScale(this.swigCPtr, this, value);
    }

    public void setAutoFillAlgType(NLEAutoFillAlgType value) {
        // A null value throws NullPointerException from swigValue() before the native setter runs,
        // leaving the segment unchanged.
        NLEEditorJniJNI.NLESegmentAutoFillFrame_setAutoFillAlgType(this.swigCPtr, this, value.swigValue());
    }

    public void setEffectSDKAutoFillFrame(NLEResourceNode resource) {
        // The resource proxy is passed along with its pointer so it stays reachable, and cannot be
        // finalized, while the native call runs.
        NLEEditorJniJNI.NLESegmentAutoFillFrame_setEffectSDKAutoFillFrame(this.swigCPtr, this, NLEResourceNode.getCPtr(resource), resource);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
