/*
 * Wraps StandardGSYVideoPlayer as a tutorial player with its own ivStart icon and thumb view, and
 * exposes pause, start and isPlaying to outside callers. getStartView and getThumbView return null
 * until init has found those views. updateStartImage hides ivStart while playing and shows it on
 * pause or completion. start() uses the auto-complete state, which onAutoCompletion sets, to
 * resume instead of going through the base start path. Detaching the view releases every video
 * held by GSYVideoManager.
 */
package com.lannerex.supervision.library.videoplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.lannerex.supervision.library.base.basecommon.extension.launchToast
import com.lannerex.supervision.library.videoplayer.R

class TutorialVideo : StandardGSYVideoPlayer {
  private var ivStart: AppCompatImageView? = null
  private var mThumbView: View?= null

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun getLayoutId(): Int {
    return R.layout.tutorial_video
  }

  override fun init(context: Context?) {
    super.init(context)
    setDismissControlTime(intervalTime800.toInt())
    ivStart = findViewById(R.id.ivStart)
    mThumbView = findViewById(R.id.thumbView)
  }

  override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
    super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
    //不给触摸快进，如果需要，屏蔽下方代码即可
    mChangePosition = false

    //不给触摸音量，如果需要，屏蔽下方代码即可
    mChangeVolume = false

    //不给触摸亮度，如果需要，屏蔽下方代码即可
    mBrightness = false
  }

  override fun updateStartImage() {
    when (mCurrentState) {
      CURRENT_STATE_PLAYING -> {
        ivStart?.visibility = GONE
      }

      // Other states leave ivStart's visibility as it was.
      CURRENT_STATE_PAUSE, CURRENT_STATE_AUTO_COMPLETE -> {
        if (ivStart?.visibility != VISIBLE) {
          ivStart?.visibility = VISIBLE
        }
      }

      else -> {}
    }
  }

  /**
   * Shows a toast instead of a dialog, so no user confirmation step happens here.
   */
  override fun showWifiDialog() {
    context.launchToast(R.string.playingWithTraffic)
  }

  /**
   * Does not call super. It only sets the auto-complete state that start() checks and notifies the
   * callback.
   */
  override fun onAutoCompletion() {
    setStateAndUi(CURRENT_STATE_AUTO_COMPLETE)
    mVideoAllCallBack.onAutoComplete(mOriginUrl, mTitle, this)
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Releases all videos held by the manager, not only this one.
    GSYVideoManager.releaseAllVideos()
  }

  /**
   * 暂停播放
   */
  fun pause() {
    // Sets the state before pausing the manager so updateStartImage shows ivStart again.
    setStateAndUi(CURRENT_STATE_PAUSE)
    getGSYVideoManager().pause()
  }

  /**
   * 播放
   */
  fun start() {
    if (getCurrentState() == CURRENT_STATE_AUTO_COMPLETE) {//重新开始
      // With a 60000 ms duration, position 59500 leaves 500 ms (at most 1000), so playback rewinds
      // to 1 ms. At 30000 the 30000 ms gap keeps the current position.
      if (getDuration() - getGSYVideoManager().getCurrentPosition() <= intervalTime1000) {
        seekTo(1)
      }
      setStateAndUi(CURRENT_STATE_PLAYING)
      getGSYVideoManager().start()
    } else {//正常开始
      // Any state other than auto-complete goes through the base start-icon handling.
      clickStartIcon()
    }
  }

  val isPlaying: Boolean
    get() = getGSYVideoManager().isPlaying

  fun getStartView(): View? {
    return ivStart
  }

  fun getThumbView(): View? {
    return mThumbView
  }


  companion object {
    const val intervalTime800 = 800L
    const val intervalTime1000 = 1000L
  }
}
