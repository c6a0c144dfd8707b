/*
 * Proxies a native brush sticker segment, a subtype of the sticker segment. It exposes brush
 * paths, parameter strings, undo counters, a brush option, an update mode and a touch point
 * through NLEEditorJniJNI. Most fields have a getter, a setter and a has-method that asks the
 * native object whether the field is set. The wrapper owns the derived pointer while
 * NLESegmentSticker receives the upcast one, and delete frees the derived side before chaining up
 * through the sticker base.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentBrushSticker extends NLESegmentSticker {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    protected NLESegmentBrushSticker(long cPtr, boolean memoryOwn) {
        // The upcast here targets the sticker base rather than NLESegment directly, and that base
        // is always marked as owning its pointer regardless of memoryOwn.
        super(NLEEditorJniJNI.NLESegmentBrushSticker_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = memoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long ptr = NLEEditorJniJNI.NLESegmentBrushSticker_clone(this.swigCPtr, this);
        // The result is typed only as NLENode, so dynamicCast must be applied to recover the brush
        // accessors; a zero native pointer gives null.
        return ptr == 0 ? null : new NLENode(ptr, true);
    }

    public NLESegmentBrushSticker() {
        this(NLEEditorJniJNI.new_NLESegmentBrushSticker(), true);
    }

    public static NLESegmentBrushSticker dynamicCast(NLENode node) {
        long ptr = NLEEditorJniJNI.NLESegmentBrushSticker_dynamicCast(NLENode.getCPtr(node), node);
        // Null is returned whenever the native cast yields a zero pointer, so check the result
        // before calling brush methods.
        return ptr == 0 ? null : new NLESegmentBrushSticker(ptr, true);
    }

    protected static long getCPtr(NLESegmentBrushSticker segment) {
        return segment == null ? 0 : segment.swigCPtr;
    }

    @Override
    public synchronized void delete() {
        // Synchronized so that delete and finalize on different threads cannot both pass the
        // ownership check and free the same native object twice.
        long ptr = this.swigCPtr;
        if (ptr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentBrushSticker(ptr);
            }
            this.swigCPtr = 0;
        }
        // Runs even when this wrapper did not own its pointer or had already cleared it, so the
        // sticker base's delete is reached on every call.
        super.delete();
    }

    @Override
    protected void finalize() {
        delete();
    }

    public String getBrushCachePath() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_getBrushCachePath(this.swigCPtr, this);
    }

    public String getBrushInitParam() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_getBrushInitParam(this.swigCPtr, this);
    }

    public int getBrushMultiUndo() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_getBrushMultiUndo(this.swigCPtr, this);
    }

    public NLEBrushOption getBrushOption() {
        // The native integer is turned into an NLEBrushOption through swigToEnum.
        return NLEBrushOption.swigToEnum(NLEEditorJniJNI.NLESegmentBrushSticker_getBrushOption(this.swigCPtr, this));
    }

    public String getBrushParam() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_getBrushParam(this.swigCPtr, this);
    }

    public String getBrushPath() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_getBrushPath(this.swigCPtr, this);
    }

    public NLEPoint getBrushTouchPoint() {
        long ptr = NLEEditorJniJNI.NLESegmentBrushSticker_getBrushTouchPoint(this.swigCPtr, this);
        // A fresh owning NLEPoint wrapper is created on each call; a zero pointer from native
        // yields null.
        return ptr == 0 ? null : new NLEPoint(ptr, true);
    }

    public int getBrushUndoCount() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_getBrushUndoCount(this.swigCPtr, this);
    }

    public NLEBrushStickerUpdateMode getUpdateMode() {
        return NLEBrushStickerUpdateMode.swigToEnum(NLEEditorJniJNI.NLESegmentBrushSticker_getUpdateMode(this.swigCPtr, this));
    }

    public boolean hasBrushCachePath() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushCachePath(this.swigCPtr, this);
    }

    public boolean hasBrushInitParam() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushInitParam(this.swigCPtr, this);
    }

    public boolean hasBrushMultiUndo() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushMultiUndo(this.swigCPtr, this);
    }

    public boolean hasBrushOption() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushOption(this.swigCPtr, this);
    }

    public boolean hasBrushParam() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushParam(this.swigCPtr, this);
    }

    public boolean hasBrushPath() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushPath(this.swigCPtr, this);
    }

    public boolean hasBrushUndoCount() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasBrushUndoCount(this.swigCPtr, this);
    }

    public boolean hasUpdateMode() {
        return NLEEditorJniJNI.NLESegmentBrushSticker_hasUpdateMode(this.swigCPtr, this);
    }

    public void setBrushCachePath(String value) {
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushCachePath(this.swigCPtr, this, value);
    }

    public void setBrushInitParam(String value) {
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushInitParam(this.swigCPtr, this, value);
    }

    public void setBrushMultiUndo(int value) {
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushMultiUndo(this.swigCPtr, this, value);
    }

    public void setBrushOption(NLEBrushOption value) {
        // value.swigValue() dereferences the enum, so a null option throws NullPointerException
        // before any native call.
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushOption(this.swigCPtr, this, value.swigValue());
    }

    public void setBrushParam(String value) {
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushParam(this.swigCPtr, this, value);
    }

    public void setBrushPath(String value) {
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushPath(this.swigCPtr, this, value);
    }

    public void setBrushTouchPoint(NLEPoint point) {
        // The point proxy travels with its pointer so it stays reachable until the native call
        // returns.
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushTouchPoint(this.swigCPtr, this, NLEPoint.getCPtr(point), point);
    }

    public void setBrushUndoCount(int value) {
        NLEEditorJniJNI.NLESegmentBrushSticker_setBrushUndoCount(this.swigCPtr, this, value);
    }

    public void setUpdateMode(NLEBrushStickerUpdateMode value) {
        // A null mode throws NullPointerException before the native setter is reached.
        NLEEditorJniJNI.NLESegmentBrushSticker_setUpdateMode(this.swigCPtr, this, value.swigValue());
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        // Setting the derived flag first and then the base keeps both pointers under the same
        // ownership decision.
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
