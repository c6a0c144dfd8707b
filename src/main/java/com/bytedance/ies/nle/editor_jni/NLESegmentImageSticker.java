/*
 * Wraps a native image sticker segment so Java can read and replace its clip, crop and image file,
 * and read its resource and resource type. Each instance keeps its own native handle and ownership
 * flag, while the parent class gets an upcast handle that it always owns. Release goes through
 * delete, which frees this level's handle and then calls the parent's delete.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentImageSticker extends NLESegmentSticker {
    /**
     * Native handle for this level only; it is 0 once delete has run, so any later call passes 0
     * to the native side.
     */
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;
    /**
     * The parent is always told it owns the upcast handle; cMemoryOwn decides only whether delete
     * frees cPtr here.
     */
    protected NLESegmentImageSticker(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLESegmentImageSticker_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    /**
     * Lets setters accept null, because a null wrapper maps to handle 0.
     */
    protected static long getCPtr(NLESegmentImageSticker obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    /**
     * Returns a plain NLENode that owns the copy, or null when the native clone gives 0;
     * dynamicCast gets the image sticker type back.
     */
    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLESegmentImageSticker_clone(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                // The flag is cleared before the native free so that a repeat call, such as
                // finalize after an explicit delete, does not free twice.
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentImageSticker(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        // Runs even when this handle was already 0, so the parent's upcast handle is still
        // released.
        super.delete();
    }

    public NLESegmentImageSticker() {
        this(NLEEditorJniJNI.new_NLESegmentImageSticker(), true);
    }

    public static NLESegmentImageSticker dynamicCast(NLENode node) {
        long cPtr = NLEEditorJniJNI.NLESegmentImageSticker_dynamicCast(NLENode.getCPtr(node), node);
        return (cPtr == 0) ? null : new NLESegmentImageSticker(cPtr, true);
    }

    /**
     * Each call builds a new owning wrapper, so two calls give two distinct Java objects.
     */
    public NLEStyClip getClip() {
        long cPtr = NLEEditorJniJNI.NLESegmentImageSticker_getClip(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEStyClip(cPtr, true);
    }

    public void setClip(NLEStyClip value) {
        NLEEditorJniJNI.NLESegmentImageSticker_setClip(this.swigCPtr, this, NLEStyClip.getCPtr(value), value);
    }

    public NLEStyCrop getCrop() {
        long cPtr = NLEEditorJniJNI.NLESegmentImageSticker_getCrop(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEStyCrop(cPtr, true);
    }

    public void setCrop(NLEStyCrop value) {
        NLEEditorJniJNI.NLESegmentImageSticker_setCrop(this.swigCPtr, this, NLEStyCrop.getCPtr(value), value);
    }

    public NLEResourceNode getImageFile() {
        long cPtr = NLEEditorJniJNI.NLESegmentImageSticker_getImageFile(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    public void setImageFile(NLEResourceNode value) {
        NLEEditorJniJNI.NLESegmentImageSticker_setImageFile(this.swigCPtr, this, NLEResourceNode.getCPtr(value), value);
    }

    public NLEResourceNode getResource() {
        long cPtr = NLEEditorJniJNI.NLESegmentImageSticker_getResource(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    public NLEResType getType() {
        return NLEResType.swigToEnum(NLEEditorJniJNI.NLESegmentImageSticker_getType(this.swigCPtr, this));
    }

}
