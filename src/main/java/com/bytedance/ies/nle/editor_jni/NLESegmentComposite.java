/*
 * Wraps a native composite segment that refers to a composite resource and has a clip start time
 * and a clip end time, all read and written through static JNI calls in NLEEditorJniJNI. As with
 * the other segment wrappers, it holds its own native pointer and ownership flag and gives an
 * upcast pointer to NLESegment. delete frees this level once and then delegates to the parent, and
 * finalize calls delete.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentComposite extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    public NLENode clone() {
        long p = NLEEditorJniJNI.NLESegmentComposite_clone(this.swigCPtr, this);
        NLENode output = p == 0 ? null : new NLENode(p, true);
        return output;
    }

    public NLESegmentComposite() {
        this(NLEEditorJniJNI.new_NLESegmentComposite(), true);
    }

    public static NLESegmentComposite dynamicCast(NLENode input) {
        long p = NLEEditorJniJNI.NLESegmentComposite_dynamicCast(NLENode.getCPtr(input), input);
        // A zero result from the native cast becomes null; otherwise the new wrapper owns the
        // pointer it was given.
        NLESegmentComposite output = p == 0 ? null : new NLESegmentComposite(p, true);
        return output;
    }

    protected NLESegmentComposite(long input, boolean cMemoryOwn) {
        // The parent is always marked as owning the upcast pointer, while cMemoryOwn controls only
        // this level's release in delete.
        super(NLEEditorJniJNI.NLESegmentComposite_SWIGSmartPtrUpcast(input), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = input;
    }

    protected static long getCPtr(NLESegmentComposite input) {
        return input == null ? 0 : input.swigCPtr;
    }

    /**
     * Clearing the flag before the native delete and zeroing the pointer afterwards makes repeated
     * calls, including the one from finalize, harmless at this level.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentComposite(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    protected void finalize() {
        delete();
    }

    public NLEResourceComposite getCompositeResource() {
        // A zero pointer yields null, so a segment with no composite resource returns null instead
        // of an empty wrapper.
        long p = NLEEditorJniJNI.NLESegmentComposite_getCompositeResource(this.swigCPtr, this);
        NLEResourceComposite output = p == 0 ? null : new NLEResourceComposite(p, true);
        return output;
    }

    public long getTimeClipEnd() {
        // Returns the native long as it is, with no unit conversion or range check on the Java
        // side; the setters below pass values through the same way.
        return NLEEditorJniJNI.NLESegmentComposite_getTimeClipEnd(this.swigCPtr, this);
    }

    public long getTimeClipStart() {
        return NLEEditorJniJNI.NLESegmentComposite_getTimeClipStart(this.swigCPtr, this);
    }

    public boolean hasTimeClipEnd() {
        return NLEEditorJniJNI.NLESegmentComposite_hasTimeClipEnd(this.swigCPtr, this);
    }

    public boolean hasTimeClipStart() {
        return NLEEditorJniJNI.NLESegmentComposite_hasTimeClipStart(this.swigCPtr, this);
    }

    public void setCompositeResource(NLEResourceComposite input) {
        // Passing the wrapper along with its pointer keeps input reachable during the call; a null
        // input reaches native code as pointer 0.
        NLEEditorJniJNI.NLESegmentComposite_setCompositeResource(this.swigCPtr, this, NLEResourceComposite.getCPtr(input), input);
    }

    public void setTimeClipEnd(long input) {
        NLEEditorJniJNI.NLESegmentComposite_setTimeClipEnd(this.swigCPtr, this, input);
    }

    public void setTimeClipStart(long input) {
        NLEEditorJniJNI.NLESegmentComposite_setTimeClipStart(this.swigCPtr, this, input);
    }

    protected void swigSetCMemOwn(boolean input) {
        // Updates this level and the parent together, so both handles agree on who frees the
        // native memory.
        this.swigCMemOwnDerived = input;
        super.swigSetCMemOwn(input);
    }
}
