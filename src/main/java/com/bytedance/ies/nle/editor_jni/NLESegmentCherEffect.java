/*
 * Proxies a native cher-effect segment that stores a vector of durations and a vector of matrix
 * strings, exchanged as VecDouble and VecString wrappers through NLEEditorJniJNI. It follows the
 * shared two-pointer ownership scheme with NLESegment. It also overrides getType so the type is
 * answered by the native object.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentCherEffect extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    protected NLESegmentCherEffect(long cPtr, boolean memoryOwn) {
        super(NLEEditorJniJNI.NLESegmentCherEffect_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = memoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long ptr = NLEEditorJniJNI.NLESegmentCherEffect_clone(this.swigCPtr, this);
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    public NLESegmentCherEffect() {
        this(NLEEditorJniJNI.new_NLESegmentCherEffect(), true);
    }

    public static NLESegmentCherEffect dynamicCast(NLENode node) {
        long ptr = NLEEditorJniJNI.NLESegmentCherEffect_dynamicCast(NLENode.getCPtr(node), node);
        return ptr == 0 ? null : new NLESegmentCherEffect(ptr, true);
    }

    protected static long getCPtr(NLESegmentCherEffect segment) {
        return segment == null ? 0 : segment.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        long ptr = this.swigCPtr;
        // Once zeroed, the pointer skips this branch, so repeated delete or finalize calls never
        // reach the native free twice.
        if (ptr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentCherEffect(ptr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public VecDouble getCherDuration() {
        // The returned pointer is wrapped with ownership true and without a zero check, unlike the
        // node getters, so a new VecDouble is created on every call.
        return new VecDouble(NLEEditorJniJNI.NLESegmentCherEffect_getCherDuration(this.swigCPtr, this), true);
    }

    public VecString getCherMatrix() {
        return new VecString(NLEEditorJniJNI.NLESegmentCherEffect_getCherMatrix(this.swigCPtr, this), true);
    }

    @Override
    public NLEResType getType() {
        // The native integer result is mapped to an NLEResType constant by swigToEnum.
        return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegmentCherEffect_getType(this.swigCPtr, this));
    }

    public boolean hasCherDuration() {
        return NLEEditorJniJNI.NLESegmentCherEffect_hasCherDuration(this.swigCPtr, this);
    }

    public boolean hasCherMatrix() {
        return NLEEditorJniJNI.NLESegmentCherEffect_hasCherMatrix(this.swigCPtr, this);
    }

    public void setCherDuration(VecDouble value) {
        // The vector proxy is passed alongside its pointer so it cannot be finalized while the
        // native call runs.
        NLEEditorJniJNI.NLESegmentCherEffect_setCherDuration(this.swigCPtr, this, VecDouble.getCPtr(value), value);
    }

    public void setCherMatrix(VecString value) {
        NLEEditorJniJNI.NLESegmentCherEffect_setCherMatrix(this.swigCPtr, this, VecString.getCPtr(value), value);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        // Ownership changes go to both the derived flag and the base.
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
