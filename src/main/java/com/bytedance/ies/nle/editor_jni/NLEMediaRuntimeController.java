/*
 * Wraps a native runtime controller object for preview, rendering, export and metadata work. A
 * native address and an ownership flag are held. Every public call forwards that address, plus
 * this wrapper, to a static native function in NLEMediaPublicJniJNI and returns what that function
 * returns. Overloads with the same name reach separate native entry points, so adding a flag or
 * size picks another native function, not a default argument. The wrapper's lifetime runs from the
 * constructor to delete (or finalize). After delete the stored address is 0, and any later call
 * passes 0 to native code.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaRuntimeController {
    /**
     * True while this wrapper must free the native object. delete clears it before freeing, so the
     * free happens at most once. swigSetCMemOwn can hand that duty elsewhere. It is transient, so
     * Java serialization skips it.
     */
    private transient boolean swigCMemOwn;
    /**
     * Native object address handed to every forwarding call. It is 0 when no object is attached or
     * after delete has run.
     */
    private transient long swigCPtr;

    /**
     * Single-argument form: it uses the first native exportResource entry, while the two-argument
     * overload below adds a flag and uses a second entry.
     */
    public int exportResource(String path) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_exportResource__SWIG_0(this.swigCPtr, this, path);
    }

    public int getEffectHandle() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getEffectHandle__SWIG_0(this.swigCPtr, this);
    }

    /**
     * timeStamp and l are passed twice, as native addresses through getCPtr and as Java objects.
     * flag is turned into its int with swigValue() before the native call, so a null flag throws
     * NullPointerException in Java.
     */
    public int getImages(VecLongLong timeStamp, int width, int height, NLE_GET_FRAME_FLAGS flag, NLEListenerGetImageWrapper l) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getImages__SWIG_0(this.swigCPtr, this, VecLongLong.getCPtr(timeStamp), timeStamp, width, height, flag.swigValue(), NLEListenerGetImageWrapper.getCPtr(l), l);
    }

    /**
     * Native code returns the address of a pair. Wrapping it with true makes the new PairIntInt
     * responsible for freeing that native pair.
     */
    public PairIntInt getInitSize() {
        return new PairIntInt(NLEMediaPublicJniJNI.NLEMediaRuntimeController_getInitSize__SWIG_0(this.swigCPtr, this), true);
    }

    public int sendEffectMsg(int msgID, int arg1, int arg2, String arg3) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_sendEffectMsg__SWIG_0(this.swigCPtr, this, msgID, arg1, arg2, arg3);
    }

    public int setPreviewSurfaceTexDesc(String texDesc, boolean isReceiveFirstFrame) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPreviewSurfaceTexDesc__SWIG_0(this.swigCPtr, this, texDesc, isReceiveFirstFrame);
    }

    public int setRenderCachePath(String key, String path) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setRenderCachePath__SWIG_0(this.swigCPtr, this, key, path);
    }

    public int setRenderCacheText(String key, String text) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setRenderCacheText__SWIG_0(this.swigCPtr, this, key, text);
    }

    /**
     * Same as exportResource(path) plus the isGolbal flag, sent to the second native
     * exportResource entry.
     */
    public int exportResource(String path, boolean isGolbal) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_exportResource__SWIG_1(this.swigCPtr, this, path, isGolbal);
    }

    /**
     * Flag overload that reaches the second native getEffectHandle entry.
     */
    public int getEffectHandle(boolean isGlobal) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getEffectHandle__SWIG_1(this.swigCPtr, this, isGlobal);
    }

    /**
     * Same forwarding as the five-argument getImages plus isRough, placed before the listener in
     * the native call.
     */
    public int getImages(VecLongLong timeStamp, int width, int height, NLE_GET_FRAME_FLAGS flag, boolean isRough, NLEListenerGetImageWrapper l) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getImages__SWIG_1(this.swigCPtr, this, VecLongLong.getCPtr(timeStamp), timeStamp, width, height, flag.swigValue(), isRough, NLEListenerGetImageWrapper.getCPtr(l), l);
    }

    /**
     * Passes the surface size to the second native getInitSize entry. The returned pair is owned
     * by the Java PairIntInt, as in the no-argument form.
     */
    public PairIntInt getInitSize(int surfaceWidth, int surfaceHeight) {
        return new PairIntInt(NLEMediaPublicJniJNI.NLEMediaRuntimeController_getInitSize__SWIG_1(this.swigCPtr, this, surfaceWidth, surfaceHeight), true);
    }

    /**
     * isGlobal comes right after msgID in the native call, matching this overload's parameter
     * order.
     */
    public int sendEffectMsg(int msgID, boolean isGlobal, int arg1, int arg2, String arg3) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_sendEffectMsg__SWIG_1(this.swigCPtr, this, msgID, isGlobal, arg1, arg2, arg3);
    }

    /**
     * Form without isReceiveFirstFrame, sent to the second native setPreviewSurfaceTexDesc entry.
     */
    public int setPreviewSurfaceTexDesc(String texDesc) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPreviewSurfaceTexDesc__SWIG_1(this.swigCPtr, this, texDesc);
    }

    public int setRenderCachePath(String key, String path, boolean isGlobal) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setRenderCachePath__SWIG_1(this.swigCPtr, this, key, path, isGlobal);
    }

    public int setRenderCacheText(String key, String text, boolean isGlobal) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setRenderCacheText__SWIG_1(this.swigCPtr, this, key, text, isGlobal);
    }

    /**
     * Attaches an existing native address. cMemoryOwn decides whether delete frees that object or
     * only forgets it. For example, NLEMediaSession builds these with true.
     */
    protected NLEMediaRuntimeController(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Maps a null wrapper to address 0, so callers can pass null where native code takes a
     * pointer.
     */
    protected static long getCPtr(NLEMediaRuntimeController obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    /**
     * bmp is typed Object, so the Java type is not checked here. It goes to native code unchanged
     * with the slot UUID.
     */
    public void addAndroidImageHolder(String nleSlotUUID, Object bmp) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_addAndroidImageHolder(this.swigCPtr, this, nleSlotUUID, bmp);
    }

    public int addMetadata(String key, String value) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_addMetadata(this.swigCPtr, this, key, value);
    }

    public int cancelGetVideoFrames() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_cancelGetVideoFrames(this.swigCPtr, this);
    }

    public void clearAndroidImageHolder() {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_clearAndroidImageHolder(this.swigCPtr, this);
    }

    public int completeConfigTemplate() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_completeConfigTemplate(this.swigCPtr, this);
    }

    /**
     * Synchronized so that concurrent delete or finalize calls see one consistent state. For an
     * owned wrapper, the first call frees the native object and zeroes the address, and a second
     * call sees 0 and does nothing. For a non-owned wrapper, only the address is zeroed.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                // The flag is cleared before the native free, so even a re-entrant path sees the
                // object as no longer owned.
                this.swigCMemOwn = false;
                NLEMediaPublicJniJNI.delete_NLEMediaRuntimeController(this.swigCPtr);
            }
            // Zeroing happens whether or not the object was owned, so this wrapper stops referring
            // to it either way.
            this.swigCPtr = 0;
        }
    }

    public int enableEffectAlgoResultCache(boolean enable) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_enableEffectAlgoResultCache(this.swigCPtr, this, enable);
    }

    public int enableRenderNodeCache(boolean enable, int cacheType) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_enableRenderNodeCache(this.swigCPtr, this, enable, cacheType);
    }

    public int enableWatermarkMetadata(boolean enableWatermarkMetadata) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_enableWatermarkMetadata(this.swigCPtr, this, enableWatermarkMetadata);
    }

    /**
     * exportType is sent as its int swigValue(), so a null exportType throws before any native
     * work. The result comes back as a Java String.
     */
    public String exportESResourceAndDescribe(String path, NLEExportSegmentType exportType, boolean isGlobal) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_exportESResourceAndDescribe(this.swigCPtr, this, path, exportType.swigValue(), isGlobal);
    }

    @Override
    protected void finalize() {
        delete();
    }

    public String findVEParentIdByNLESlotUUID(String nleSlotUUId) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_findVEParentIdByNLESlotUUID(this.swigCPtr, this, nleSlotUUId);
    }

    /**
     * As with getInitSize, the returned native pair is owned and later freed by the new
     * PairIntInt.
     */
    public PairIntInt getCanvasSize() {
        return new PairIntInt(NLEMediaPublicJniJNI.NLEMediaRuntimeController_getCanvasSize(this.swigCPtr, this), true);
    }

    public int getDisplayImage(Object bmp) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getDisplayImage(this.swigCPtr, this, bmp);
    }

    public String getFileInfo(String nleSlotUUID, String filePath) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getFileInfo(this.swigCPtr, this, nleSlotUUID, filePath);
    }

    public String getKeyFrameParam(String nleSlotUUID, long time) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getKeyFrameParam(this.swigCPtr, this, nleSlotUUID, time);
    }

    public String getMetadata(String key) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getMetadata(this.swigCPtr, this, key);
    }

    public float getPlayFps() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getPlayFps(this.swigCPtr, this);
    }

    public NLEPlayerPreviewMode getPreviewFillMode() {
        // Native code returns an int that swigToEnum maps back to an NLEPlayerPreviewMode
        // constant.
        return NLEPlayerPreviewMode.swigToEnum(NLEMediaPublicJniJNI.NLEMediaRuntimeController_getPreviewFillMode(this.swigCPtr, this));
    }

    public String getUniqueKey() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getUniqueKey(this.swigCPtr, this);
    }

    public int getVEColorSpace() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_getVEColorSpace(this.swigCPtr, this);
    }

    /**
     * The resolution pair is owned by the returned PairIntInt, like the other size getters.
     */
    public PairIntInt getVideoResolution() {
        return new PairIntInt(NLEMediaPublicJniJNI.NLEMediaRuntimeController_getVideoResolution(this.swigCPtr, this), true);
    }

    public boolean isUseFilterProcess() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_isUseFilterProcess(this.swigCPtr, this);
    }

    public int lockSeekVideoClip(String nleSlotUUID) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_lockSeekVideoClip(this.swigCPtr, this, nleSlotUUID);
    }

    public void resetFirstFrame() {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_resetFirstFrame(this.swigCPtr, this);
    }

    public void setBackgroundColor(int color) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setBackgroundColor(this.swigCPtr, this, color);
    }

    public int setBlockPipelineFlag(boolean enable) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setBlockPipelineFlag(this.swigCPtr, this, enable);
    }

    public int setCanvasMinDuration(long duration, boolean needPrepare) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setCanvasMinDuration(this.swigCPtr, this, duration, needPrepare);
    }

    public void setCanvasSize(int width, int height) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setCanvasSize(this.swigCPtr, this, width, height);
    }

    public void setDisplayPos(int x, int y, int width, int height) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setDisplayPos(this.swigCPtr, this, x, y, width, height);
    }

    public void setDisplayState(float scaleW, float scaleH, float degree, int transX, int transY) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setDisplayState(this.swigCPtr, this, scaleW, scaleH, degree, transX, transY);
    }

    public void setEncoderListener(NLEEncodeListenerWrapper l) {
        // Both the listener's native address and the Java object are passed, so native code can
        // reach the Java listener.
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setEncoderListener(this.swigCPtr, this, NLEEncodeListenerWrapper.getCPtr(l), l);
    }

    public int setHeightWidthRatio(float ratio) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setHeightWidthRatio(this.swigCPtr, this, ratio);
    }

    public int setMaxWidthAndHeight(long width, long height) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setMaxWidthAndHeight(this.swigCPtr, this, width, height);
    }

    /**
     * metaMap is passed as native address plus Java object. getCPtr supplies the address, or 0 if
     * metaMap is null, as getCPtr does here.
     */
    public int setMetadata(MapStrStr metaMap) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setMetadata(this.swigCPtr, this, MapStrStr.getCPtr(metaMap), metaMap);
    }

    public void setOnCompileTargetFileInfoPredictListener(NLEListenerCompileTargetFileInfoPredictWrapper l) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setOnCompileTargetFileInfoPredictListener(this.swigCPtr, this, NLEListenerCompileTargetFileInfoPredictWrapper.getCPtr(l), l);
    }

    public int setPassEffectAlgorithmInterval(long interval) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPassEffectAlgorithmInterval(this.swigCPtr, this, interval);
    }

    public void setPlayFps(float fps) {
        NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPlayFps(this.swigCPtr, this, fps);
    }

    public NLEError setPreviewFillMode(NLEPlayerPreviewMode mode) {
        // Conversion runs both ways: mode goes down as swigValue(), and the native int result
        // comes back through NLEError.swigToEnum.
        return NLEError.swigToEnum(NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPreviewFillMode(this.swigCPtr, this, mode.swigValue()));
    }

    public int setPreviewSurfaceImage(Object bmp, boolean isReceiveFirstFrame) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPreviewSurfaceImage(this.swigCPtr, this, bmp, isReceiveFirstFrame);
    }

    public int setPreviewTransform(double posX, double posY, double scale) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setPreviewTransform(this.swigCPtr, this, posX, posY, scale);
    }

    public int setRenderCacheLevel(int level) {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_setRenderCacheLevel(this.swigCPtr, this, level);
    }

    /**
     * Setting false makes delete only zero the address without freeing. Setting true makes delete
     * free the native object.
     */
    protected void swigSetCMemOwn(boolean own) {
        this.swigCMemOwn = own;
    }

    public int unlockSeekVideoClip() {
        return NLEMediaPublicJniJNI.NLEMediaRuntimeController_unlockSeekVideoClip(this.swigCPtr, this);
    }
}
