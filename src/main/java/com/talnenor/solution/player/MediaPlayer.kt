/*
 * Plays a single media file through a TemplatePlayer drawn on the given SurfaceView. The
 * constructor configures the player without auto-prepare or looping. It also registers state,
 * error and first-frame callbacks that pass each event on to the current PlayerListener, if one is
 * set. prepareVideo then installs the listener, loads the file as one segment covering its full
 * duration on a black canvas, and prepares the engine. Playback control, seeking and transform
 * updates delegate to the player, and transforms are addressed through the same fixed segment id.
 */
package com.talnenor.solution.player

import android.content.Context
import android.graphics.Point
import android.view.SurfaceView
import com.bytedance.ies.talnenor.cut_android.TemplatePlayer
import com.bytedance.ies.talnenor.util.MediaUtil
import com.bytedance.ies.talnenor.veadapter.CanvasParam
import com.bytedance.ies.talnenor.veadapter.TemplatePlayerFirstFrameListener
import com.bytedance.ies.talnenor.veadapter.VideoData
import com.bytedance.ies.cutsameconsumer.templatemodel.VeConfig
import com.bytedance.ies.cutsameconsumer.templatemodel.VideoPreviewConfig
import com.talnenor.solution.R
import com.ss.android.ugc.cut_log.LogUtil
import com.ss.android.ugc.cut_ui.MediaItem
import com.ss.android.ugc.cut_ui.core.ITemplatePlayer
import com.ss.android.ugc.cut_ui.core.ITemplatePlayerErrorListener
import com.ss.android.ugc.cut_ui.core.ITemplatePlayerStateListener

class MediaPlayer(private val context: Context, surfaceView: SurfaceView): BasePlayer() {

  private val TAG = "MediaPlayer"

  private val templatePlayer: TemplatePlayer = TemplatePlayer()
  /**
   * Set by prepareVideo or setListener; while it is null, every forwarded callback is silently
   * dropped because each one uses a safe call.
   */
  private var listener: PlayerListener? = null

  /**
   * Shared by prepareVideo and updateVideoTransform, so transforms land on the one segment that
   * was loaded.
   */
  private val segmentId = "segment_id_cut"

  private val stateListener: ITemplatePlayerStateListener.Stub =
    object : ITemplatePlayerStateListener.Stub() {
      override fun onChanged(player: ITemplatePlayer, state: Int) {
        var reportedState = state
        // State 1003 is reported to the listener as 1002
        if (state == 1003) {
          reportedState = 1002
        }
        listener?.onPlayerStateChanged(reportedState)
      }

      override fun onPlayProgress(player: ITemplatePlayer, progress: Long) {
        listener?.onPlayerProgress(progress)
      }

      override fun onPlayEOF() {
        listener?.onPlayerEof()
      }
    }

  private val errorListener: ITemplatePlayerErrorListener.Stub =
    object : ITemplatePlayerErrorListener.Stub() {
      override fun onError(templatePlayer: ITemplatePlayer, what: Int, extra: Int) {
        LogUtil.d(TAG, "onError what: $what")
        // The numeric extra code is handed on as a string, while what stays an integer.
        listener?.onPlayerError(what, extra.toString())
      }
    }

  private val firstFrameListener = object : TemplatePlayerFirstFrameListener() {
    override fun onRendered() {
      listener?.onFirstFrameRendered()
    }
  }

  init {
    templatePlayer.setSurface(surfaceView)
    val veConfig = VeConfig()
    // With auto-prepare off, nothing loads until prepareVideo calls prepareVE after setting the
    // data source.
    veConfig.autoPrepare = false
    templatePlayer.init(context, veConfig)
    templatePlayer.setBackgroundColor(context.resources.getColor(R.color.player_background))
    val videoPreviewConfig = VideoPreviewConfig()
    videoPreviewConfig.setLoop(false)
    templatePlayer.setVideoPreviewConfig(videoPreviewConfig)
    templatePlayer.setOnStateChangedListener(stateListener)
    templatePlayer.setOnErrorListener(errorListener)
    // Callbacks are wired here, before any listener exists, so events raised before prepareVideo
    // or setListener go nowhere.
    templatePlayer.setFirstFrameListener(firstFrameListener)
  }
  override fun getDuration2(): Long {
    return templatePlayer.duration
  }

  override fun getLabel(): String? {
    // Always an empty string, never null, despite the nullable return type.
    return ""
  }
  override fun getPlayState(): PlayState {
    val state =  templatePlayer.state
    return mapPlayerState(state)
  }

  override fun pause2() {
    LogUtil.d(TAG, "pause")
    templatePlayer?.pause()
  }

  override fun release() {
    templatePlayer?.destroyPlayer()
    templatePlayer?.releaseObject()
  }

  override fun start() {
    LogUtil.d(TAG, "start")
    templatePlayer?.start()
  }

  fun getContext(): Context {
    return context
  }

  fun getListener(): PlayerListener? {
    return listener
  }

  fun getTemplatePlayer(): TemplatePlayer {
    return templatePlayer
  }

  fun prepareVideo(mediaItem: MediaItem, canvasSize: Point, listener: PlayerListener?) {
    this.listener = listener
    // The real metadata duration sets the trim end, so the whole clip plays; a clip whose duration
    // is 8000 gets the range 0 to 8000.
    val realVideoMetaDataInfo =
      MediaUtil.getRealVideoMetaDataInfo(
        context,
        mediaItem.source
      )
    val videoData =
      VideoData()
    videoData.segmentIds = arrayOf<String>(segmentId)
    videoData.videoFilePaths =
      arrayOf<String>(mediaItem.source)
    videoData.vTrimIn = intArrayOf(0)
    videoData.vTrimOut = intArrayOf(realVideoMetaDataInfo.duration)

    // Solid black canvas the size of canvasSize; a Point of 1080 by 1920 gives a canvas 1080 wide
    // and 1920 high.
    val canvasParam = CanvasParam().apply {
      type = "canvas_color"
      color = "#000000"
      width = canvasSize.x
      height = canvasSize.y
    }
    videoData.veCanvasFilterParams = arrayOf(canvasParam)
    templatePlayer.setDataSource(videoData)
    templatePlayer.prepareVE()
  }

  fun refreshFrame() {
    templatePlayer.refreshCurrentFrame()
  }

  fun seekDone(position: Int, seekSegList: Boolean) {
    templatePlayer.seekDone(position, seekSegList)
  }

  fun seeking(position: Int) {
    templatePlayer.seeking(position)
  }

  fun setListener(listener: PlayerListener?) {
    this.listener = listener
  }

  fun updateVideoTransform(
    x: Float, y: Float,
    scaleX: Float, scaleY: Float,
    rotate: Float,
    isFlipH: Boolean,
    blendModePath: String
  ) {
    // Targets the fixed segment id, so the transform always applies to the single clip loaded by
    // prepareVideo.
    templatePlayer.updateVideoTransform(segmentId, x, y, scaleX, scaleY, rotate, isFlipH, blendModePath)
  }

}
