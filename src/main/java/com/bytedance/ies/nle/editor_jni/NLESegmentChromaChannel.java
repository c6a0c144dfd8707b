/*
 * Proxies a native chroma channel segment holding a color, an intensity, a shadow value and an
 * effect resource, each read and written through NLEEditorJniJNI. The wrapper keeps its own
 * pointer and ownership flag beside the upcast pointer given to NLESegment. The derived native
 * object is freed only in delete, which finalize calls as a fallback.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentChromaChannel extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    protected NLESegmentChromaChannel(long cPtr, boolean memoryOwn) {
        // Ownership of the upcast pointer is always granted to the base; memoryOwn sets only the
        // derived flag that delete consults.
        super(NLEEditorJniJNI.NLESegmentChromaChannel_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = memoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long ptr = NLEEditorJniJNI.NLESegmentChromaChannel_clone(this.swigCPtr, this);
        // A successful clone is handed back as a generic NLENode, so callers convert it with
        // dynamicCast; a zero pointer becomes null.
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    public NLESegmentChromaChannel() {
        this(NLEEditorJniJNI.new_NLESegmentChromaChannel(), true);
    }

    public static NLESegmentChromaChannel dynamicCast(NLENode node) {
        long ptr = NLEEditorJniJNI.NLESegmentChromaChannel_dynamicCast(NLENode.getCPtr(node), node);
        return ptr == 0 ? null : new NLESegmentChromaChannel(ptr, true);
    }

    protected static long getCPtr(NLESegmentChromaChannel segment) {
        return segment == null ? 0 : segment.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        long ptr = this.swigCPtr;
        if (ptr != 0) {
            // Clearing the flag before the native delete means a second entry into this method
            // cannot reach the free again.
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentChromaChannel(ptr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public long getColor() {
        return NLEEditorJniJNI.NLESegmentChromaChannel_getColor(this.swigCPtr, this);
    }

    public NLEResourceNode getEffectSDKChroma() {
        long ptr = NLEEditorJniJNI.NLESegmentChromaChannel_getEffectSDKChroma(this.swigCPtr, this);
        // Every call wraps the native pointer in a new owning NLEResourceNode; zero results give
        // null.
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    public float getIntensity() {
        return NLEEditorJniJNI.NLESegmentChromaChannel_getIntensity(this.swigCPtr, this);
    }

    @Override
    public NLEResourceNode getResource() {
        long ptr = NLEEditorJniJNI.NLESegmentChromaChannel_getResource(this.swigCPtr, this);
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    public float getShadow() {
        return NLEEditorJniJNI.NLESegmentChromaChannel_getShadow(this.swigCPtr, this);
    }

    public boolean hasColor() {
        return NLEEditorJniJNI.NLESegmentChromaChannel_hasColor(this.swigCPtr, this);
    }

    public boolean hasIntensity() {
        return NLEEditorJniJNI.NLESegmentChromaChannel_hasIntensity(this.swigCPtr, this);
    }

    public boolean hasShadow() {
        return NLEEditorJniJNI.NLESegmentChromaChannel_hasShadow(this.swigCPtr, this);
    }

    public void setColor(long value) {
        NLEEditorJniJNI.NLESegmentChromaChannel_setColor(this.swigCPtr, this, value);
    }

    public void setEffectSDKChroma(NLEResourceNode resource) {
        // The resource proxy accompanies its pointer so it remains reachable for the length of the
        // native call.
        NLEEditorJniJNI.NLESegmentChromaChannel_setEffectSDKChroma(this.swigCPtr, this, NLEResourceNode.getCPtr(resource), resource);
    }

    public void setIntensity(float value) {
        NLEEditorJniJNI.NLESegmentChromaChannel_setIntensity(this.swigCPtr, this, value);
    }

    public void setShadow(float value) {
        NLEEditorJniJNI.NLESegmentChromaChannel_setShadow(this.swigCPtr, this, value);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        // Propagating to the base keeps the derived and base ownership flags in agreement.
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
