/*
 * Builds one native media session from a config and hands it, along with a player and a set of
 * feature runtimes, through lazily created accessors. Each runtime is built around the value of
 * getMediaSession, so all of them share one NLEMediaSession wrapper. The player and the
 * rhythm-point runtime also take the editor passed to the constructor, and setEditor later
 * replaces it on both. setModel pushes a model into the shared session as its data source, under a
 * lock when the config asks for one.
 */
package com.bytedance.ies.nle.mediapublic.nlesession

import com.bytedance.ies.nle.editor_jni.NLEEditor
import com.bytedance.ies.nle.editor_jni.NLEMediaConfig
import com.bytedance.ies.nle.editor_jni.NLEMediaSession
import com.bytedance.ies.nle.editor_jni.NLEModel
import com.bytedance.ies.nle.mediapublic.NLEPlayerPublic
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.FilterRuntimeSession
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.ExporterSession
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.MVInfoSession
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.MediaSettingsRuntime
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.MetricsRuntime
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.NLEBrushRuntimeImplPublic
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.NLEEffectRuntimeImplPublic
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.NLEMattingRuntimeImplPublic
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.NLEMediaSessionRuntime
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.NLERhythmPointRuntimeImplPublic
import com.bytedance.ies.nle.mediapublic.nlesession.runtimeapi.StickerRuntime

class NLEMediaSessionPublicWrapper(
    private val mediaConfig: NLEMediaConfig, editor: NLEEditor?
) {
    /**
     * Created on the first getMediaSession call. Kotlin's default lazy is synchronized, so
     * concurrent first access still yields one session.
     */
    private val mediaSession = lazy { NLEMediaSessionWrapper(NLEMediaSession(mediaConfig)) }
    private val player =
        lazy { NLEPlayerPublic(getMediaSession(), getMediaConfig(), editor) }

    /**
     * Building this runtime also creates the player, because its initializer calls getPlayer.
     */
    private val mediaRuntimeImpl =
        lazy { NLEMediaSessionRuntime(getMediaSession(), getMediaConfig(), getPlayer()) }
    private val mediaSettingsImpl = lazy { MediaSettingsRuntime(getMediaSession()) }
    private val filterImpl = lazy { FilterRuntimeSession(getMediaSession()) }
    private val mvImpl = lazy { MVInfoSession(getMediaSession()) }
    private val exporterImpl = lazy { ExporterSession(getMediaSession(), getMediaConfig()) }
    /**
     * The constructor's editor is captured here only for first creation; later changes arrive
     * through setEditor.
     */
    private val algorithmImpl =
        lazy { NLERhythmPointRuntimeImplPublic(getMediaSession(), editor) }
    private val stickerImpl = lazy { StickerRuntime(getMediaSession()) }
    private val brushImpl = lazy { NLEBrushRuntimeImplPublic(getMediaSession()) }
    private val effectImpl = lazy { NLEEffectRuntimeImplPublic(getMediaSession()) }
    private val metricsImpl = lazy { MetricsRuntime(getMediaSession()) }
    private val mattingImpl = lazy { NLEMattingRuntimeImplPublic(getMediaSession()) }

    fun getAlgorithmImpl() = algorithmImpl.value
    fun getBrushImpl() = brushImpl.value
    fun getEffectImpl() = effectImpl.value
    fun getExporterImpl() = exporterImpl.value
    fun getFilterImpl() = filterImpl.value
    fun getMattingImpl() = mattingImpl.value
    fun getMediaConfig() = mediaConfig
    fun getMediaRuntimeImpl() = mediaRuntimeImpl.value
    fun getMediaSettingsImpl() = mediaSettingsImpl.value
    fun getMetricsImpl() = metricsImpl.value
    fun getMvImpl() = mvImpl.value
    fun getPlayer() = player.value
    fun getMediaSession() = mediaSession.value
    fun getStickerImpl() = stickerImpl.value

    fun setModel(model: NLEModel?) {
        // The config may ask for data source updates to be serialized on the session
        if (mediaConfig.enableSetdataSourceAndGetDurationLock) {
            // The lock is the session wrapper instance itself, so it only excludes other code that
            // synchronizes on that same object.
            synchronized(getMediaSession()) {
                getMediaSession().setDataSource(model)
            }
        } else {
            getMediaSession().setDataSource(model)
        }
    }

    fun setEditor(editor: NLEEditor?) {
        // Both accessors are lazy, so calling setEditor before any other use creates the player
        // and the algorithm runtime here, with the constructor's editor, before the new one is
        // set.
        getPlayer().setEditor(editor)
        getAlgorithmImpl().setEditor(editor)
    }
}
