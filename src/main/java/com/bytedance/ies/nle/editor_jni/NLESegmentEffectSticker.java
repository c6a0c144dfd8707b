/*
 * Wraps a native sticker effect segment with a sticker resource, a sticker tag and a separately
 * read resource node, each reached through static JNI calls in NLEEditorJniJNI. It follows the
 * same ownership scheme as the other segment wrappers: its own pointer and flag, an upcast pointer
 * given to NLESegment, and delete freeing this level once before delegating to the parent.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentEffectSticker extends NLESegment {
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    public NLENode clone() {
        long p = NLEEditorJniJNI.NLESegmentEffectSticker_clone(this.swigCPtr, this);
        NLENode output = p == 0 ? null : new NLENode(p, true);
        return output;
    }

    public NLESegmentEffectSticker() {
        this(NLEEditorJniJNI.new_NLESegmentEffectSticker(), true);
    }

    public static NLESegmentEffectSticker dynamicCast(NLENode input) {
        long p = NLEEditorJniJNI.NLESegmentEffectSticker_dynamicCast(NLENode.getCPtr(input), input);
        // A zero result from the native cast becomes null; otherwise the wrapper owns the pointer
        // it was given.
        NLESegmentEffectSticker output = p == 0 ? null : new NLESegmentEffectSticker(p, true);
        return output;
    }

    protected NLESegmentEffectSticker(long input, boolean cMemoryOwn) {
        // The parent always owns the upcast pointer, and cMemoryOwn applies only to this level's
        // release.
        super(NLEEditorJniJNI.NLESegmentEffectSticker_SWIGSmartPtrUpcast(input), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = input;
    }

    protected static long getCPtr(NLESegmentEffectSticker input) {
        return input == null ? 0 : input.swigCPtr;
    }

    public synchronized void delete() {
        // Clearing the flag and zeroing the pointer makes a second delete, for example from
        // finalize, skip the native free.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentEffectSticker(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    protected void finalize() {
        delete();
    }

    public NLEResourceNode getResource() {
        // getResource and getStickerResource call different native getters, and nothing in the
        // Java code ties their results together; both return null for a zero pointer.
        long p = NLEEditorJniJNI.NLESegmentEffectSticker_getResource(this.swigCPtr, this);
        NLEResourceNode output = p == 0 ? null : new NLEResourceNode(p, true);
        return output;
    }

    public NLEResourceNode getStickerResource() {
        long p = NLEEditorJniJNI.NLESegmentEffectSticker_getStickerResource(this.swigCPtr, this);
        NLEResourceNode output = p == 0 ? null : new NLEResourceNode(p, true);
        return output;
    }

    public String getStickerTag() {
        return NLEEditorJniJNI.NLESegmentEffectSticker_getStickerTag(this.swigCPtr, this);
    }

    public boolean hasStickerTag() {
        return NLEEditorJniJNI.NLESegmentEffectSticker_hasStickerTag(this.swigCPtr, this);
    }

    public void setStickerResource(NLEResourceNode input) {
        // A null input reaches native code as pointer 0 through getCPtr.
        NLEEditorJniJNI.NLESegmentEffectSticker_setStickerResource(this.swigCPtr, this, NLEResourceNode.getCPtr(input), input);
    }

    public void setStickerTag(String input) {
        NLEEditorJniJNI.NLESegmentEffectSticker_setStickerTag(this.swigCPtr, this, input);
    }

    protected void swigSetCMemOwn(boolean input) {
        // Sets this level's flag and the parent's together so both handles keep the same
        // ownership.
        this.swigCMemOwnDerived = input;
        super.swigSetCMemOwn(input);
    }
}
