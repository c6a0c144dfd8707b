/*
 * An abstract TextureView video preview page. initialize clears the playback flags, runs the base
 * setup and then finds the texture, thumbnail and loading views. The first accepted source creates
 * a looping player from videoPlayerProvider, loads the background media and attaches a Surface
 * once the texture is available; later accepts only change visibility. Lifecycle events,
 * current-data changes, show status and zoom ratio all act through playVideoActual and
 * pauseVideoActual, which do nothing after destroy. destroy reports a VideoDestroy event if the
 * player was prepared, then releases the player and the surface.
 */
package com.bytedance.creativex.teltador.preview.internal.base

import android.content.Context
import android.graphics.SurfaceTexture
import android.net.Uri
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.bytedance.creativex.teltador.widget.gesture.FitMatrixCalculator
import com.bytedance.creativex.teltador.widget.gesture.RectMatrixMapper
import com.bytedance.creativex.teltador.widget.gesture.configuration.GestureConfiguration
import com.bytedance.creativex.teltador.widget.gesture.scale.ZoomListener
import com.ss.android.ugc.tools.utils.UIUtils
import previewapi.MaterialHandler
import previewapi.PlayerCallback
import previewapi.PreviewEvent
import previewapi.VideoPlayer
import previewapi.VideoPreviewPage
import preview.MaterialInterceptor
import preview.PreviewDestroyHook
import app.resources2.AppResources
import ui.viewutils.setVisibleOrGone

/**
 * 简单封装的视频预览页面。基于{@link TextureView}。
 *
 * @param context 上下文环境。
 * @param lifecycle 生命周期持有。
 * @param materialHandler 素材处理。
 * @param baseContainer 内容视图的父容器。
 * @param attachToRoot 同[LayoutInflater]。
 * @property videoPlayerProvider 提供视频播放器。
 */
