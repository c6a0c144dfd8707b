/*
 * Wraps a native image video animation segment and adds begin and end scale values on top of the
 * parent animation. Each scale has a get, a set and a has call, all answered by the native object
 * through this level's handle. The Java side stores none of these values.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentImageVideoAnimation extends NLESegmentVideoAnimation {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;
    protected NLESegmentImageVideoAnimation(long cPtr, boolean cMemoryOwn) {
        // The parent gets its own upcast handle, so each level in the chain deletes only its own
        // pointer.
        super(NLEEditorJniJNI.NLESegmentImageVideoAnimation_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(NLESegmentImageVideoAnimation obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Passes the new ownership up to the parent as well, so both levels agree on whether to free.
     */
    @Override
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLESegmentImageVideoAnimation_clone(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                // Freed only when this wrapper owns it; a wrapper made with cMemoryOwn false just
                // drops the handle.
                NLEEditorJniJNI.delete_NLESegmentImageVideoAnimation(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public NLESegmentImageVideoAnimation() {
        this(NLEEditorJniJNI.new_NLESegmentImageVideoAnimation(), true);
    }

    /**
     * A null node passes handle 0. When the native cast returns 0 the result is null; otherwise it
     * is a new wrapper that owns its handle.
     */
    public static NLESegmentImageVideoAnimation dynamicCast(NLENode node) {
        long cPtr = NLEEditorJniJNI.NLESegmentImageVideoAnimation_dynamicCast(NLENode.getCPtr(node), node);
        return (cPtr == 0) ? null : new NLESegmentImageVideoAnimation(cPtr, true);
    }

    public float getBeginScale() {
        return NLEEditorJniJNI.NLESegmentImageVideoAnimation_getBeginScale(this.swigCPtr, this);
    }

    public void setBeginScale(float value) {
        NLEEditorJniJNI.NLESegmentImageVideoAnimation_setBeginScale(this.swigCPtr, this, value);
    }

    public boolean hasBeginScale() {
        return NLEEditorJniJNI.NLESegmentImageVideoAnimation_hasBeginScale(this.swigCPtr, this);
    }

    public float getEndScale() {
        return NLEEditorJniJNI.NLESegmentImageVideoAnimation_getEndScale(this.swigCPtr, this);
    }

    public void setEndScale(float value) {
        NLEEditorJniJNI.NLESegmentImageVideoAnimation_setEndScale(this.swigCPtr, this, value);
    }

    public boolean hasEndScale() {
        return NLEEditorJniJNI.NLESegmentImageVideoAnimation_hasEndScale(this.swigCPtr, this);
    }

}
