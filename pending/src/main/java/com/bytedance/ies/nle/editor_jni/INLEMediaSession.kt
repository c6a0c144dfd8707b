/*
 * Interface for one editing session that holds a nullable NLEModel data source and a media config,
 * and exposes separate runtime objects for playback, effects, filters, stickers, matting, export
 * and metrics. The surface view, editor and config can be swapped after creation, and delete and
 * hasDelete cover teardown.
 */
package com.bytedance.ies.nle.editor_jni

import android.view.SurfaceView

interface INLEMediaSession {

    var dataSource : NLEModel?

    val mediaConfig : NLEMediaConfig

    fun setReuseFirstAVFileInfo(reuseFirstAVFileInfo: Boolean)

    val playerApi: INLEPlayer

    val mvApi: INLEMVInfo

    val effectApi: INLEEffectRuntime

    val filterApi: INLEFilterRuntime

    val stickerApi: INLEStickerRuntime

    val brushApi : INLEBrushRuntime

    val mediaRuntimeApi: INLEMediaRuntime

    val mediaSettingApi : INLEMediaSettings

    val exporterApi: INLEExporter

    val mattingApi: INLEMattingRuntime

    val metricsApi: INLEMetricsRuntime

    val algorithmApi: INLERhythmPointRuntime

    fun updateSurfaceView(surfaceView: SurfaceView?)

    fun updateNLEEditor(editor: NLEEditor?)

    fun updateMediaConfig(nleMediaConfig: NLEMediaConfig)

    fun delete()

    fun hasDelete() : Boolean
}
