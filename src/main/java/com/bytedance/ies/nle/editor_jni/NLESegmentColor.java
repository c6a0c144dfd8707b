/*
 * Proxies a native solid-color segment with a color, a width and a height, all passed as Java long
 * values through NLEEditorJniJNI. Each field is paired with a has-method that asks the native
 * object whether it is set. Lifetime uses the same derived-plus-base pointer scheme as its
 * NLESegment siblings.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentColor extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    protected NLESegmentColor(long cPtr, boolean memoryOwn) {
        // The base always owns the upcast pointer, while memoryOwn decides only the derived
        // release in delete.
        super(NLEEditorJniJNI.NLESegmentColor_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = memoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long ptr = NLEEditorJniJNI.NLESegmentColor_clone(this.swigCPtr, this);
        // Clones come back as plain NLENode wrappers, or null on a zero pointer; dynamicCast
        // recovers the color accessors.
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    public NLESegmentColor() {
        this(NLEEditorJniJNI.new_NLESegmentColor(), true);
    }

    public static NLESegmentColor dynamicCast(NLENode node) {
        long ptr = NLEEditorJniJNI.NLESegmentColor_dynamicCast(NLENode.getCPtr(node), node);
        // A zero cast result returns null instead of a wrapper around pointer 0.
        return ptr == 0 ? null : new NLESegmentColor(ptr, true);
    }

    protected static long getCPtr(NLESegmentColor segment) {
        return segment == null ? 0 : segment.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        long ptr = this.swigCPtr;
        // With ptr already 0 the native free is skipped, yet super.delete() still runs, so a
        // repeated call only re-enters the base release.
        if (ptr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentColor(ptr);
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
        return NLEEditorJniJNI.NLESegmentColor_getColor(this.swigCPtr, this);
    }

    public long getHeight() {
        return NLEEditorJniJNI.NLESegmentColor_getHeight(this.swigCPtr, this);
    }

    public long getWidth() {
        return NLEEditorJniJNI.NLESegmentColor_getWidth(this.swigCPtr, this);
    }

    public boolean hasColor() {
        return NLEEditorJniJNI.NLESegmentColor_hasColor(this.swigCPtr, this);
    }

    public boolean hasHeight() {
        return NLEEditorJniJNI.NLESegmentColor_hasHeight(this.swigCPtr, this);
    }

    public boolean hasWidth() {
        return NLEEditorJniJNI.NLESegmentColor_hasWidth(this.swigCPtr, this);
    }

    public void setColor(long value) {
        NLEEditorJniJNI.NLESegmentColor_setColor(this.swigCPtr, this, value);
    }

    public void setHeight(long value) {
        NLEEditorJniJNI.NLESegmentColor_setHeight(this.swigCPtr, this, value);
    }

    public void setWidth(long value) {
        NLEEditorJniJNI.NLESegmentColor_setWidth(this.swigCPtr, this, value);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        // The derived flag is updated before the base so both ownership flags change together.
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
