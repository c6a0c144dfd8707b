/*
 * Owns a native media session and hands out Java wrappers for its sub-APIs (player, runtime,
 * settings, matting, filter, MV, exporter, algorithm, brush, sticker, effect, metrics), plus the
 * data model and media config. Each getter builds its wrapper lazily on first use from an address
 * the native session returns, marks that wrapper as owner, and caches it in a field. Later calls
 * reuse the cached wrapper until delete clears all caches. setDataSource drops only the model
 * cache, so the next getDataSource call fetches a fresh wrapper. delete clears the caches first
 * and then frees the native session if it is owned.
 */
package com.bytedance.ies.nle.editor_jni;

public class NLEMediaSession {
    /**
     * Cached sub-API wrappers. Each is null until its getter first gets a non-zero address, and
     * all of them are reset to null in delete.
     */
    private NLEPlayer mNLEPlayer = null;
    private NLEMediaRuntimeController mNLEMediaRuntimeController = null;
    private NLEMediaSettingsController mNLEMediaSettingsController = null;
    private NLEMattingRuntimeController mNLEMattingRuntimeController = null;
    private NLEFilterRuntimeController mNLEFilterRuntimeController = null;
    private NLEMVInfoController mNLEMVInfoController = null;
    private NLEExporterController mNLEExporterController = null;
    private NLEAlgorithmController mNLEAlgorithmController = null;
    private NLEBrushRuntimeController mNLEBrushRuntimeController = null;
    private NLEStickerController mNLEStickerController = null;
    private NLEEffectRuntimeController mNLEEffectRuntimeController = null;
    private NLEMetricsRuntimeController mNLEMetricsRuntimeController = null;
    private NLEModel mNLEModel = null;
    private NLEMediaConfig mNLEMediaConfig = null;

    /**
     * Like the runtime controller's flag, but protected here. It is true for sessions built from
     * an NLEMediaConfig.
     */
    protected transient boolean swigCMemOwn;
    private transient long swigCPtr;

    /**
     * Attaches an existing native session address. cMemoryOwn controls whether delete frees it.
     */
    protected NLEMediaSession(long cPtr, boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }

    /**
     * Creates a new native session from mediaConfig's native address and takes ownership (true).
     */
    public NLEMediaSession(NLEMediaConfig mediaConfig) {
        this(NLEMediaPublicJniJNI.new_NLEMediaSession(NLEMediaConfig.getCPtr(mediaConfig), mediaConfig), true);
    }

    /**
     * Returns 0 for null, so a null session reaches native code as a null pointer.
     */
    protected static long getCPtr(NLEMediaSession obj) {
        return obj == null ? 0 : obj.swigCPtr;
    }

