/*
 * Wraps a native media session so callers reach its controllers through nullable accessors that
 * return null once the wrapper is destroyed. Each controller is fetched from the session on first
 * use and cached by a lazy delegate. Destroy deletes the cached controllers, then the session's
 * config and the session itself, and finally drops the reference. A shared lock serialises
 * setDataSource and destroy only when the session's config asks for it, so a model is not pushed
 * into a session that is being torn down.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import android.content.Context
import com.bytedance.ies.nle.editor_jni.LogLevel
import com.bytedance.ies.nle.editor_jni.NLEAlgorithmController
import com.bytedance.ies.nle.editor_jni.NLEBrushRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEEffectRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEExporterController
import com.bytedance.ies.nle.editor_jni.NLEFilterRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEMVInfoController
import com.bytedance.ies.nle.editor_jni.NLEMattingRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import com.bytedance.ies.nle.editor_jni.NLEMediaRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEMediaSession
import com.bytedance.ies.nle.editor_jni.NLEMediaSettingsController
import com.bytedance.ies.nle.editor_jni.NLEMetricsRuntimeController
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.editor_jni.NLEPlayer
import com.bytedance.ies.nle.editor_jni.NLEStickerController
import com.bytedance.ies.nleeditor.NLEEditorGlobals
import java.util.concurrent.atomic.AtomicBoolean

/**
 * NLEMediaSession的 Wrapper类
 * 将native的NLEMediaSession下放对应的Api, 直接调用
 */
class NLEMediaSessionWrapper(private var mediaSession: NLEMediaSession?) {

    /**
     * Monitor shared by setDataSource and destroy, taken only when the config's
     * lockSetDataSourceAndDestroy is true.
     */
    private val lock = Any()
    /**
     * Set once in releaseSession and never cleared; every lazy initializer and most accessors read
     * it before touching native state.
     */
    private val destroyed = AtomicBoolean(false)


    fun initVeBufferAuth(context: Context, packageName: String, jarray: ByteArray) {
        mediaSession?.initVeBufferAuth(context, packageName, jarray)
    }

    /**
     * Holds the last model passed to setDataSource, even when there is no session, so dataSource
     * reports what was requested.
     */
    private var currentDataSource: NLEModel? = null

    val dataSource: NLEModel?
        get() = currentDataSource

    /**
     * The lock flag is read from the session's config on each call; with no session the check is
     * false, so the unlocked branch runs and only stores the model.
     */
    fun setDataSource(dataSource: NLEModel?) {
        if (mediaSession?.getMediaConfig()?.lockSetDataSourceAndDestroy == true) {
            synchronized(lock) {
                this.currentDataSource = dataSource
                mediaSession?.let {
                    it.setDataSource(dataSource)
                }
            }
        } else {
            this.currentDataSource = dataSource
            mediaSession?.let {
                it.setDataSource(dataSource)
            }
        }
    }

    /**
     * Ignored after destroy, so no config is pushed into a deleted native session.
     */
    fun updateMediaConfig(nleMediaConfig: NLEMediaConfig) {
        if (destroyed.get()) return
        mediaSession?.updateMediaConfig(nleMediaConfig)
    }

    /**
     * Callers always get a non-null object: after destroy, or with no session, a fresh default
     * config is returned instead of reading native state.
     */
    val mediaConfig: NLEMediaConfig
        get() = if (destroyed.get()) {
            NLEMediaConfig()
        } else {
            mediaSession?.getMediaConfig() ?: NLEMediaConfig()
        }

    /**
     * Order matters here. The flag is set first so that any lazy controller not yet read resolves
     * to null instead of being created from a session that is about to go. Controllers are deleted
     * before the session that produced them, and the reference is cleared last.
     */
    private fun releaseSession() {
        NLEEditorGlobals.getLoggerListener()?.onLog(
            LogLevel.LEVEL_INFO,
            "NLEVEPublic2: destroy native media session"
        )
        destroyed.set(true)

        // Lazy controllers not created before this point resolve to null once destroyed is set
        mediaRuntimeApi?.delete()
        playerApi?.delete()
        exporterApi?.delete()
        mvApi?.delete()
        filterApi?.delete()
        mattingApi?.delete()
        algorithmApi?.delete()
        brushApi?.delete()
        stickerApi?.delete()
        effectApi?.delete()
        metricsApi?.delete()
        mediaSettingApi?.delete()

        // The config returned by the session is deleted before the session itself.
        mediaSession?.getMediaConfig()?.delete()
        mediaSession?.delete()
        mediaSession = null
    }

