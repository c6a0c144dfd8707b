/*
 * Wraps a native effect segment and exposes its adjust parameters, asset files and render cache
 * entries as lists that can be added to, removed from and cleared. It also exposes resource nodes
 * (the draft scene, the effect SDK effect and the main resource) and scalar settings such as the
 * effect name, tag, JSON parameter, cache path, target type and loading flags. Every accessor
 * forwards this wrapper's native pointer to a static method in NLEEditorJniJNI, so all state lives
 * natively. Lifetime follows the shared pattern: an owning flag and pointer here, an upcast
 * pointer in NLESegment, and delete releasing this level before the parent.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLESegmentEffect extends NLESegment {
    /**
     * Tells delete whether this wrapper must free swigCPtr; it is cleared before the native delete
     * so the release happens once at most.
     */
    private transient boolean swigCMemOwnDerived;
    private transient long swigCPtr;

    public NLENode clone() {
        long p = NLEEditorJniJNI.NLESegmentEffect_clone(this.swigCPtr, this);
        // The copy is wrapped as a plain owning NLENode, so dynamicCast is needed to get back the
        // effect-specific accessors.
        NLENode output = p == 0 ? null : new NLENode(p, true);
        return output;
    }

    public NLESegmentEffect() {
        this(NLEEditorJniJNI.new_NLESegmentEffect(), true);
    }

    public static NLESegmentEffect dynamicCast(NLENode input) {
        // A zero result from the native cast becomes null; any other result is wrapped as a new
        // owner independent of input.
        long p = NLEEditorJniJNI.NLESegmentEffect_dynamicCast(NLENode.getCPtr(input), input);
        NLESegmentEffect output = p == 0 ? null : new NLESegmentEffect(p, true);
        return output;
    }

    protected NLESegmentEffect(long input, boolean cMemoryOwn) {
        // The parent always owns the upcast pointer, while cMemoryOwn governs only this level, so
        // a non-owning wrapper still lets the parent release its handle.
        super(NLEEditorJniJNI.NLESegmentEffect_SWIGSmartPtrUpcast(input), true);
        this.swigCMemOwnDerived = cMemoryOwn;
        this.swigCPtr = input;
    }

    protected static long getCPtr(NLESegmentEffect input) {
        return input == null ? 0 : input.swigCPtr;
    }

    public void addAdjustParams(NLEStringFloatPair input) {
        // The pair's own wrapper is passed along with its pointer so it stays reachable for the
        // duration of the native call.
        NLEEditorJniJNI.NLESegmentEffect_addAdjustParams(this.swigCPtr, this, NLEStringFloatPair.getCPtr(input), input);
    }

    public void addAssetFile(NLEResourceNode input) {
        NLEEditorJniJNI.NLESegmentEffect_addAssetFile(this.swigCPtr, this, NLEResourceNode.getCPtr(input), input);
    }

    public void addRenderCache(NLEStringStringPair input) {
        NLEEditorJniJNI.NLESegmentEffect_addRenderCache(this.swigCPtr, this, NLEStringStringPair.getCPtr(input), input);
    }

    public void clearAdjustParams() {
        NLEEditorJniJNI.NLESegmentEffect_clearAdjustParams(this.swigCPtr, this);
    }

    public void clearAssetFile() {
        NLEEditorJniJNI.NLESegmentEffect_clearAssetFile(this.swigCPtr, this);
    }

    public void clearRenderCache() {
        NLEEditorJniJNI.NLESegmentEffect_clearRenderCache(this.swigCPtr, this);
    }

    /**
     * Synchronized, with the flag cleared before freeing and the pointer zeroed after, so
     * concurrent or repeated calls free this level once and then always fall through to
     * super.delete.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwnDerived) {
                this.swigCMemOwnDerived = false;
                NLEEditorJniJNI.delete_NLESegmentEffect(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
        super.delete();
    }

    protected void finalize() {
        // After an explicit delete this finds a zero pointer and only runs the parent's delete.
        delete();
    }

    public VecNLEStringFloatPairSPtr getAdjustParamss() {
        // Each call creates a new owning wrapper around the native vector result, separate from
        // this segment's lifetime.
        return new VecNLEStringFloatPairSPtr(NLEEditorJniJNI.NLESegmentEffect_getAdjustParamss(this.swigCPtr, this), true);
    }

    public int getApplyTargetType() {
        // Returns the native int as is; no constant for it is defined in this class.
        return NLEEditorJniJNI.NLESegmentEffect_getApplyTargetType(this.swigCPtr, this);
    }

    public VecNLEResourceNodeSPtr getAssetFiles() {
        return new VecNLEResourceNodeSPtr(NLEEditorJniJNI.NLESegmentEffect_getAssetFiles(this.swigCPtr, this), true);
    }

    public String getCachePath() {
        return NLEEditorJniJNI.NLESegmentEffect_getCachePath(this.swigCPtr, this);
    }

    public NLEResourceNode getDraftScene() {
        // Each resource getter turns a zero native pointer into null, so callers must check for
        // null before using the result.
        long p = NLEEditorJniJNI.NLESegmentEffect_getDraftScene(this.swigCPtr, this);
        NLEResourceNode output = p == 0 ? null : new NLEResourceNode(p, true);
        return output;
    }

    public String getEffectName() {
        return NLEEditorJniJNI.NLESegmentEffect_getEffectName(this.swigCPtr, this);
    }

    public NLEResourceNode getEffectSDKEffect() {
        long p = NLEEditorJniJNI.NLESegmentEffect_getEffectSDKEffect(this.swigCPtr, this);
        NLEResourceNode output = p == 0 ? null : new NLEResourceNode(p, true);
        return output;
    }

    public String getEffectTag() {
        return NLEEditorJniJNI.NLESegmentEffect_getEffectTag(this.swigCPtr, this);
    }

    public String getJsonParam() {
        return NLEEditorJniJNI.NLESegmentEffect_getJsonParam(this.swigCPtr, this);
    }

    public boolean getNeedReload() {
        return NLEEditorJniJNI.NLESegmentEffect_getNeedReload(this.swigCPtr, this);
    }

    public boolean getNewEffectProtocol() {
        return NLEEditorJniJNI.NLESegmentEffect_getNewEffectProtocol(this.swigCPtr, this);
    }

    public VecNLEStringStringPairPairSPtr getRenderCaches() {
        return new VecNLEStringStringPairPairSPtr(NLEEditorJniJNI.NLESegmentEffect_getRenderCaches(this.swigCPtr, this), true);
    }

    public NLEResourceNode getResource() {
        long p = NLEEditorJniJNI.NLESegmentEffect_getResource(this.swigCPtr, this);
        NLEResourceNode output = p == 0 ? null : new NLEResourceNode(p, true);
        return output;
    }

    public boolean getSyncLoad() {
        return NLEEditorJniJNI.NLESegmentEffect_getSyncLoad(this.swigCPtr, this);
    }

    public boolean getUsePrefabResorce() {
        return NLEEditorJniJNI.NLESegmentEffect_getUsePrefabResorce(this.swigCPtr, this);
    }

    public boolean hasApplyTargetType() {
        return NLEEditorJniJNI.NLESegmentEffect_hasApplyTargetType(this.swigCPtr, this);
    }

    public boolean hasCachePath() {
        return NLEEditorJniJNI.NLESegmentEffect_hasCachePath(this.swigCPtr, this);
    }

    public boolean hasEffectName() {
        return NLEEditorJniJNI.NLESegmentEffect_hasEffectName(this.swigCPtr, this);
    }

    public boolean hasEffectTag() {
        return NLEEditorJniJNI.NLESegmentEffect_hasEffectTag(this.swigCPtr, this);
    }

    public boolean hasJsonParam() {
        return NLEEditorJniJNI.NLESegmentEffect_hasJsonParam(this.swigCPtr, this);
    }

    public boolean hasNeedReload() {
        return NLEEditorJniJNI.NLESegmentEffect_hasNeedReload(this.swigCPtr, this);
    }

    public boolean hasNewEffectProtocol() {
        return NLEEditorJniJNI.NLESegmentEffect_hasNewEffectProtocol(this.swigCPtr, this);
    }

    public boolean hasSyncLoad() {
        return NLEEditorJniJNI.NLESegmentEffect_hasSyncLoad(this.swigCPtr, this);
    }

    public boolean hasUsePrefabResorce() {
        return NLEEditorJniJNI.NLESegmentEffect_hasUsePrefabResorce(this.swigCPtr, this);
    }

    public boolean removeAdjustParams(NLEStringFloatPair input) {
        // Returns the native call's boolean as is; the Java side neither compares nor removes
        // anything itself.
        return NLEEditorJniJNI.NLESegmentEffect_removeAdjustParams(this.swigCPtr, this, NLEStringFloatPair.getCPtr(input), input);
    }

    public boolean removeAssetFile(NLEResourceNode input) {
        return NLEEditorJniJNI.NLESegmentEffect_removeAssetFile(this.swigCPtr, this, NLEResourceNode.getCPtr(input), input);
    }

    public boolean removeRenderCache(NLEStringStringPair input) {
        return NLEEditorJniJNI.NLESegmentEffect_removeRenderCache(this.swigCPtr, this, NLEStringStringPair.getCPtr(input), input);
    }

    public void setApplyTargetType(int input) {
        NLEEditorJniJNI.NLESegmentEffect_setApplyTargetType(this.swigCPtr, this, input);
    }

    public void setCachePath(String input) {
        // Strings pass straight to the native setter; a null String is not checked here.
        NLEEditorJniJNI.NLESegmentEffect_setCachePath(this.swigCPtr, this, input);
    }

    public void setDraftScene(NLEResourceNode input) {
        // A null input becomes pointer 0 through getCPtr before the native call.
        NLEEditorJniJNI.NLESegmentEffect_setDraftScene(this.swigCPtr, this, NLEResourceNode.getCPtr(input), input);
    }

    public void setEffectName(String input) {
        NLEEditorJniJNI.NLESegmentEffect_setEffectName(this.swigCPtr, this, input);
    }

    public void setEffectSDKEffect(NLEResourceNode input) {
        NLEEditorJniJNI.NLESegmentEffect_setEffectSDKEffect(this.swigCPtr, this, NLEResourceNode.getCPtr(input), input);
    }

    public void setEffectTag(String input) {
        NLEEditorJniJNI.NLESegmentEffect_setEffectTag(this.swigCPtr, this, input);
    }

    public void setJsonParam(String input) {
        NLEEditorJniJNI.NLESegmentEffect_setJsonParam(this.swigCPtr, this, input);
    }

    public void setNeedReload(boolean input) {
        NLEEditorJniJNI.NLESegmentEffect_setNeedReload(this.swigCPtr, this, input);
    }

    public void setNewEffectProtocol(boolean input) {
        NLEEditorJniJNI.NLESegmentEffect_setNewEffectProtocol(this.swigCPtr, this, input);
    }

    public void setSyncLoad(boolean input) {
        NLEEditorJniJNI.NLESegmentEffect_setSyncLoad(this.swigCPtr, this, input);
    }

    public void setUsePrefabResorce(boolean input) {
        NLEEditorJniJNI.NLESegmentEffect_setUsePrefabResorce(this.swigCPtr, this, input);
    }

    protected void swigSetCMemOwn(boolean input) {
        // Keeps the two ownership flags in step so both handles agree on who frees native memory.
        this.swigCMemOwnDerived = input;
        super.swigSetCMemOwn(input);
    }
}