abstract class BasePreviewVideoPageView<DATA, IMAGE_VIEW : View>(
  context: Context,
  lifecycle: LifecycleOwner,
  materialHandler: MaterialHandler<DATA>? = null,
  baseContainer: ViewGroup? = null,
  @Suppress("PropertyName") private val attachToRoot: Boolean = false,
  validators: List<MaterialInterceptor<DATA>> = emptyList(),
  viewProvider: ((Boolean, DATA) -> Pair<View?, Boolean>)? = null,
  configBlock: (VideoPageConfig.() -> Unit)? = null,
  private val videoPlayerProvider: () -> VideoPlayer
) : BasePreviewPageView<DATA>(context, lifecycle, materialHandler, baseContainer,
  attachToRoot, viewProvider, validators),
  VideoPreviewPage<DATA>, PreviewDestroyHook {

  /**
   * 指定预览页面的静态参数
   */
  protected val config = VideoPageConfig()

  /**
   * Playback resumes only when this page holds the current data and tryLoadCurrent returns true; a
   * page that does not hold the current data is paused.
   */
  private var videoLifecycleObserver: LifecycleObserver = object : LifecycleObserver {

    @Suppress("unused")
    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
      pauseVideoActual()
    }

    @Suppress("unused")
    @Keep
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
      if (isCurrentData()) {
        if (tryLoadCurrent()) {
          playVideoActual()
        }
      } else {
        pauseVideoActual()
      }
    }
  }

  /**
   * Null until the first onSourceAccepted; after that, later accepts return early, so the page
   * keeps a single player.
   */
  protected var player: VideoPlayer? = null


  protected lateinit var textureView: TextureView

  private var loadingView: View? = null

  protected var surface: Surface? = null

  protected var imageView: IMAGE_VIEW? = null

  /**
   * Set by destroy and cleared by resetState; while true, every play and pause request is ignored.
   */
  private var destroyed = false

  /**
   * Set by the player's error callback and only read when destroy reports the event.
   */
  private var hasError: Boolean = false

  /**
   * Set in onPrepared; until then, play requests are also recorded in playPending.
   */
  private var prepared: Boolean = false

  private var playPending: Boolean = false

  /**
   * Once true, later accepts no longer show the loading view, and a pause with resetPosition seeks
   * back to 0.
   */
  private var completed: Boolean = false

  /**
   * Reads and writes go to videoLifecycleObserver, so a replacement observer takes over from the
   * default one.
   */
  override var lifecycleObserver: LifecycleObserver
    get() = videoLifecycleObserver
    set(value) {
      videoLifecycleObserver = value
    }

  init {
    configBlock?.invoke(config)
  }

  private fun setupViews() {
    // The flag is only ever switched on here, never off.
    if (config.keepScreenOn) {
      contentView.keepScreenOn = true
    }
    initTextureView()
    initImageView()
    initLoadingView()
  }

  private fun initLoadingView() {
    loadingView = findLoadingView(contentView)
  }

  private fun initTextureView() {
    textureView = findTextureView(contentView)
  }

  private fun initImageView() {
    imageView = findImageView(contentView)
  }

  protected open fun setupPlayer(uri: Uri) {
    player?.apply {
      isLooping = true
      setDataSource(uri)
      setListener(object : PlayerCallback.PlayerListener() {

        override fun onError() {
          super.onError()
          hasError = true
        }

        override fun onPrepared(player: VideoPlayer) {
          prepared = true
          // Preparation can finish after the page has stopped being current, so playback is paused
          // in that case.
          if (!isCurrentData()) {
            player.pause()
          }
          adjustVideoSize(player.videoWidth, player.videoHeight)
          // Replays a play request that arrived before preparation, then clears it.
          if (playPending) {
            playVideoActual()
            playPending = false
          }
        }

        override fun onCompletion() {
          completed = true
          // After completion, both the thumbnail and the loading indicator are hidden.
          imageView?.setVisibleOrGone(false)
          loadingView?.setVisibleOrGone(false)
        }
      })
    }
  }

  override fun onCurrentDataChanged(data: DATA) {
    super.onCurrentDataChanged(data)
    if (data == storedData) {
      playVideoActual()
    } else {
      // The page that loses focus is paused, and it rewinds only if config.resetPosition is set
      // and playback has completed.
      pauseVideoActual(config.resetPosition)
    }
  }

  override fun onShowStatusChanged(toShow: Boolean) {
    super.onShowStatusChanged(toShow)
    if (toShow && isCurrentData()) {
      playVideoActual()
    } else {
      pauseVideoActual()
    }
  }

  override fun initialize() {
    // The flags are cleared before the base initialization and the view lookup.
    resetState()
    super.initialize()
    setupViews()
  }

  protected open fun findLoadingView(content: ViewGroup): View {
    return content.requireViewById(resources.R.id.video_loading)
  }

  protected open fun findTextureView(content: ViewGroup): TextureView {
    return content.requireViewById(resources.R.id.video_texture)
  }

  @Suppress("UNCHECKED_CAST")
  protected open fun findImageView(content: ViewGroup): IMAGE_VIEW {
    return content.requireViewById(resources.R.id.iv_video_thumbnail)
  }

  protected fun resetState() {
    destroyed = false
    completed = false
    scaledUp = true
    playPending = false
  }

  override fun onSourceAccepted(data: DATA, uri: Uri) {
    super.onSourceAccepted(data, uri)
    textureView.setVisibleOrGone(true)
    // The loading view is shown only while playback has not completed.
    if (!completed) loadingView?.setVisibleOrGone(true)
    if (player != null) {
      return
    }
    player = videoPlayerProvider()
    // Media is loaded and the size is bound before the player listener and the surface listener
    // are set.
    loadMedia(uri)
    bindVideoSize(data)
    setupPlayer(uri)
    textureView.apply {
      surfaceTextureListener = object : TextureView.SurfaceTextureListener {
        override fun onSurfaceTextureAvailable(
          texture: SurfaceTexture,
          width: Int,
          height: Int
        ) {
          val player = player
          // The Surface wrapping the texture is kept in the surface field so that destroy can
          // release it.
          player?.setSurface(Surface(texture).apply {
            this@BasePreviewVideoPageView.surface = this
          })
        }

        override fun onSurfaceTextureSizeChanged(
          surface: SurfaceTexture,
          width: Int,
          height: Int
        ) {
        }

        override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
          // Returning true lets the TextureView release the SurfaceTexture itself.
          return true
        }

        override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
        }
      }
    }
  }

  override fun onSourceMissing(data: DATA) {
    super.onSourceMissing(data)
    textureView.setVisibleOrGone(false)
    imageView?.setVisibleOrGone(false)
  }

  /**
   * 加载预览的背景图片。
   */
  protected abstract fun loadMedia(uri: Uri)

  override fun onValidatorRejected(data: DATA, uri: Uri) {
    super.onValidatorRejected(data, uri)
    // Even when a validator rejects the data, the background media is still loaded from
    // getUri(data).
    loadMedia(getUri(data))
  }

  open fun adjustVideoSize(width: Int, height: Int) {
    // Zero or negative sizes are skipped, which also keeps the divisions below away from zero.
    if (width <= 0 || height <= 0) return
    val screenWidth = UIUtils.getScreenWidth(context)
    val screenHeight = UIUtils.getScreenHeight(context)
    var targetWidth = screenWidth
    // The video is fitted to the screen width first, and to the height if it overflows. On a
    // 1080x1920 screen, a 1920x1080 video gives 1080x607; a 1080x2400 video gives a height of
    // 2400, which is at least 1920, so the result becomes 864x1920.
    var targetHeight = (screenWidth.toFloat() * height / width.toFloat()).toInt()
    if (targetHeight >= screenHeight) {
      targetWidth = (screenHeight.toFloat() * width / height.toFloat()).toInt()
      targetHeight = screenHeight
    }
    textureView.layoutParams?.apply {
      // layoutParams is reassigned only when the size actually changes, because the assignment
      // itself requests a new layout.
      if (this.width != targetWidth || this.height != targetHeight) {
        this.width = targetWidth
        this.height = targetHeight
        textureView.layoutParams = this
      }
    }
  }

  protected fun pauseVideoActual(resetPosition: Boolean = false) {
    if (destroyed) return
    player?.apply {
      if (isPlaying) {
        pause()
      }
      // Seeks to 0 only when playback has completed and a reset was asked for.
      if (completed && resetPosition) {
        seekTo(0)
      }
    }
  }

  protected fun playVideoActual() {
    if (destroyed) return
    // An unprepared player still gets play() called below; playPending makes onPrepared repeat the
    // request.
    if (!prepared) {
      playPending = true
    }
    player?.apply {
      if (!isPlaying) {
        play()
      }
    }
  }

  //region gesture zooming
  override fun isScaleEnabled(): Boolean {
    return config.gestureEnabled
  }

  override fun createZoomListener(): ZoomListener {
    val zoomListener = super.createZoomListener()
    return object : ZoomListener {
      override fun onScaleStart() {
        zoomListener.onScaleStart()
      }

      override fun onScaling(currentScale: Float) {
        zoomListener.onScaling(currentScale)
      }

      override fun onScaleFinish() {
        zoomListener.onScaleFinish()
      }

      override fun onScaleRatioChanged(ratio: Float) {
        zoomListener.onScaleRatioChanged(ratio)
        // scaledUp records which side of 1 the ratio was last on, so each edge acts only once. For
        // example, scaledUp=true and ratio 0.8 pauses and sets scaledUp to false; a later ratio of
        // 1.5 returns early; a ratio of exactly 1 plays and sets scaledUp back to true. A ratio
        // above 1 while scaledUp is true matches no branch.
        if ((scaledUp && ratio == 1f) || (!scaledUp && ratio != 1f)) return
        if (player == null) return
        when {
          ratio < 1f -> {
            pauseVideoActual()
            scaledUp = false
          }
          ratio == 1f -> {
            playVideoActual()
            scaledUp = true
          }
        }
      }

      override fun onScaleCancel() {
        zoomListener.onScaleCancel()
      }
    }
  }

  override fun createGestureConfiguration(): GestureConfiguration {
    return config.gestureConfiguration ?: super.createGestureConfiguration()
  }

  /**
   * Starts as true and is set back to true by resetState.
   */
  private var scaledUp: Boolean = true
  //endregion

  override fun destroy() {
    // Repeated calls are ignored after the first one.
    if (destroyed) return
    destroyed = true
    // The event is sent only if the player was prepared and storedData is non-null. Its duration
    // is the current playback position, or 0 without a player.
    if (prepared) {
      storedData?.also {
        val currentPosition = player?.currentPosition ?: 0
        val event = PreviewEvent.VideoDestroy(it, duration = currentPosition,
          hasError = hasError)
        monitorEventSubject.onNext(event)
      }
    }
    // The base destroy runs before the player is stopped and released, and before the surface is
    // released.
    super.destroy()
    player?.stop()
    player?.release()
    surface?.release()
  }

  override fun inflateContentView(baseContainer: ViewGroup?): ViewGroup {
    // The layout is inflated into baseContainer according to attachToRoot, and the result is cast
    // to ViewGroup.
    return LayoutInflater.from(context)
      .inflate(resources.R.layout.tools_media_import_preview_video_root_view,
        baseContainer, attachToRoot) as ViewGroup
  }

  override fun createAnimationParams(): RectMatrixMapper {
    return config.animationScaleType
  }

  /**
   * Unlike the image page config, resetPosition and keepScreenOn both default to true here.
   */
  open class VideoPageConfig(
    var gestureEnabled: Boolean = true,
    var resetPosition: Boolean = true,
    var keepScreenOn: Boolean = true,
    var gestureConfiguration: GestureConfiguration? = null,
    var animationScaleType: RectMatrixMapper = FitMatrixCalculator()
  )
}
