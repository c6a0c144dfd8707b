/*
 * Proxies a native brick-effect segment, reading and writing its brick type, an effect parameter
 * string, an effect resource and a shape-data resource through NLEEditorJniJNI. This class owns
 * the derived pointer and NLESegment holds the upcast one. delete frees the derived object first
 * and then always chains to the base. Getters that return resources build a new owning
 * NLEResourceNode wrapper on each call.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentBrickEffect extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    protected NLESegmentBrickEffect(long cPtr, boolean memoryOwn) {
        super(NLEEditorJniJNI.NLESegmentBrickEffect_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = memoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long ptr = NLEEditorJniJNI.NLESegmentBrickEffect_clone(this.swigCPtr, this);
        // Returns the base node type, not NLESegmentBrickEffect, so callers need dynamicCast to
        // reach the brick accessors; a zero native result maps to null.
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    public NLESegmentBrickEffect() {
        this(NLEEditorJniJNI.new_NLESegmentBrickEffect(), true);
    }

    public static NLESegmentBrickEffect dynamicCast(NLENode node) {
        long ptr = NLEEditorJniJNI.NLESegmentBrickEffect_dynamicCast(NLENode.getCPtr(node), node);
        // A zero result from the native cast yields null instead of a wrapper, so callers must
        // null-check before using brick accessors.
        return ptr == 0 ? null : new NLESegmentBrickEffect(ptr, true);
    }

    protected static long getCPtr(NLESegmentBrickEffect segment) {
        return segment == null ? 0 : segment.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        // The pointer is read and cleared under the monitor, so a concurrent delete and finalize
        // free the derived native object at most once.
        long ptr = this.swigCPtr;
        if (ptr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentBrickEffect(ptr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public NLEBrickEffectType getBrickType() {
        // swigToEnum maps the native integer back to an NLEBrickEffectType constant.
        return NLEBrickEffectType.swigToEnum(NLEEditorJniJNI.NLESegmentBrickEffect_getBrickType(this.swigCPtr, this));
    }

    public String getEffectJsonParam() {
        return NLEEditorJniJNI.NLESegmentBrickEffect_getEffectJsonParam(this.swigCPtr, this);
    }

    public NLEResourceNode getEffectSDKEffect() {
        long ptr = NLEEditorJniJNI.NLESegmentBrickEffect_getEffectSDKEffect(this.swigCPtr, this);
        // Each call wraps the returned pointer in a fresh owning NLEResourceNode, so two calls
        // give two distinct Java objects; zero gives null.
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    @Override
    public NLEResourceNode getResource() {
        long ptr = NLEEditorJniJNI.NLESegmentBrickEffect_getResource(this.swigCPtr, this);
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    public NLEResourceNode getShapeDataRes() {
        long ptr = NLEEditorJniJNI.NLESegmentBrickEffect_getShapeDataRes(this.swigCPtr, this);
        return ptr == 0 ? null : new NLEResourceNode(ptr, true);
    }

    public boolean hasBrickType() {
        return NLEEditorJniJNI.NLESegmentBrickEffect_hasBrickType(this.swigCPtr, this);
    }

    public boolean hasEffectJsonParam() {
        return NLEEditorJniJNI.NLESegmentBrickEffect_hasEffectJsonParam(this.swigCPtr, this);
    }

    public void setBrickType(NLEBrickEffectType value) {
        // Passing null throws NullPointerException at swigValue() before the native side is
        // touched.
        NLEEditorJniJNI.NLESegmentBrickEffect_setBrickType(this.swigCPtr, this, value.swigValue());
    }

    public void setEffectJsonParam(String value) {
        NLEEditorJniJNI.NLESegmentBrickEffect_setEffectJsonParam(this.swigCPtr, this, value);
    }

    public void setEffectSDKEffect(NLEResourceNode resource) {
        NLEEditorJniJNI.NLESegmentBrickEffect_setEffectSDKEffect(this.swigCPtr, this, NLEResourceNode.getCPtr(resource), resource);
    }

    public void setShapeDataRes(NLEResourceNode resource) {
        NLEEditorJniJNI.NLESegmentBrickEffect_setShapeDataRes(this.swigCPtr, this, NLEResourceNode.getCPtr(resource), resource);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
