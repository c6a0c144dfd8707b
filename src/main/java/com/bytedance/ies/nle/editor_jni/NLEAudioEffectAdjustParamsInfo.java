/*
 * Wraps a native audio-effect parameter record that is also a node. Its parameter index, port
 * index and value can each be read, checked for presence and written through NLEEditorJniJNI, and
 * every call passes the native pointer along. The base NLENode wrapper holds the upcast pointer
 * while this class holds the derived one, and delete releases the derived side before handing off
 * to the base.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEAudioEffectAdjustParamsInfo extends NLENode {
    private transient long swigCPtr;
    /**
     * Decides whether delete frees the derived native object; it is kept apart from the base class
     * flag so the two levels are released separately.
     */
    private transient boolean swigCMemOwnDerived;

    protected NLEAudioEffectAdjustParamsInfo(long cPtr, boolean cMemoryOwn) {
        // The base part is always built as owner of the upcast pointer, whatever cMemoryOwn says;
        // only the derived pointer follows the caller's flag.
        super(NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_SWIGSmartPtrUpcast(cPtr), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    @Override
    public NLENode clone() {
        long cPtr = NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_clone(this.swigCPtr, this);
        // The copy comes back as a plain NLENode, not this type, so pass it to dynamicCast to
        // reach the parameter accessors.
        return (cPtr == 0) ? null : new NLENode(cPtr, true);
    }

    public NLEAudioEffectAdjustParamsInfo() {
        this(NLEEditorJniJNI.new_NLEAudioEffectAdjustParamsInfo(), true);
    }

    public static NLEAudioEffectAdjustParamsInfo dynamicCast(NLENode base) {
        long cPtr = NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_dynamicCast(NLENode.getCPtr(base), base);
        // A zero pointer means the native node is not of this type, so null is returned; a match
        // gets a new owning wrapper.
        return (cPtr == 0) ? null : new NLEAudioEffectAdjustParamsInfo(cPtr, true);
    }

    protected static long getCPtr(NLEAudioEffectAdjustParamsInfo obj) {
        return (obj == null) ? 0 : obj.swigCPtr;
    }

    @Override
    protected void finalize() {
        delete();
    }

    @Override
    public synchronized void delete() {
        // Clearing the flag and zeroing the pointer mean a second call, such as the one from
        // finalize, skips the native delete.
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLEAudioEffectAdjustParamsInfo(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    public int getParameterIndex() {
        return NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_getParameterIndex(this.swigCPtr, this);
    }

    public int getPortIndex() {
        return NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_getPortIndex(this.swigCPtr, this);
    }

    public double getValue() {
        return NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_getValue(this.swigCPtr, this);
    }

    public boolean hasParameterIndex() {
        return NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_hasParameterIndex(this.swigCPtr, this);
    }

    public boolean hasPortIndex() {
        return NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_hasPortIndex(this.swigCPtr, this);
    }

    public boolean hasValue() {
        return NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_hasValue(this.swigCPtr, this);
    }

    public void setParameterIndex(int value) {
        NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_setParameterIndex(this.swigCPtr, this, value);
    }

    public void setPortIndex(int value) {
        NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_setPortIndex(this.swigCPtr, this, value);
    }

    public void setValue(double value) {
        NLEEditorJniJNI.NLEAudioEffectAdjustParamsInfo_setValue(this.swigCPtr, this, value);
    }

    @Override
    protected void swigSetCMemOwn(boolean own) {
        // Keeps both ownership flags in step, so giving ownership away stops delete from freeing
        // at either level.
        this.swigCMemOwnDerived = own;
        super.swigSetCMemOwn(own);
    }
}
