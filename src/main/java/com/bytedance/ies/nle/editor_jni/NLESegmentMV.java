/*
 * Wraps a native MV segment: a source file and resource, clip and crop styles, a source file type
 * string, clip start and end times, volume, and width and height. Object getters wrap the returned
 * handle with ownership and give null for 0, and setters pass the argument's handle, or 0 for
 * null. Scalar values have get, set and has calls that all go to the native object through this
 * wrapper's handle. The static getters read native string constants and keep nothing in Java.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentMV extends NLESegment {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;
    protected NLESegmentMV(long cPtr, boolean cMemoryOwn) {
        // The parent NLESegment gets an upcast handle it always owns; cMemoryOwn sets only this
        // level's flag.
        super(NLEEditorJniJNI.NLESegmentMV_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(NLESegmentMV obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    /**
     * Both this flag and the parent's are set, so delete at either level follows the same
     * ownership.
     */
    @Override
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    /**
     * The copy is typed as NLENode and owns its handle; dynamicCast turns it back into
     * NLESegmentMV.
     */
    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLESegmentMV_clone(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        // When swigCPtr is already 0, only the parent's delete runs.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentMV(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public NLESegmentMV() {
        // Allocates a new native MV segment that this wrapper owns and frees on delete.
        this(NLEEditorJniJNI.new_NLESegmentMV(), true);
    }

    /**
     * A null node passes 0, and a 0 result from the native cast returns null.
     */
    public static NLESegmentMV dynamicCast(NLENode node) {
        long cPtr = NLEEditorJniJNI.NLESegmentMV_dynamicCast(NLENode.getCPtr(node), node);
        return (cPtr == 0) ? null : new NLESegmentMV(cPtr, true);
    }

    /**
     * Read-only here, since this class has no setter for the resource.
     */
    public NLEResourceNode getResource() {
        long cPtr = NLEEditorJniJNI.NLESegmentMV_getResource(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    /**
     * Makes a new owning wrapper on every call, or returns null for handle 0.
     */
    public NLEResourceNode getSourceFile() {
        long cPtr = NLEEditorJniJNI.NLESegmentMV_getSourceFile(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    public void setSourceFile(NLEResourceNode value) {
        NLEEditorJniJNI.NLESegmentMV_setSourceFile(this.swigCPtr, this, NLEResourceNode.getCPtr(value), value);
    }

    public NLEStyClip getClip() {
        long cPtr = NLEEditorJniJNI.NLESegmentMV_getClip(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEStyClip(cPtr, true);
    }

    public void setClip(NLEStyClip value) {
        NLEEditorJniJNI.NLESegmentMV_setClip(this.swigCPtr, this, NLEStyClip.getCPtr(value), value);
    }

    public NLEStyCrop getCrop() {
        long cPtr = NLEEditorJniJNI.NLESegmentMV_getCrop(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEStyCrop(cPtr, true);
    }

    public void setCrop(NLEStyCrop value) {
        NLEEditorJniJNI.NLESegmentMV_setCrop(this.swigCPtr, this, NLEStyCrop.getCPtr(value), value);
    }

    /**
     * The string comes from the native layer; this wrapper holds no copy of it.
     */
    public String getSourceFileType() {
        return NLEEditorJniJNI.NLESegmentMV_getSourceFileType(this.swigCPtr, this);
    }

    public void setSourceFileType(String value) {
        NLEEditorJniJNI.NLESegmentMV_setSourceFileType(this.swigCPtr, this, value);
    }

    public boolean hasSourceFileType() {
        return NLEEditorJniJNI.NLESegmentMV_hasSourceFileType(this.swigCPtr, this);
    }

    /**
     * Returned as a long straight from the native getter, with no conversion here.
     */
    public long getTimeClipStart() {
        return NLEEditorJniJNI.NLESegmentMV_getTimeClipStart(this.swigCPtr, this);
    }

    public void setTimeClipStart(long value) {
        NLEEditorJniJNI.NLESegmentMV_setTimeClipStart(this.swigCPtr, this, value);
    }

    public boolean hasTimeClipStart() {
        return NLEEditorJniJNI.NLESegmentMV_hasTimeClipStart(this.swigCPtr, this);
    }

    public long getTimeClipEnd() {
        return NLEEditorJniJNI.NLESegmentMV_getTimeClipEnd(this.swigCPtr, this);
    }

    public void setTimeClipEnd(long value) {
        NLEEditorJniJNI.NLESegmentMV_setTimeClipEnd(this.swigCPtr, this, value);
    }

    public boolean hasTimeClipEnd() {
        return NLEEditorJniJNI.NLESegmentMV_hasTimeClipEnd(this.swigCPtr, this);
    }

    public float getVolume() {
        return NLEEditorJniJNI.NLESegmentMV_getVolume(this.swigCPtr, this);
    }

    /**
     * The float is sent as given, with no range check in Java.
     */
    public void setVolume(float value) {
        NLEEditorJniJNI.NLESegmentMV_setVolume(this.swigCPtr, this, value);
    }

    public boolean hasVolume() {
        return NLEEditorJniJNI.NLESegmentMV_hasVolume(this.swigCPtr, this);
    }

    /**
     * Width and height are longs passed straight through, with no checks in Java.
     */
    public long getWidth() {
        return NLEEditorJniJNI.NLESegmentMV_getWidth(this.swigCPtr, this);
    }

    public void setWidth(long value) {
        NLEEditorJniJNI.NLESegmentMV_setWidth(this.swigCPtr, this, value);
    }

    public boolean hasWidth() {
        return NLEEditorJniJNI.NLESegmentMV_hasWidth(this.swigCPtr, this);
    }

    public long getHeight() {
        return NLEEditorJniJNI.NLESegmentMV_getHeight(this.swigCPtr, this);
    }

    public void setHeight(long value) {
        NLEEditorJniJNI.NLESegmentMV_setHeight(this.swigCPtr, this, value);
    }

    public boolean hasHeight() {
        return NLEEditorJniJNI.NLESegmentMV_hasHeight(this.swigCPtr, this);
    }

    /**
     * Each call fetches the constant from native code again instead of caching it.
     */
    public static String getTYPE_VIDEO() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_VIDEO_get();
    }

    public static String getTYPE_AUDIO() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_AUDIO_get();
    }

    public static String getTYPE_TEXT() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_TEXT_get();
    }

    public static String getTYPE_RGBA() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_RGBA_get();
    }

    public static String getTYPE_BGIMG() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_BGIMG_get();
    }

    public static String getTYPE_GIF() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_GIF_get();
    }

    public static String getTYPE_IMAGE() {
        return NLEEditorJniJNI.NLESegmentMV_TYPE_IMAGE_get();
    }

}
