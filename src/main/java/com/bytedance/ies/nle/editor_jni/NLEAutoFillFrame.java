/*
 * Wraps a native timeline node that carries an auto-fill-frame segment and a template flag, both
 * read and written through NLEEditorJniJNI by native pointer. The base class owns the upcast
 * pointer and this class owns the derived one. delete releases the derived side first, then the
 * base.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEAutoFillFrame extends NLETimeSpaceNode {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;

    protected NLEAutoFillFrame(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLEAutoFillFrame_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLEAutoFillFrame_clone(this.swigCPtr, this);
        // Returns a plain NLENode copy; recover this type with dynamicCast, which yields null when
        // the native node is of another type.
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    public NLEAutoFillFrame() {
        this(NLEEditorJniJNI.new_NLEAutoFillFrame(), true);
    }

    public static NLEAutoFillFrame dynamicCast(NLENode base) {
        long cPtr = NLEEditorJniJNI.NLEAutoFillFrame_dynamicCast(NLENode.getCPtr(base), base);
        return (cPtr == 0) ? null : new NLEAutoFillFrame(cPtr, true);
    }

    protected static long getCPtr(NLEAutoFillFrame obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public synchronized void delete() {
        // Clearing the flag and pointer first means a second call, such as the one from finalize,
        // skips the native delete but still reaches the base.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLEAutoFillFrame(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public NLESegmentAutoFillFrame getSegment() {
        long cPtr = NLEEditorJniJNI.NLEAutoFillFrame_getSegment(this.swigCPtr, this);
        // Each call wraps the segment in a new Java object that owns its reference; a zero pointer
        // gives null.
        return (cPtr == 0) ? null : new NLESegmentAutoFillFrame(cPtr, true);
    }

    public boolean getisTemplate() {
        return NLEEditorJniJNI.NLEAutoFillFrame_getisTemplate(this.swigCPtr, this);
    }

    public boolean hasisTemplate() {
        return NLEEditorJniJNI.NLEAutoFillFrame_hasisTemplate(this.swigCPtr, this);
    }

    public void setSegment(NLESegmentAutoFillFrame value) {
        // A null segment is passed to the native side as pointer 0.
        NLEEditorJniJNI.NLEAutoFillFrame_setSegment(this.swigCPtr, this, NLESegmentAutoFillFrame.getCPtr(value), value);
    }

    public void setisTemplate(boolean value) {
        NLEEditorJniJNI.NLEAutoFillFrame_setisTemplate(this.swigCPtr, this, value);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
