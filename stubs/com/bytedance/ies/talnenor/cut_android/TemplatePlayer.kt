package com.bytedance.ies.talnenor.cut_android

import android.content.Context
import android.view.SurfaceView
import com.bytedance.ies.cutsameconsumer.templatemodel.VeConfig
import com.bytedance.ies.cutsameconsumer.templatemodel.VideoPreviewConfig
import com.bytedance.ies.talnenor.veadapter.TemplatePlayerFirstFrameListener
import com.bytedance.ies.talnenor.veadapter.VideoData
import com.ss.android.ugc.cut_ui.core.ITemplatePlayer
import com.ss.android.ugc.cut_ui.core.ITemplatePlayerErrorListener
import com.ss.android.ugc.cut_ui.core.ITemplatePlayerStateListener
import com.ss.android.ugc.cut_ui.core.ITemplateSource
import java.io.File

/**
 * Stand-in for the template player of the closed template/VE SDK (native library not available).
 * It keeps the player's state (data, duration, position, play state) and reports state changes to
 * its listeners with the ITemplatePlayer codes, but decodes and renders nothing. prepareVE reports
 * an error when a clip file is missing.
 */
class TemplatePlayer : ITemplatePlayer.Stub() {
    enum class State { UNKNOWN, IDLE, PREPARED, PLAYING, PAUSED, ERROR, DESTROYED }

    var state: State = State.IDLE
        private set
    var duration: Long = 0
        private set
    var position: Int = 0
        private set
    private var surface: SurfaceView? = null
    private var stateListener: ITemplatePlayerStateListener? = null
    private var errorListener: ITemplatePlayerErrorListener? = null
    private var firstFrameListener: TemplatePlayerFirstFrameListener? = null
    private var videoData: VideoData? = null
    private var previewConfig: VideoPreviewConfig? = null
    private var backgroundColor = 0

    fun init(context: Context, config: VeConfig) {
        state = State.IDLE
    }

    fun setBackgroundColor(color: Int) {
        backgroundColor = color
    }

    fun setVideoPreviewConfig(config: VideoPreviewConfig) {
        previewConfig = config
    }

    fun setFirstFrameListener(listener: TemplatePlayerFirstFrameListener?) {
        firstFrameListener = listener
    }

    fun setDataSource(data: VideoData) {
        videoData = data
        val trimIn = data.vTrimIn ?: IntArray(0)
        val trimOut = data.vTrimOut ?: IntArray(0)
        duration = trimOut.indices.sumOf { (trimOut[it] - trimIn.getOrElse(it) { 0 }).coerceAtLeast(0).toLong() }
    }

    fun prepareVE() {
        val files = videoData?.videoFilePaths
        if (files.isNullOrEmpty() || files.any { !File(it).exists() }) {
            moveTo(State.ERROR, ITemplatePlayer.PLAYER_STATE_ERROR)
            errorListener?.onError(this, ERROR_SOURCE, 0)
            return
        }
        moveTo(State.PREPARED, ITemplatePlayer.PLAYER_STATE_VE_PREPARED)
        firstFrameListener?.onRendered()
    }

    private fun moveTo(newState: State, code: Int) {
        state = newState
        stateListener?.onChanged(this, code)
    }

    override fun setDataSource(source: ITemplateSource) {
    }

    override fun prepareAsync() {
        prepareVE()
    }

    override fun start() {
        if (state == State.PREPARED || state == State.PAUSED) moveTo(State.PLAYING, ITemplatePlayer.PLAYER_STATE_PLAYING)
    }

    override fun pause() {
        if (state == State.PLAYING) moveTo(State.PAUSED, ITemplatePlayer.PLAYER_STATE_PAUSED)
    }

    override fun stop() {
        if (state == State.PLAYING || state == State.PAUSED) moveTo(State.PREPARED, ITemplatePlayer.PLAYER_STATE_PREPARED)
        position = 0
    }

    override fun release() {
        destroyPlayer()
    }

    override fun setSurface(surface: SurfaceView) {
        this.surface = surface
    }

    override fun setOnStateChangedListener(listener: ITemplatePlayerStateListener?) {
        stateListener = listener
    }

    override fun setOnErrorListener(listener: ITemplatePlayerErrorListener?) {
        errorListener = listener
    }

    override fun seekToDone(position: Int, isAutoPlay: Boolean) {
        seekDone(position, isAutoPlay)
    }

    fun seeking(position: Int) {
        this.position = position.coerceIn(0, duration.toInt())
        stateListener?.onPlayProgress(this, this.position.toLong())
    }

    fun seekDone(position: Int, autoPlay: Boolean) {
        seeking(position)
        if (autoPlay) start()
    }

    fun refreshCurrentFrame() {
    }

    fun updateVideoTransform(
        segmentId: String, x: Float, y: Float, scaleX: Float, scaleY: Float,
        rotate: Float, isFlipH: Boolean, blendModePath: String
    ) {
    }

    fun destroyPlayer() {
        if (state != State.DESTROYED) moveTo(State.DESTROYED, ITemplatePlayer.PLAYER_STATE_DESTROYED)
    }

    fun releaseObject() {
        stateListener = null
        errorListener = null
        firstFrameListener = null
        surface = null
    }

    companion object {
        const val ERROR_SOURCE = -1
    }
}
