/*
 * Wraps StandardGSYVideoPlayer as a cover-first player with a bottom progress bar and no swipe
 * gestures. init must run before loadCoverImage, which needs the found thumbImage view. Taps on
 * thumbView start playback only when the lambda passed to setNotEnableAction returns true. Each
 * UI-state override lets the base class lay out the controls first, then forces the bottom
 * progress bar visible.
 */
package com.lannerex.supervision.library.videoplayer.video

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.lannerex.supervision.library.videoplayer.R

/**
 * 纯封面播放器
 */
class SimpleCoverVideo : StandardGSYVideoPlayer {
  private var mCoverImage: ImageView? = null
  /**
   * Defaults to returning false, so taps on thumbView do nothing until setNotEnableAction supplies
   * a lambda.
   */
  private var action = { false }

  constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

  override fun getLayoutId(): Int {
    return R.layout.view_simple_cover_video
  }

  /**
   * Left empty, so a double tap has no effect on this player.
   */
  override fun touchDoubleUp(e: MotionEvent?) {

  }

  /**
   * Sets the thumb layout visible only in the listed states and disables thumb play, so only
   * thumbView's listener can start playback.
   */
  override fun init(context: Context?) {
    super.init(context)
    mCoverImage = findViewById(R.id.thumbImage)
    if (mThumbImageViewLayout != null &&
        (mCurrentState == -1 || mCurrentState == 0 || mCurrentState == 7)
    ) {
      mThumbImageViewLayout.visibility = View.VISIBLE
    }

    setDismissControlTime(800)

    setThumbPlay(false)
    setNeedShowWifiTip(false)
    // Uses !!, so a layout without a thumbView view throws here during init.
    findViewById<View>(R.id.thumbView)!!.setOnClickListener {
      if (action()) {
        clickStartIcon()
      }
    }
  }

  fun loadCoverImage(url: String) {
    // Does nothing if thumbImage was not found, or if init has not run yet.
    mCoverImage?.let {
      Glide.with(context).load(url).into(it)
    }
  }

  override fun changeUiToPlayingShow() {
    super.changeUiToPlayingShow()
    setViewShowState(mBottomProgressBar, VISIBLE)
  }

  override fun changeUiToPauseShow() {
    super.changeUiToPauseShow()
    setViewShowState(mBottomProgressBar, VISIBLE)
  }

  override fun changeUiToPlayingBufferingShow() {
    super.changeUiToPlayingBufferingShow()
    setViewShowState(mBottomProgressBar, VISIBLE)
  }

  override fun changeUiToPreparingShow() {
    super.changeUiToPreparingShow()
    setViewShowState(mBottomProgressBar, VISIBLE)
  }

  /**
   * Clears the flags after super so they override whatever the base gesture logic set.
   */
  override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {
    super.touchSurfaceMoveFullLogic(absDeltaX, absDeltaY)
    //不给触摸快进，如果需要，屏蔽下方代码即可
    mChangePosition = false

    //不给触摸音量，如果需要，屏蔽下方代码即可
    mChangeVolume = false

    //不给触摸亮度，如果需要，屏蔽下方代码即可
    mBrightness = false
  }

  fun setNotEnableAction(notEnableAction: () -> Boolean) {
    this.action = notEnableAction
  }

  /**
   * Changes the icon only when mStartButton is an ImageView. Resource 0 clears the icon while
   * playing, the error state gets the error selector, and every other state shows ic_start.
   */
  override fun updateStartImage() {
    if (mStartButton is ImageView) {
      val imageView = mStartButton as ImageView
      when (mCurrentState) {
        CURRENT_STATE_PLAYING -> imageView.setImageResource(0)
        CURRENT_STATE_ERROR -> imageView.setImageResource(R.drawable.video_click_error_selector)
        else -> imageView.setImageResource(R.drawable.ic_start)
      }
    }
  }

}