    /**
     * Whether to lock is decided from the config before release; once the session is null, a later
     * call takes the unlocked branch.
     */
    fun destroy() {
        if (mediaSession?.getMediaConfig()?.lockSetDataSourceAndDestroy == true) {
            synchronized(lock) {
                releaseSession()
            }
        } else {
            releaseSession()
        }
    }

    val isDestroyed: Boolean
        get() = destroyed.get()

    /**
     * Checks the session and the flag before reading the lazy value, so a read after destroy never
     * runs the initializer.
     */
    val activeMediaRuntimeApi: NLEMediaRuntimeController?
        get() = if (mediaSession == null || destroyed.get()) null else
            mediaRuntimeApi

    /**
     * Runs at most once; if it first runs after destroy, null is cached for good.
     */
    private val mediaRuntimeApi by lazy {
        if (destroyed.get()) null else mediaSession?.getMediaRuntimeApi()
    }

    val activePlayerApi: NLEPlayer?
        get() = if (mediaSession == null || destroyed.get()) null else playerApi

    private val playerApi by lazy {
        if (destroyed.get()) null else mediaSession?.getPlayerApi()
    }


    /**
     * Checks only for a session; because destroy clears the session, this also returns null
     * afterwards.
     */
    val activeExporterApi: NLEExporterController?
        get() = if (mediaSession == null) null else exporterApi

    private val exporterApi by lazy {
        if (destroyed.get()) null else mediaSession?.getExporterApi()
    }

    val activeMvApi: NLEMVInfoController?
        get() = if (mediaSession == null || destroyed.get()) null else mvApi

    private val mvApi by lazy {
        if (destroyed.get()) null else mediaSession?.getMVApi()
    }

    val activeFilterApi: NLEFilterRuntimeController?
        get() = if (mediaSession == null || destroyed.get()) null else filterApi

    private val filterApi by lazy {
        if (destroyed.get()) null else mediaSession?.getFilterApi()
    }

    val activeMattingApi: NLEMattingRuntimeController?
        get() = if (mediaSession == null || destroyed.get()) null else
            mattingApi

    private val mattingApi by lazy {
        if (destroyed.get()) null else mediaSession?.getMattingApi()
    }

    val activeAlgorithmApi: NLEAlgorithmController?
        get() = if (mediaSession == null || destroyed.get()) null else algorithmApi

    val activeBrushApi: NLEBrushRuntimeController?
        get() = if (mediaSession == null || destroyed.get()) null else brushApi

    private val algorithmApi by lazy {
        if (destroyed.get()) null else mediaSession?.getAlgorithmApi()
    }

    private val brushApi by lazy {
        if (destroyed.get()) null else mediaSession?.getBrushApi()
    }

    val activeStickerApi: NLEStickerController?
        get() = if (mediaSession == null || destroyed.get()) null else stickerApi

    private val stickerApi by lazy {
        if (destroyed.get()) null else mediaSession?.getStickerApi()
    }

    val activeEffectApi: NLEEffectRuntimeController?
        get() = if (mediaSession == null || destroyed.get()) null else effectApi

    private val effectApi by lazy {
        if (destroyed.get()) null else mediaSession?.getEffectApi()
    }

    /**
     * Not cached: each read asks the session for its metrics controller directly.
     */
    val metricsApi: NLEMetricsRuntimeController?
        get() = if (mediaSession == null || destroyed.get()) null else mediaSession?.metricsApi

    val activeMediaSettingApi: NLEMediaSettingsController?
        get() = if (mediaSession == null || destroyed.get()) null else mediaSettingApi

    private val mediaSettingApi by lazy {
        if (destroyed.get()) null else mediaSession?.getMediaSettingApi()
    }
}
