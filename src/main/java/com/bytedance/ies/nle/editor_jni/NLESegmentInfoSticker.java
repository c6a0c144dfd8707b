/*
 * Wraps a native info sticker segment and exposes its blend mode, effect file, prefab texture
 * file, resource and several boolean switches. Object getters build a fresh owning wrapper on each
 * call and return null for a 0 handle. Setters pass the argument's handle, or 0 for null. Each
 * boolean value has a get, a set and a has call answered natively, and copyValueNotMappedToStage
 * is a single native call with no state kept in Java.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentInfoSticker extends NLESegmentSticker {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;
    /**
     * The upcast handle goes to NLESegmentSticker with ownership true, while this class keeps its
     * own raw handle and flag. Subclasses such as NLESegmentLayerSticker in turn pass their own
     * upcast handle through this constructor.
     */
    protected NLESegmentInfoSticker(long cPtr, boolean cMemoryOwn) {
        super(NLEEditorJniJNI.NLESegmentInfoSticker_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(NLESegmentInfoSticker obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLESegmentInfoSticker_clone(this.swigCPtr, this);
        // The copy is typed as NLENode; dynamicCast turns it back into NLESegmentInfoSticker.
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    protected void finalize() {
        delete();
    }

    /**
     * Frees this level first and then calls up the chain; a subclass's delete reaches here after
     * freeing its own handle.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentInfoSticker(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public NLESegmentInfoSticker() {
        this(NLEEditorJniJNI.new_NLESegmentInfoSticker(), true);
    }

    public static NLESegmentInfoSticker dynamicCast(NLENode node) {
        long cPtr = NLEEditorJniJNI.NLESegmentInfoSticker_dynamicCast(NLENode.getCPtr(node), node);
        return (cPtr == 0) ? null : new NLESegmentInfoSticker(cPtr, true);
    }

    /**
     * Read-only here, since this class has no matching setter.
     */
    public NLEResourceNode getResource() {
        long cPtr = NLEEditorJniJNI.NLESegmentInfoSticker_getResource(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    /**
     * Returns null when the native side gives handle 0; otherwise the pair is wrapped with
     * ownership.
     */
    public NLEStringStringPair getBlendMode() {
        long cPtr = NLEEditorJniJNI.NLESegmentInfoSticker_getBlendMode(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEStringStringPair(cPtr, true);
    }

    /**
     * Passing null sends handle 0 to the native setter.
     */
    public void setBlendMode(NLEStringStringPair value) {
        NLEEditorJniJNI.NLESegmentInfoSticker_setBlendMode(this.swigCPtr, this, NLEStringStringPair.getCPtr(value), value);
    }

    public boolean getNewEffectProtocol() {
        return NLEEditorJniJNI.NLESegmentInfoSticker_getNewEffectProtocol(this.swigCPtr, this);
    }

    public void setNewEffectProtocol(boolean value) {
        NLEEditorJniJNI.NLESegmentInfoSticker_setNewEffectProtocol(this.swigCPtr, this, value);
    }

    public boolean hasNewEffectProtocol() {
        return NLEEditorJniJNI.NLESegmentInfoSticker_hasNewEffectProtocol(this.swigCPtr, this);
    }

    public boolean getAddWithBuffer() {
        return NLEEditorJniJNI.NLESegmentInfoSticker_getAddWithBuffer(this.swigCPtr, this);
    }

    public void setAddWithBuffer(boolean value) {
        NLEEditorJniJNI.NLESegmentInfoSticker_setAddWithBuffer(this.swigCPtr, this, value);
    }

    public boolean hasAddWithBuffer() {
        return NLEEditorJniJNI.NLESegmentInfoSticker_hasAddWithBuffer(this.swigCPtr, this);
    }

    /**
     * Each call returns a new wrapper, so comparing two results with == is always false.
     */
    public NLEResourceNode getEffectSDKFile() {
        long cPtr = NLEEditorJniJNI.NLESegmentInfoSticker_getEffectSDKFile(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    public void setEffectSDKFile(NLEResourceNode value) {
        NLEEditorJniJNI.NLESegmentInfoSticker_setEffectSDKFile(this.swigCPtr, this, NLEResourceNode.getCPtr(value), value);
    }

    public NLEResourceNode getPrefabTextureFile() {
        long cPtr = NLEEditorJniJNI.NLESegmentInfoSticker_getPrefabTextureFile(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    public void setPrefabTextureFile(NLEResourceNode value) {
        NLEEditorJniJNI.NLESegmentInfoSticker_setPrefabTextureFile(this.swigCPtr, this, NLEResourceNode.getCPtr(value), value);
    }

    public boolean getUsePrefabResorce() {
        return NLEEditorJniJNI.NLESegmentInfoSticker_getUsePrefabResorce(this.swigCPtr, this);
    }

    public void setUsePrefabResorce(boolean value) {
        NLEEditorJniJNI.NLESegmentInfoSticker_setUsePrefabResorce(this.swigCPtr, this, value);
    }

    public boolean hasUsePrefabResorce() {
        return NLEEditorJniJNI.NLESegmentInfoSticker_hasUsePrefabResorce(this.swigCPtr, this);
    }

    /**
     * Acts on the native object only; no field of this wrapper changes.
     */
    public void copyValueNotMappedToStage() {
        NLEEditorJniJNI.NLESegmentInfoSticker_copyValueNotMappedToStage(this.swigCPtr, this);
    }

}