    /**
     * Synchronized like the controller's delete. Cached wrappers are cleared first, whatever the
     * ownership, so getters called after delete go back to native code, which then receives
     * address 0.
     */
    public synchronized void delete() {
        this.mNLEPlayer = null;
        this.mNLEMediaRuntimeController = null;
        this.mNLEMediaSettingsController = null;
        this.mNLEMattingRuntimeController = null;
        this.mNLEFilterRuntimeController = null;
        this.mNLEMVInfoController = null;
        this.mNLEExporterController = null;
        this.mNLEAlgorithmController = null;
        this.mNLEBrushRuntimeController = null;
        this.mNLEStickerController = null;
        this.mNLEEffectRuntimeController = null;
        this.mNLEMetricsRuntimeController = null;
        this.mNLEModel = null;
        this.mNLEMediaConfig = null;
        if (this.swigCPtr != 0) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                // The flag is cleared before freeing, so a repeat delete or finalize cannot free
                // the session twice.
                NLEMediaPublicJniJNI.delete_NLEMediaSession(this.swigCPtr);
            }
            this.swigCPtr = 0;
        }
    }

    /**
     * Lazy getter pattern shared by every getter below. A 0 address yields null and leaves the
     * cache empty, so the next call asks native code again. A non-zero address is wrapped with
     * ownership true and cached, and later calls return that same wrapper.
     */
    public NLEAlgorithmController getAlgorithmApi() {
        if (this.mNLEAlgorithmController == null) {
            long AlgorithmController = NLEMediaPublicJniJNI.NLEMediaSession_getAlgorithmApi(this.swigCPtr, this);
            this.mNLEAlgorithmController = AlgorithmController == 0 ? null : new NLEAlgorithmController(AlgorithmController, true);
        }
        return this.mNLEAlgorithmController;
    }

    public NLEBrushRuntimeController getBrushApi() {
        if (this.mNLEBrushRuntimeController == null) {
            long brushRuntimeController = NLEMediaPublicJniJNI.NLEMediaSession_getBrushApi(this.swigCPtr, this);
            this.mNLEBrushRuntimeController = brushRuntimeController == 0 ? null : new NLEBrushRuntimeController(brushRuntimeController, true);
        }
        return this.mNLEBrushRuntimeController;
    }

    /**
     * The model cache is the only one cleared outside delete, by setDataSource, which makes the
     * next call here fetch the current model.
     */
    public NLEModel getDataSource() {
        if (this.mNLEModel == null) {
            long model = NLEMediaPublicJniJNI.NLEMediaSession_getDataSource(this.swigCPtr, this);
            this.mNLEModel = model == 0 ? null : new NLEModel(model, true);
        }
        return this.mNLEModel;
    }

    public NLEEffectRuntimeController getEffectApi() {
        if (this.mNLEEffectRuntimeController == null) {
            long effectController = NLEMediaPublicJniJNI.NLEMediaSession_getEffectApi(this.swigCPtr, this);
            this.mNLEEffectRuntimeController = effectController == 0 ? null : new NLEEffectRuntimeController(effectController, true);
        }
        return this.mNLEEffectRuntimeController;
    }

    public NLEExporterController getExporterApi() {
        if (this.mNLEExporterController == null) {
            long exporterController = NLEMediaPublicJniJNI.NLEMediaSession_getExporterApi(this.swigCPtr, this);
            this.mNLEExporterController = exporterController == 0 ? null : new NLEExporterController(exporterController, true);
        }
        return this.mNLEExporterController;
    }

    public NLEFilterRuntimeController getFilterApi() {
        if (this.mNLEFilterRuntimeController == null) {
            long FilterController = NLEMediaPublicJniJNI.NLEMediaSession_getFilterApi(this.swigCPtr, this);
            this.mNLEFilterRuntimeController = FilterController == 0 ? null : new NLEFilterRuntimeController(FilterController, true);
        }
        return this.mNLEFilterRuntimeController;
    }

    public NLEMVInfoController getMVApi() {
        if (this.mNLEMVInfoController == null) {
            long mv = NLEMediaPublicJniJNI.NLEMediaSession_getMVApi(this.swigCPtr, this);
            this.mNLEMVInfoController = mv == 0 ? null : new NLEMVInfoController(mv, true);
        }
        return this.mNLEMVInfoController;
    }

    public NLEMattingRuntimeController getMattingApi() {
        if (this.mNLEMattingRuntimeController == null) {
            long mattingController = NLEMediaPublicJniJNI.NLEMediaSession_getMattingApi(this.swigCPtr, this);
            this.mNLEMattingRuntimeController = mattingController == 0 ? null : new NLEMattingRuntimeController(mattingController, true);
        }
        return this.mNLEMattingRuntimeController;
    }

    /**
     * Cached separately from the config passed to the constructor. The wrapper built here owns the
     * address returned by native code.
     */
    public NLEMediaConfig getMediaConfig() {
        if (this.mNLEMediaConfig == null) {
            long mediaConfig = NLEMediaPublicJniJNI.NLEMediaSession_getMediaConfig(this.swigCPtr, this);
            this.mNLEMediaConfig = mediaConfig == 0 ? null : new NLEMediaConfig(mediaConfig, true);
        }
        return this.mNLEMediaConfig;
    }

    /**
     * Returns the runtime controller wrapper, built with ownership true. Its own delete or
     * finalize frees the native controller independently of this session.
     */
    public NLEMediaRuntimeController getMediaRuntimeApi() {
        if (this.mNLEMediaRuntimeController == null) {
            long runtimeController = NLEMediaPublicJniJNI.NLEMediaSession_getMediaRuntimeApi(this.swigCPtr, this);
            this.mNLEMediaRuntimeController = runtimeController == 0 ? null : new NLEMediaRuntimeController(runtimeController, true);
        }
        return this.mNLEMediaRuntimeController;
    }

    public NLEMediaSettingsController getMediaSettingApi() {
        if (this.mNLEMediaSettingsController == null) {
            long settingsController = NLEMediaPublicJniJNI.NLEMediaSession_getMediaSettingApi(this.swigCPtr, this);
            this.mNLEMediaSettingsController = settingsController == 0 ? null : new NLEMediaSettingsController(settingsController, true);
        }
        return this.mNLEMediaSettingsController;
    }

    public NLEMetricsRuntimeController getMetricsApi() {
        if (this.mNLEMetricsRuntimeController == null) {
            long metricsController = NLEMediaPublicJniJNI.NLEMediaSession_getMetricsApi(this.swigCPtr, this);
            this.mNLEMetricsRuntimeController = metricsController == 0 ? null : new NLEMetricsRuntimeController(metricsController, true);
        }
        return this.mNLEMetricsRuntimeController;
    }

    public NLEPlayer getPlayerApi() {
        if (this.mNLEPlayer == null) {
            long player = NLEMediaPublicJniJNI.NLEMediaSession_getPlayerApi(this.swigCPtr, this);
            this.mNLEPlayer = player == 0 ? null : new NLEPlayer(player, true);
        }
        return this.mNLEPlayer;
    }

    public NLEStickerController getStickerApi() {
        if (this.mNLEStickerController == null) {
            long stickerController = NLEMediaPublicJniJNI.NLEMediaSession_getStickerApi(this.swigCPtr, this);
            this.mNLEStickerController = stickerController == 0 ? null : new NLEStickerController(stickerController, true);
        }
        return this.mNLEStickerController;
    }

    /**
     * Forwards context, package name and byte array unchanged.
     */
    public void initVeBufferAuth(Object context, String packageName, byte[] jarray) {
        NLEMediaPublicJniJNI.NLEMediaSession_initVeBufferAuth(this.swigCPtr, this, context, packageName, jarray);
    }

    public void setDataSource(NLEModel model) {
        // The cached mNLEModel is dropped here, so the next getDataSource call asks the native
        // session for the model set by this call.
        NLEMediaPublicJniJNI.NLEMediaSession_setDataSource(this.swigCPtr, this, NLEModel.getCPtr(model), model);
        this.mNLEModel = null;
    }

    /**
     * Unlike setDataSource, this leaves mNLEMediaConfig as it is, so getMediaConfig keeps
     * returning any wrapper it built before this call.
     */
    public void updateMediaConfig(NLEMediaConfig mediaConfig) {
        NLEMediaPublicJniJNI.NLEMediaSession_updateMediaConfig(this.swigCPtr, this, NLEMediaConfig.getCPtr(mediaConfig), mediaConfig);
    }
}
