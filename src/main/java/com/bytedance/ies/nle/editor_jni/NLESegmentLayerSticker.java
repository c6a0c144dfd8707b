/*
 * Wraps a native layer sticker segment one level below the info sticker and adds a layer sticker
 * effect file and its own resource getter. Its handle sits beside the handles held by
 * NLESegmentInfoSticker and NLESegmentSticker. delete frees them starting from this level and
 * moving up.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentLayerSticker extends NLESegmentInfoSticker {
    private transient long swigCPtr;
    private transient boolean swigCMemOwnDerived;
    protected NLESegmentLayerSticker(long cPtr, boolean cMemoryOwn) {
        // The upcast handle passes through the NLESegmentInfoSticker constructor, which upcasts
        // once more for its own parent.
        super(NLEEditorJniJNI.NLESegmentLayerSticker_SWIGSmartPtrUpcast(cPtr), true);
        swigCMemOwnDerived = cMemoryOwn;
        swigCPtr = cPtr;
    }

    protected static long getCPtr(NLESegmentLayerSticker obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }

    public NLENode clone() {
        // The clone is typed as NLENode; dynamicCast gets the layer sticker back.
        long cPtr = NLEEditorJniJNI.NLESegmentLayerSticker_clone(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    protected void finalize() {
        delete();
    }

    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentLayerSticker(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public NLESegmentLayerSticker() {
        this(NLEEditorJniJNI.new_NLESegmentLayerSticker(), true);
    }

    public static NLESegmentLayerSticker dynamicCast(NLENode node) {
        long cPtr = NLEEditorJniJNI.NLESegmentLayerSticker_dynamicCast(NLENode.getCPtr(node), node);
        return (cPtr == 0) ? null : new NLESegmentLayerSticker(cPtr, true);
    }

    /**
     * Overrides NLESegmentInfoSticker.getResource, so a caller holding either type reaches this
     * native call.
     */
    public NLEResourceNode getResource() {
        long cPtr = NLEEditorJniJNI.NLESegmentLayerSticker_getResource(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    /**
     * Returns null for a 0 handle; otherwise it makes a new owning wrapper on each call.
     */
    public NLEResourceNode getLayerStickerEffectSDKFile() {
        long cPtr = NLEEditorJniJNI.NLESegmentLayerSticker_getLayerStickerEffectSDKFile(this.swigCPtr, this);
        return (cPtr == 0) ? null : new NLEResourceNode(cPtr, true);
    }

    /**
     * A null value sends handle 0.
     */
    public void setLayerStickerEffectSDKFile(NLEResourceNode value) {
        NLEEditorJniJNI.NLESegmentLayerSticker_setLayerStickerEffectSDKFile(this.swigCPtr, this, NLEResourceNode.getCPtr(value), value);
    }

}
