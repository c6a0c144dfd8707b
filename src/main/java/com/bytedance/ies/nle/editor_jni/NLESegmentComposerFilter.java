/*
 * Wraps a native composer filter segment so Java code can read and edit its effect node key/value
 * pairs, its render cache string and texture pairs, its effect tags, node paths, refactor flag and
 * status. Each method passes this object's native pointer, and the object itself, to a static
 * method in NLEEditorJniJNI, and no field value is stored on the Java side. The wrapper holds two
 * handles: its own pointer with an ownership flag here, and an upcast pointer given to
 * NLESegmentFilter. delete, whether called directly or from finalize, frees this level first and
 * then calls the parent.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentComposerFilter extends NLESegmentFilter {
    /**
     * Public int constants 0 and 1; setStatus and getStatus move a plain int, and nothing on the
     * Java side checks it against these values.
     */
    public static final int STATUS_COMPOSER_NORMAL = 0;
    public static final int STATUS_COMPOSER_SPECIAL = 1;
    /**
     * Set to true when this wrapper must free swigCPtr; delete clears it before freeing, so the
     * native object is released once at most.
     */
    private transient boolean swigCMemOwnDerived;
    /**
     * Native pointer for this level; it is 0 after delete, and getCPtr also returns 0 for a null
     * wrapper.
     */
    private transient long swigCPtr;

    public NLENode clone() {
        // The copy comes back as a plain owning NLENode rather than this type, so a caller who
        // needs composer filter methods must pass it through dynamicCast.
        long p = NLEEditorJniJNI.NLESegmentComposerFilter_clone(this.swigCPtr, this);
        NLENode output = p == 0 ? null : new NLENode(p, true);
        return output;
    }

    /**
     * Creates a new native object and takes ownership of it, so delete or the finalizer will free
     * it.
     */
    public NLESegmentComposerFilter() {
        this(NLEEditorJniJNI.new_NLESegmentComposerFilter(), true);
    }

    public static NLESegmentComposerFilter dynamicCast(NLENode input) {
        // A zero result from the native cast becomes null; any other result is wrapped as a new
        // owning object, separate from the wrapper passed in.
        long p = NLEEditorJniJNI.NLESegmentComposerFilter_dynamicCast(NLENode.getCPtr(input), input);
        NLESegmentComposerFilter output = p == 0 ? null : new NLESegmentComposerFilter(p, true);
        return output;
    }

    protected NLESegmentComposerFilter(long input, boolean cMemoryOwn) {
        // The parent gets the pointer converted by the native upcast and is always marked as
        // owner; cMemoryOwn only decides whether this level frees its own pointer.
        super(NLEEditorJniJNI.NLESegmentComposerFilter_SWIGSmartPtrUpcast(input), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = input;
    }

    protected static long getCPtr(NLESegmentComposerFilter input) {
        // Mapping null to 0 lets JNI calls take a missing argument without a separate Java null
        // check.
        return input == null ? 0 : input.swigCPtr;
    }

    public void addEffectNodeKeyValuePair(NLEStringFloatPair input) {
        // Both the pointer and the Java wrapper are passed, which keeps input reachable while the
        // native call runs.
        NLEEditorJniJNI.NLESegmentComposerFilter_addEffectNodeKeyValuePair(this.swigCPtr, this, NLEStringFloatPair.getCPtr(input), input);
    }

    public void addRenderCacheStrings(NLEStringStringPair input) {
        NLEEditorJniJNI.NLESegmentComposerFilter_addRenderCacheStrings(this.swigCPtr, this, NLEStringStringPair.getCPtr(input), input);
    }

    public void addRenderCacheTextures(NLEStringStringPair input) {
        NLEEditorJniJNI.NLESegmentComposerFilter_addRenderCacheTextures(this.swigCPtr, this, NLEStringStringPair.getCPtr(input), input);
    }

    public void clearEffectNodeKeyValuePair() {
        NLEEditorJniJNI.NLESegmentComposerFilter_clearEffectNodeKeyValuePair(this.swigCPtr, this);
    }

    public void clearRenderCacheStrings() {
        NLEEditorJniJNI.NLESegmentComposerFilter_clearRenderCacheStrings(this.swigCPtr, this);
    }

    public void clearRenderCacheTextures() {
        NLEEditorJniJNI.NLESegmentComposerFilter_clearRenderCacheTextures(this.swigCPtr, this);
    }

    /**
     * Synchronized so two threads cannot free the same pointer; because the flag is cleared and
     * the pointer zeroed, a second call skips straight to super.delete.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentComposerFilter(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    protected void finalize() {
        // Any earlier explicit delete has already zeroed the pointer, so this level does no native
        // work here and only the parent's delete runs.
        delete();
    }

    public VecNLEStringFloatPairSPtr getEffectNodeKeyValuePairs() {
        // Each call wraps the native vector result in a new wrapper that owns it, so the caller
        // releases that wrapper separately from this filter.
        return new VecNLEStringFloatPairSPtr(NLEEditorJniJNI.NLESegmentComposerFilter_getEffectNodeKeyValuePairs(this.swigCPtr, this), true);
    }

    public VecString getEffectTags() {
        return new VecString(NLEEditorJniJNI.NLESegmentComposerFilter_getEffectTags(this.swigCPtr, this), true);
    }

    public boolean getEnableRefactor() {
        return NLEEditorJniJNI.NLESegmentComposerFilter_getEnableRefactor(this.swigCPtr, this);
    }

    public VecString getNodePaths() {
        return new VecString(NLEEditorJniJNI.NLESegmentComposerFilter_getNodePaths(this.swigCPtr, this), true);
    }

    public VecNLEStringStringPairPairSPtr getRenderCacheStringss() {
        return new VecNLEStringStringPairPairSPtr(NLEEditorJniJNI.NLESegmentComposerFilter_getRenderCacheStringss(this.swigCPtr, this), true);
    }

    public VecNLEStringStringPairPairSPtr getRenderCacheTexturess() {
        return new VecNLEStringStringPairPairSPtr(NLEEditorJniJNI.NLESegmentComposerFilter_getRenderCacheTexturess(this.swigCPtr, this), true);
    }

    public int getStatus() {
        return NLEEditorJniJNI.NLESegmentComposerFilter_getStatus(this.swigCPtr, this);
    }

    public boolean hasEffectTags() {
        return NLEEditorJniJNI.NLESegmentComposerFilter_hasEffectTags(this.swigCPtr, this);
    }

    public boolean hasEnableRefactor() {
        return NLEEditorJniJNI.NLESegmentComposerFilter_hasEnableRefactor(this.swigCPtr, this);
    }

    public boolean hasNodePaths() {
        return NLEEditorJniJNI.NLESegmentComposerFilter_hasNodePaths(this.swigCPtr, this);
    }

    public boolean hasStatus() {
        return NLEEditorJniJNI.NLESegmentComposerFilter_hasStatus(this.swigCPtr, this);
    }

    public boolean removeEffectNodeKeyValuePair(NLEStringFloatPair input) {
        return NLEEditorJniJNI.NLESegmentComposerFilter_removeEffectNodeKeyValuePair(this.swigCPtr, this, NLEStringFloatPair.getCPtr(input), input);
    }

    public boolean removeRenderCacheStrings(NLEStringStringPair input) {
        return NLEEditorJniJNI.NLESegmentComposerFilter_removeRenderCacheStrings(this.swigCPtr, this, NLEStringStringPair.getCPtr(input), input);
    }

    public boolean removeRenderCacheTextures(NLEStringStringPair input) {
        return NLEEditorJniJNI.NLESegmentComposerFilter_removeRenderCacheTextures(this.swigCPtr, this, NLEStringStringPair.getCPtr(input), input);
    }

    public void setEffectTags(VecString input) {
        NLEEditorJniJNI.NLESegmentComposerFilter_setEffectTags(this.swigCPtr, this, VecString.getCPtr(input), input);
    }

    public void setEnableRefactor(boolean input) {
        NLEEditorJniJNI.NLESegmentComposerFilter_setEnableRefactor(this.swigCPtr, this, input);
    }

    public void setNodePaths(VecString input) {
        NLEEditorJniJNI.NLESegmentComposerFilter_setNodePaths(this.swigCPtr, this, VecString.getCPtr(input), input);
    }

    public void setStatus(int input) {
        NLEEditorJniJNI.NLESegmentComposerFilter_setStatus(this.swigCPtr, this, input);
    }

    protected void swigSetCMemOwn(boolean input) {
        // Keeps this level's flag and the parent's flag in step, so ownership given to or taken
        // from native code covers both handles.
        this.swigCMemOwnDerived = input;
        super.swigSetCMemOwn(input);
    }
}
